/*
 * Asks a yes/no question in a styled dialog and reports the answer to a listener. Each show call
 * builds a new dialog from the stored message and listener.
 */
package com.velvelio.khalafi.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.eventHandler.YesNoListener;

public class YesNoDialog {
	private Context context;
	private String msg;
	private YesNoListener listener;
	private Dialog dlg;
	
	public YesNoDialog(Context context, String msg, YesNoListener listener){
		this.context = context;
		this.msg = msg;
		this.listener = listener;
	}
	
	public void show(){
		dlg = new Dialog(context,R.style.NormalDialog);
        dlg.setContentView(R.layout.dialog_yes_no);
        ((FTextView)dlg.findViewById(R.id.tvMessage)).setText(msg);
        dlg.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onYesClicked(v);
				// Calling dismiss does not fire the cancel listener below, so each tap reports
				// exactly one answer.
				dlg.dismiss();
			}
		});
        dlg.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onNoClicked(v);
				dlg.dismiss();
			}
		});
        // Cancelling with back or an outside touch counts as No, and the listener gets a null
        // view, so its onNoClicked must accept null.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onNoClicked(null);
			}
		});
        dlg.show();
	}
}
