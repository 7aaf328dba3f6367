/*
 * Shows a RateDialog with the intent's AlertMsg text. A rating request goes to StoreRater, and the
 * activity finishes only when the dialog is dismissed.
 */
package com.velvelio.khalafi.target;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.dialog.ConfirmCallback;
import com.velvelio.khalafi.dialog.RateDialog;
import com.velvelio.khalafi.store.StoreRater;

public class RateTargetAct extends AbstractTargetAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        RateDialog dlg = new RateDialog(this, intent.getStringExtra("AlertMsg"), new ConfirmCallback() {
            @Override
            public void onRateRequested(String from) {
                StoreRater rater = new StoreRater();
                rater.rate(RateTargetAct.this, "Rate From Target Act");
            }

            @Override
            public void onDismiss() {
                // This is the only finish call, so the activity stays open while the dialog is
                // showing.
                finish();
            }
        });
        dlg.show();
    }
}
