/*
 * Covers the table screens, the update screen, the about screen, ads and push handling against a
 * local FileServer that serves stubs/candoserver/files. Each test gets a fresh server and an empty
 * car record. The server listens on the port of the fileServer URL in the local.properties asset
 * and is stopped afterwards, so the next test can bind that port again. App network work finishes
 * off the main thread, so tests poll with waitFor until its result is visible.
 */
package com.velvelio.khalafi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelio.khalafi.activities.AboutActivity;
import com.velvelio.khalafi.activities.MenuActivity;
import com.velvelio.khalafi.activities.NomreManfiTableActivity;
import com.velvelio.khalafi.activities.UpdateActivity;
import com.velvelio.khalafi.activities.ViolationTableActivity;
import com.velvelio.khalafi.ads.Advertisement;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.receivers.ParseNotificationReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import candoserver.FileServer;

public class OldTablesUpdatePushTest extends AppTest {
    FileServer server;

    @Before
    public void startServer() throws Exception {
        Properties properties = new Properties();
        // Only the port of the fileServer URL is used; the server always listens locally on it.
        properties.load(RuntimeEnvironment.getApplication().getAssets().open("local.properties"));
        server = new FileServer(new URL(properties.getProperty("fileServer")).getPort(), "stubs/candoserver/files");
        // Also initialises the Database, which every screen below reads.
        OldScreensTest.carInDatabase("", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 100 times, 30 ms apart, idling the main looper each time so callbacks posted
     * by background work run. On timeout it returns without failing, so callers assert the
     * condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tablesAreSeededListedAndSearched() {
        ViolationTableActivity fines = Robolectric.buildActivity(ViolationTableActivity.class).setup().get();
        ListView list = (ListView) fines.findViewById(R.id.listViewViolationTable);
        // The seeded violation table has four rows, and the search box filters them.
        assertEquals(4, list.getAdapter().getCount());
        click(fines.findViewById(R.id.btnVioSearch));
        ((EditText) fines.findViewById(R.id.editTextSearchVio)).setText("۲۰۵");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) fines.findViewById(R.id.editTextSearchVio)).setText("چراغ قرمز");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) fines.findViewById(R.id.editTextSearchVio)).setText("چراغ توقف");
        // This phrase shares its first word with the phrase that matched, yet matches nothing, so
        // the search takes the whole phrase rather than any one of its words.
        assertEquals(0, list.getAdapter().getCount());

        NomreManfiTableActivity points = Robolectric.buildActivity(NomreManfiTableActivity.class).setup().get();
        assertEquals(3, ((ListView) points.findViewById(R.id.nomre_manfi_table_list)).getAdapter().getCount());
    }

    @Test
    public void updateChangesNumbersAndTablesOrFinishesOffline() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // The update downloads new tables; the test waits until both reach their updated sizes,
        // four and five, before asserting.
        waitFor(() -> Database.getInstance().getAllNomreManfis().size() == 4 && Database.getInstance().getAllViolation().size() == 5);
        assertTrue(((TextView) update.findViewById(R.id.newVersUpdateTitle)).getText().toString().startsWith("نسخه جدید : "));
        // The update also replaces the two gateway numbers seeded by carInDatabase.
        assertEquals("5000120", Database.getInstance().getLastUpdateInfo().getKhalafiPhone());
        assertEquals("5000121", Database.getInstance().getLastUpdateInfo().getManfiPhone());
        assertEquals(5, Database.getInstance().getAllViolation().size());
        assertEquals(4, Database.getInstance().getAllNomreManfis().size());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly built update screen finishes at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(UpdateActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aboutFiresItsIntents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.text_version)).getText().toString().contains("نسخه 1.0"));
        click(about.findViewById(R.id.icn_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());
        // checkActivities(true) makes starting an intent that nothing resolves throw. With no
        // handler for the market intent, the rate button shows a dialog instead; once a resolver
        // is added, the same button opens the market page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(about.findViewById(R.id.btn_rate));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.velvelio.khalafi")), new ResolveInfo());
        click(about.findViewById(R.id.btn_rate));
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().contains("com.velvelio.khalafi"));
    }

    @Test
    public void adsAreDownloadedShownAndOpenTheirLink() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Ads download in the background; the test waits until the ad1_LE_time preference is set,
        // then calls setAd directly to lay out the ad row. The row has a height above zero only
        // once the ad exists.
        waitFor(() -> Advertisement.getContext().getSharedPreferences(Advertisement.getContext().getPackageName() + "_preferences", 0).getLong("ad1_LE_time", 0) > 0);
        Advertisement.setAd(menu);
        View ad = menu.findViewById(R.id.trMyAd);
        assertTrue(ad.getLayoutParams().height > 0);
        click(ad);
        assertEquals("http://example.com/app", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkInfoPushBeforeTheMenuOpenedDownloadsTheAds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // External storage is reported as removed, so the ad file is expected under the internal
        // files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // A CheckInfo push downloads ads even though the menu was never opened.
        new ParseNotificationReceiver().onReceive(context, new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"GT\":\"CheckInfo\",\"ID\":\"8\"}"));
        File ad = new File(context.getFilesDir(), "android/data/" + context.getPackageName() + "/myapps/ad1");
        waitFor(ad::exists);
        assertTrue(ad.exists());
    }

    @Test
    public void pushOpensTheMenuWithItsAlert() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data",
                "{\"NT\":\"خلافی\",\"GT\":\"MNUN\",\"AFM\":\"1\",\"AT\":\"یادآوری\",\"ID\":\"7\"}");
        // The notification is posted asynchronously. Its content intent targets MenuActivity, and
        // its alert text is the one chosen by AFM 1, not the AT value.
        new ParseNotificationReceiver().onReceive(context, push);
        waitFor(() -> shadowOf(nm).size() > 0);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("استعلام خلافی را فراموش نکنید", tap.getStringExtra("notiAlertMsg"));
    }

    @Test
    public void pushWithBadNumbersOrAMissingEntryFallsBackToItsOwnText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // AFM and AUD point at no entry, ID is not a number and MIN is empty. The receiver still
        // posts a notification, and its alert falls back to the AFM2 text.
        new ParseNotificationReceiver().onReceive(context, new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data",
                "{\"GT\":\"MNUN\",\"AFM\":\"9\",\"AFM2\":\"بدون فایل\",\"AUD\":\"9\",\"ID\":\"x\",\"MIN\":\"\"}"));
        waitFor(() -> shadowOf(nm).size() > 0);
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("بدون فایل", tap.getStringExtra("notiAlertMsg"));
    }
}
