/*
 * Records a boolean setting for this entry point, then forwards the launching intent to
 * SplashActivity with ClassId 5.
 */
package com.velvelio.khalafi.target;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.activity.SplashActivity;
import com.velvelio.khalafi.util.AppSettings;

public class PricingInquirySecondHandInternetTargetAct extends AbstractTargetAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setting is written before SplashActivity is started.
        markPricingInquiryActive();
        Intent intent = getIntent();
        intent.setClass(this, SplashActivity.class);
        intent.putExtra("ClassId", 5);
        startActivity(intent);
        finish();
    }

    /**
     * Stores true under IsActivePricingInquirySHInt.
     */
    private void markPricingInquiryActive() {
        AppSettings settings = AppSettings.getInstance();
        settings.setBoolean("IsActivePricingInquirySHInt", true);
    }
}
