/*
 * Shows a grid menu inside an AlertDialog. The constructor builds a SimpleAdapter over menuItems
 * that maps each entry's "itemImage" and "itemText" keys to the image and text views of
 * R.layout.item_menu. It places the grid from R.layout.gridview_menu in the dialog. addItem
 * appends to that same list, which the adapter reads when the grid lays out; no change notice is
 * sent.
 */
package com.valdelio.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.valdelio.tcpudp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuDialog
{
	private View menuView;
	private GridView gridView;
	private ArrayList menuItems = new ArrayList();
	private AlertDialog dialog;
	AdapterView.OnItemClickListener itemClickListener;
	public MenuDialog(Context context)
	{
		SimpleAdapter simpleAdapter = new SimpleAdapter(
				context,
				this.menuItems,
				R.layout.item_menu,
				new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text});

		menuView = View.inflate(context, R.layout.gridview_menu, null);
		gridView = ((GridView)this.menuView.findViewById(R.id.gridview));
		gridView.setAdapter(simpleAdapter);
		dialog = new AlertDialog.Builder(context).create();
		dialog.setView(this.menuView);
		// Grid clicks go to an ItemClickForwarder given this dialog, which can reach the
		// package-visible itemClickListener.
		gridView.setOnItemClickListener(new ItemClickForwarder(this));
	}

	public final void dismiss()
	{
		dialog.dismiss();
	}


	public final void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	public final void addItem(String name, int drawableId)
	{
		HashMap map = new HashMap();
		// The drawable id is stored as an Integer, which SimpleAdapter applies to the ImageView as
		// an image resource.
		map.put("itemImage", drawableId);
		map.put("itemText", name);
		this.menuItems.add(map);
	}

	public final void show()
	{
		this.gridView.invalidate();
		dialog.show();
	}
}
