/*
 * Launcher step for each start: guarantees at least one stored profile, switches the current
 * profile when the intent names a known one, then forwards every extra of its own intent to
 * MainActivity and finishes so Back does not return here.
 */
package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.util.AppSettings;

/**
 * The launcher: makes sure a profile exists, selects the profile a notification is about, then
 * opens the main screen with this intent's extras (ClassId, alert, profile).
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
        // -1 is looked up when the extra is absent; the current id changes only when getEntry
        // finds a profile, so an unknown id keeps the previous selection.
        int profileId = getIntent().getIntExtra("profileIdKey", -1);
        if (BillManager.getInstance().getEntry(profileId) != null)
            AppSettings.getInstance().setCurrentId(profileId);

        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
