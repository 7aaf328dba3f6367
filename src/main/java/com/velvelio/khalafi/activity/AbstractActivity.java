/*
 * Registers crash reporting each time an activity built on this class resumes. It uses the app id
 * from string resources, uploads reports automatically and identifies the user by the device id.
 */
package com.velvelio.khalafi.activity;

import android.support.v7.app.AppCompatActivity;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.AppUtils;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class AbstractActivity extends AppCompatActivity {

    /**
     * Static, so every activity instance shares one cached device id, read from AppUtils on the
     * first getUserID call and reused after that.
     */
    static String deviceId = null;

    @Override
    protected void onResume() {
        super.onResume();
        registerCrashReporting();
    }

    private void registerCrashReporting() {
        CrashManager.register(this,
                getString(R.string.hockeyapp_app_id),
                new CrashManagerListener() {
                    @Override
                    public String getUserID() {
                        if (deviceId == null)
                            deviceId = AppUtils.getDeviceId();

                        return deviceId;
                    }

                    @Override
                    public boolean shouldAutoUploadCrashes() {
                        return true;
                    }
                });
    }
}
