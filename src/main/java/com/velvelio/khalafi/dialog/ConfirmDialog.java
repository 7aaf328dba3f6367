/*
 * Wraps an AlertDialog built once in the constructor, which show can then display. OK calls
 * onResult and the cancel button calls onCancel. A back press or outside touch, when cancelable is
 * true, closes the dialog without calling either. The callback is used inside the click handlers,
 * so it must not be null.
 */
package com.velvelio.khalafi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvelio.khalafi.R;

/**
 * Asks to confirm; OK calls onResult, cancel onCancel.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String title, String message, String okText, final ConfirmCallback callback, boolean cancelable) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Always null, since this dialog has no input to return.
                        callback.onResult(null);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
