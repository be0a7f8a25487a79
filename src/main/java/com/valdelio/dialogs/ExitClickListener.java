/*
 * Handles the three buttons of the exit popup, telling them apart by view id.
 */
package com.valdelio.dialogs;

import android.content.Intent;
import android.view.View;

import com.valdelio.tcpudp.R;
import com.valdelio.ui.TabPanel;
import com.waps.AppConnect;

final class ExitClickListener implements View.OnClickListener {
	private ExitPopup menu;
	ExitClickListener(ExitPopup menu){
		this.menu = menu;
	}
	
	public final void onClick(View v) {
		int id = v.getId();
		
		/* 退出 */
		if(id == R.id.bnExit){
			menu.popup.dismiss();
	        AppConnect.getInstance(menu.context).finalize();
	        Intent   i   =   new   Intent(Intent.ACTION_MAIN);  
		    i.addCategory(Intent.CATEGORY_HOME);
		    
            // The saves run before startActivity and System.exit, so the stored data is written
            // before the process ends.
            menu.host.saveSettings(menu.context);    
            TabPanel.savedCommands.save(menu.context);
            TabPanel.sendHistory.save(menu.context);
            
	        menu.context.startActivity(i);
	        // Waits 800 ms after starting the home activity before ending the process.
	        try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            System.exit(0);
		}else if(id == R.id.bnMini){
			menu.popup.dismiss();
			Intent   i   =   new   Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    i.addCategory(Intent.CATEGORY_HOME);
	        menu.context.startActivity(i);
		}else{
			// Any other id, i.e. cancel, simply closes the popup.
			menu.popup.setFocusable(true);
			menu.popup.dismiss();
		}
	}
}
