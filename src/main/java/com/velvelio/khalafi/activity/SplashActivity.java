package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.data.BillManager;

/**
 * The launcher: makes sure a profile exists, then opens the main screen with this intent's
 * extras (ClassId, alert, profile).
 */
public class SplashActivity extends AbstractActivity {
    static boolean splashFlag;
    static boolean purchaseViewed;

    public static void setSplashFlag(boolean flag) {
        splashFlag = flag;
    }

    public static void setPurchaseViewed(boolean viewed) {
        purchaseViewed = viewed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BillManager.getInstance().getEntries().isEmpty())
            BillManager.getInstance().createEntry();

        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
