/*
 * Shows a message in an AlertDialog with two buttons: retry runs the given ContextTask, and cancel
 * only closes the dialog. The dialog is built in the constructor and shown by show.
 */
package com.velvelio.khalafi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.ContextTask;

/**
 * A message with a retry button that runs the task.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context, String message, final ContextTask retry) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The same task object runs on every retry click, and the dialog closes
                        // after the click.
                        retry.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
