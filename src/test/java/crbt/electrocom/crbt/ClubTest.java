/*
 * Runs the club features against a local ClubServer, whose port comes from the clubServer URL in
 * the local.properties asset. Each test first creates a marker file under external storage; the
 * last test deletes it and expects nothing to happen. The tests pass through referral, sign-in,
 * CallSoap's panel calls, outgoing calls, connectivity changes and the ads page. Results are read
 * from SaveData and from the server's recorded invitations.
 */
package crbt.electrocom.crbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import clubserver.ClubServer;
import com.velvelio.khalafi.AppTest;

public class ClubTest extends AppTest {
    ClubServer server;
    Context context;
    File marker;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Properties properties = new Properties();
        properties.load(context.getAssets().open("local.properties"));
        server = new ClubServer(new URL(properties.getProperty("clubServer")).getPort(), "stubs/clubserver/songs.tsv");
        marker = new File(Environment.getExternalStorageDirectory(), ".CRBT/CRBT." + context.getPackageName());
        marker.getParentFile().mkdirs();
        marker.createNewFile();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void signIn() {
        // Fills in and submits the sign-in form. Year 70, month 5 and day 3 come back from
        // SaveData as 1370/05/03, radio r1 as gender "1" and city item 2 as state id 2. Inviter
        // 1001 is reported to the server.
        Sign_In signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
        ((EditText) signIn.findViewById(R.id.phone)).setText("09121234567");
        ((EditText) signIn.findViewById(R.id.year)).setText("70");
        ((EditText) signIn.findViewById(R.id.month)).setText("5");
        ((EditText) signIn.findViewById(R.id.day)).setText("3");
        ((RadioButton) signIn.findViewById(R.id.r1)).setChecked(true);
        ((Spinner) signIn.findViewById(R.id.spcity)).setSelection(2);
        ((EditText) signIn.findViewById(R.id.inviter)).setText("1001");
        signIn.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() {
        // Delivers a connected Wi-Fi state straight to MyReceiver as a connectivity broadcast.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        new MyReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connected));
    }

    private void call() {
        OutgoingReceiver receiver = new OutgoingReceiver();
        receiver.setPendingResult(null);
        // An ordered outgoing-call broadcast limited to the app's package, carrying the dialled
        // number both as an extra and as the initial result data. Idling lets the app's receivers
        // run.
        context.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).setPackage(context.getPackageName())
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "09129876543"), null, null, null, Activity.RESULT_OK, "09129876543", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referralProfileSongsCallsAndAdsOfTheClub() {
        // A referral with SWID 7 and UID 1002 is stored and reported to the server as its first
        // invitation.
        new ReffReceiver().onReceive(context, new Intent("crbt.electrocom.crbt.REFERRAL").putExtra("SWID", "7").putExtra("UID", "1002"));
        SaveData data = new SaveData(context);
        assertEquals(7, data.getUserSWID());
        assertTrue(server.invites.get(0).endsWith("invited by 1002"));

        signIn();
        assertEquals("1370/05/03", data.getUserBirthDate());
        assertEquals(2, data.getUserStateID());
        assertEquals("1", data.getUserGender());
        assertTrue(server.invites.get(1).endsWith("invited by 1001"));

        CallSoap panel = new CallSoap(context);
        panel.SendUserToPanel();
        panel.GetAllSongs();
        // The server gives its first registered phone 1000 + 0 + 1 = 1001, which becomes the user
        // id.
        assertEquals(1001, data.getUserUserID());
        long start = System.currentTimeMillis();
        call();
        assertTrue(OutgoingReceiver.ImageFile.startsWith("1000"));
        // After the call, OutgoingReceiver.ImageFile starts with 1000, and the call's handling
        // takes under 3 seconds.
        assertTrue(System.currentTimeMillis() - start < 3000);

        Page_Ads ads = Robolectric.buildActivity(Page_Ads.class).setup().get();
        assertEquals("1", ((TextView) ads.findViewById(R.id.point)).getText().toString());
        // clc opens the ad link built from ImageFile. SendInvitation starts an intent wrapping a
        // text/plain share that ends with the user id 1001.
        ads.clc(null);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://example.com/ad/" + OutgoingReceiver.ImageFile, link.getDataString());
        ads.SendInvitation(null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("1001"));
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void theServersDelaysSpaceScoredCallsAndSyncs() {
        new ReffReceiver().onReceive(context, new Intent("crbt.electrocom.crbt.REFERRAL").putExtra("SWID", "7"));
        signIn();
        CallSoap panel = new CallSoap(context);
        panel.SendUserToPanel();
        panel.GetAllSongs();
        panel.DelayCallServer();
        SaveData data = new SaveData(context);
        // delays.tsv gives 2 hours between server syncs and 1 minute between scored calls.
        assertEquals(2, data.getServerDelaysHrss());
        assertEquals(1, data.getSongDelaysMins());

        // Two calls in a row score once, since the second falls inside the 1-minute delay. Moving
        // the last call 61 seconds back lets the third score, giving 2.
        call();
        call();
        assertEquals(1, data.UpdateUserPoint(0));
        data.SetLastCallOut(Long.toString(System.currentTimeMillis() - 61000));
        call();
        assertEquals(2, data.UpdateUserPoint(0));

        // The last sync is set one hour back, inside the 2-hour server delay, so connecting must
        // not sync and the value stays the same.
        String lastSync = Long.toString(System.currentTimeMillis() - 3600000);
        data.SetLastServerOut(lastSync);
        connect();
        assertEquals(lastSync, data.getLastServerOut());
    }

    @Test
    public void withoutTheMarkerNothingHappens() {
        signIn();
        marker.delete();
        SaveData data = new SaveData(context);
        connect();
        // Without the marker, connecting registers no user, calls score nothing, the ads page
        // shows no points and SendInvitation returns without error.
        assertEquals(0, data.getUserUserID());
        call();
        assertEquals(0, data.UpdateUserPoint(0));
        Page_Ads ads = Robolectric.buildActivity(Page_Ads.class).setup().get();
        assertEquals("", ((TextView) ads.findViewById(R.id.point)).getText().toString());
        ads.SendInvitation(null);
    }
}
