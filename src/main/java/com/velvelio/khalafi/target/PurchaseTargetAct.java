/*
 * Forwards the launching intent to SplashActivity with ClassId 22, then closes itself.
 */
package com.velvelio.khalafi.target;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.activity.SplashActivity;

public class PurchaseTargetAct extends AbstractTargetAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.setClass(this, SplashActivity.class);
        intent.putExtra("ClassId", 22);
        startActivity(intent);
        finish();
    }
}
