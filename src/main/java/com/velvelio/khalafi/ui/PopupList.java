/*
 * A cancelable, styled dialog that shows an optional message above a list filled from the caller's
 * adapter. The constructor builds the whole dialog once. After that, show and dismiss only toggle
 * whether it is on screen, and each ignores a repeated call.
 */
package com.velvelio.khalafi.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelio.khalafi.R;

public class PopupList {
	private Dialog popupDialog;
	
	public PopupList(Context context, String message, BaseAdapter adapter, AdapterView.OnItemClickListener listener){
		popupDialog = new Dialog(context,R.style.NormalDialog);
        popupDialog.setContentView(R.layout.popup_list);
        
        // A null or empty message hides the message view, so the list sits at the top of the
        // dialog.
        if (message!=null && !message.equalsIgnoreCase(""))
        	((TextView)popupDialog.findViewById(R.id.tvMessage)).setText(message);
        else
        	popupDialog.findViewById(R.id.tvMessage).setVisibility(View.GONE);
		
		ListView lvList = (ListView)popupDialog.findViewById(R.id.lvList);
		lvList.setAdapter(adapter);
        // Without a listener, rows are still shown, but tapping them does nothing.
        if (listener!=null)
        	lvList.setOnItemClickListener(listener);
        
        popupDialog.setCancelable(true);
	}
	public void show(){
		if (popupDialog!=null && !popupDialog.isShowing())
			popupDialog.show();
	}
	public void dismiss(){
		if (popupDialog!=null && popupDialog.isShowing())
			popupDialog.dismiss();
	}
}
