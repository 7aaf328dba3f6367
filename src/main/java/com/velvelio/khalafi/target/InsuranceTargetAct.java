/*
 * Clears the insurance reminder of the profile named in the launching intent, then forwards that
 * intent to SplashActivity with ClassId 24.
 */
package com.velvelio.khalafi.target;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.util.AppSettings;

public class InsuranceTargetAct extends AbstractTargetAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String Id = intent.getStringExtra("Id");
        // -1 marks "no profile"; the string extra Id, when present, overrides this value.
        int profileId = intent.getIntExtra("profileIdKey", -1);

        try {
            if (Id != null) {
                // Takes the part of Id before the first underscore, so "12_3" gives profile 12.
                // Text that is not a number throws, which skips the forward, but finish still
                // runs.
                profileId = Integer.valueOf(Id.split("_")[0]);
            }
            if (profileId != -1) {
                // The reminder is removed only when BillManager knows the profile.
                if (BillManager.getInstance().findBill(profileId) != null) {
                    AppSettings.getInstance().removeInsuranceReminder(profileId);
                }
            }
            intent.setClass(this, SplashActivity.class);
            intent.putExtra("ClassId", 24);
            startActivity(intent);
        } catch (Exception e) {
        }

        finish();
    }
}
