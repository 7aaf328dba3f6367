/*
 * Asks in an AlertDialog whether to order an insurance for a profile. The message is
 * order_insurance_question, filled with the kind's label and the profile's name from BillManager.
 * OK reports through onTextEntered with an empty string, as there is no input, and cancel calls
 * onCancel.
 */
package com.velvelio.khalafi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.BillManager;

/**
 * Asks whether to order an insurance of the kind (1 third-party, 2 body) for the profile.
 */
public class OrderDialog {
    private final AlertDialog dialog;

    public OrderDialog(Activity activity, int profileId, int kind, final ConfirmCallback callback) {
        // Only kind 1 gets the insurance label; any other value, not just 2, gets the body label.
        String insurance = activity.getString(kind == 1 ? R.string.insurance : R.string.body_insurance);
        dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.order_insurance_question, insurance,
                        BillManager.getInstance().getProfileName(profileId)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onTextEntered("");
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
