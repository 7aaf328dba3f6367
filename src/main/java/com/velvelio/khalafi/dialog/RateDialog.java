/*
 * Asks the user to rate the app in an AlertDialog, using the given message or rate_request when it
 * is null. The rate button calls onRateRequested with "RateDialog" as the source. Every way of
 * closing, including the rate button itself, calls onDismiss, so onDismiss also follows
 * onRateRequested.
 */
package com.velvelio.khalafi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvelio.khalafi.R;

/**
 * Asks the user to rate the app; "rate" calls onRateRequested, and closing the dialog onDismiss.
 */
public class RateDialog {
    private final AlertDialog dialog;

    public RateDialog(Activity activity, String message, final ConfirmCallback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message != null ? message : activity.getString(R.string.rate_request))
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onRateRequested("RateDialog");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        callback.onDismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
