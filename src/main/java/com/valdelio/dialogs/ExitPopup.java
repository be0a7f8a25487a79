/*
 * Wraps a QPopupWindow built from the exit layout, with exit, minimize and cancel buttons. One
 * ExitClickListener serves all three buttons and reads the popup, context and host fields back
 * from this object. The caller shows the popup with showAt, and can check it with isShowing or
 * close it with dismiss.
 */
package com.valdelio.dialogs;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valdelio.controls.QPopupWindow;
import com.valdelio.tcpudp.R;
import com.valdelio.ui.MainTabsController;

public final class ExitPopup{
	QPopupWindow popup;
	Context context;
	MainTabsController host;
	public ExitPopup(Context c, MainTabsController host){
		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.closewin, null);
		popup = new QPopupWindow(layout);
		Button quit = (Button)layout.findViewById(R.id.bnExit);
		Button mini = (Button)layout.findViewById(R.id.bnMini);
		Button cancel = (Button)layout.findViewById(R.id.bnCancel);
		context = c;
		// A single listener for all buttons, which branches on the tapped view's id.
		View.OnClickListener onclick = new ExitClickListener(this);
		quit.setOnClickListener(onclick);
		mini.setOnClickListener(onclick);
		cancel.setOnClickListener(onclick);
		// Host is kept so the exit path can save its settings.
		this.host = host;
		popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        
		// An empty BitmapDrawable is set as the background, together with outside touch enabled
		// above.
		popup.setBackgroundDrawable(new BitmapDrawable( ));
		popup.setAnimationStyle(R.style.PopupAnimation);
		popup.update();
		// The popup starts unfocusable; the cancel path in ExitClickListener sets it focusable
		// before dismissing.
		popup.setFocusable(false);
	}
	
	public final void dismiss(){
		popup.dismiss();
	}
	
	public final void showAt(View v){
		// Width is 80% of the anchor view, e.g. 600 px gives 480, and the popup is centred over
		// the anchor's window.
		popup.setWidth((int)(v.getWidth() * 0.8));
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	public final boolean isShowing(){
		return popup.isShowing();
	}
}
