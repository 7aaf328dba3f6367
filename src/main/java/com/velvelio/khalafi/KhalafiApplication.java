/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and hands the
 * application context to static holders, then runs the ad, font, settings, push and analytics
 * setup in a fixed order. The endpoint and SMS gateway come from an optional local.properties
 * asset and keep their initial message text when that file can't be read. Each analytics tracker
 * is built lazily on its first request, from the tracking id set at the end of onCreate or from an
 * XML resource.
 */
package com.velvelio.khalafi;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.magnetadservices.sdk.MagnetSDK;
import com.onesignal.OneSignal;
import com.onesignal.ac;
import com.velvelio.khalafi.ads.AdManager;
import com.velvelio.khalafi.ads.Advertisement;
import com.velvelio.khalafi.font.FontManager;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.utils.Commons;
import com.typeface.helper.TypefaceHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class KhalafiApplication extends Application {

    protected static String trackingId;
    /**
     * Replaced only when local.properties opens and loads; otherwise this text stays, and it is
     * what the failure log prints.
     */
    public static String endpoint = "Please create a file named 'local.properties' in your assets folder and 'endpoint' property in it.";
    public static String smsGateway = "Please create a file named 'local.properties' in your assets folder and 'smsGateway' property in it.";

    private static KhalafiApplication instance;

    public static KhalafiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and the static context holders are filled before any setup call, so every
        // later step runs with them already set.
        instance = this;
        AppUtils.appContext = this;
        Advertisement.setContext(this);
        Commons.context = this;

        AdManager.getInstance().init(this);
        MagnetSDK.initialize(this);
        MagnetSDK.getSettings().setTestMode(false);

        initTypeface();

        loadLocalProperties();

        initOneSignal();
        // Runs last in onCreate, so a getTracker call made before onCreate finishes would build
        // its tracker with a null trackingId.
        initTrackingId();
    }

    private void initTypeface() {
        FontManager.getInstance().initialize(this);

        Typeface typeface = FontManager.getInstance().load(getString(R.string.font_default));
        TypefaceHelper.instance.setDefaultTypeface(this, typeface, true);
    }

    private void initOneSignal() {
        try {
            // Push setup runs only on API level GINGERBREAD_MR1 or later, with an empty handler
            // for received notifications. Any Throwable is swallowed so a push failure never stops
            // app startup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                OneSignal.startInit(this)
                        .a(new ac() {
                            @Override
                            public void a(String message, JSONObject additionalData, boolean isActive) {
                            }
                        }).a();
            }
        } catch (Throwable ignored) {
        }
    }

    private Tracker tracker;
    private Tracker secondaryTracker;

    /**
     * Protected so a subclass can supply its own id; getTracker reads the value stored here.
     */
    protected void initTrackingId() {
        trackingId = "UA-00000000-0";
    }

    /**
     * Gets the default {@link Tracker} for this {@link com.velvelio.khalafi.KhalafiApplication}.
     *
     * @return tracker
     */
    public synchronized Tracker getTracker() {
        // Synchronized so concurrent callers share one tracker. Any Error or Exception during
        // setup is swallowed, so this can return null, and the next call tries again while the
        // field is still null.
        if (tracker == null) {
            try {
                GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
                tracker = ga.newTracker(trackingId);

                String deviceId = AppUtils.getDeviceId();
                tracker.b(deviceId);

                tracker.c(true);
            } catch (Error | Exception thr) {
            }
        }
        return tracker;
    }

    /**
     * Built the same way as getTracker but configured from the app_tracker XML resource instead of
     * trackingId, and cached in its own field.
     */
    public synchronized Tracker getSecondaryTracker() {
        if (secondaryTracker == null) {
            try {
                GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
                // tracker configured from an xml resource
                secondaryTracker = ga.newTracker(R.xml.app_tracker);

                String deviceId = AppUtils.getDeviceId();
                secondaryTracker.b(deviceId);

                secondaryTracker.c(true);
            } catch (Error | Exception thr) {
            }
        }
        return secondaryTracker;
    }

    /**
     * Values are passed through AppSettings validation before being stored. An IOException from
     * opening or reading the asset leaves both fields unchanged and logs the current endpoint.
     */
    private void loadLocalProperties() {
        Properties properties = new Properties();
        try {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("local.properties");
            properties.load(inputStream);
            inputStream.close();
            endpoint = AppSettings.getInstance().validateEndpoint(properties.getProperty("endpoint"));
            smsGateway = AppSettings.getInstance().validateSmsGateway(properties.getProperty("smsGateway"));
        } catch (IOException ignore) {
            Log.e("WEB_SERVICE", "Failed to load local.properties endpoint:\n" + endpoint);
        }
    }
}
