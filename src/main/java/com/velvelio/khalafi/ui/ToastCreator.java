/*
 * Shows a toast using the message text view from the toast layout. The two methods differ only in
 * how long the toast stays up.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velvelio.khalafi.R;

public class ToastCreator {
	public static void showDialogLong(Context context, String msg){
		// The layout is inflated with no parent because a toast's view is not placed inside any
		// layout.
		View vToast = LayoutInflater.from(context).inflate(R.layout.toast, null);  
		FTextView tvMsg = (FTextView) vToast.findViewById(R.id.tv_message);  
		  
		Toast toast = new Toast(context);  
		toast.setDuration(Toast.LENGTH_LONG);  
		toast.setView(tvMsg);  
		// The text is set before show, so the first frame already shows the message.
		tvMsg.setText(msg);  
		toast.show();
	}
	public static void showDialogShort(Context context, String msg){
		View vToast = LayoutInflater.from(context).inflate(R.layout.toast, null);  
		FTextView tvMsg = (FTextView) vToast.findViewById(R.id.tv_message);
		
		Toast toast = new Toast(context);  
		toast.setDuration(Toast.LENGTH_SHORT);  
		toast.setView(tvMsg);  
		tvMsg.setText(msg);  
		toast.show(); 
	}
	
}
