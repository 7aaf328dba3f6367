/*
 * Builds each panel request as one HTTP GET from the clubServer property, then either folds the
 * text reply into SaveData or returns it to the caller. Every public method goes through call,
 * which turns any I/O failure into an empty reply. The parsers then find no matching field count
 * or digits in "", so they store nothing. User data for the requests comes from the SaveData made
 * in the constructor. Only the invite path reads the SIM serial, through serial.
 */
package crbt.electrocom.crbt;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * The calls to the club's panel server, at the clubServer of assets/local.properties: each is
 * GET <clubServer>/<call>?<arguments>, answered with text lines. A failed call changes nothing.
 */
public class CallSoap {
    private final Context context;
    private final SaveData data;
    private String server = "";

    public CallSoap(Context context) {
        this.context = context;
        this.data = new SaveData(context);
        // If local.properties is missing or has no clubServer, server stays "". The URL then
        // starts "/name?", and new URL throws MalformedURLException, which is an IOException, so
        // every call returns "".
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("local.properties")) {
            properties.load(in);
            server = properties.getProperty("clubServer", "");
        } catch (IOException ignored) {
        }
    }

    /**
     * arguments come as key, value pairs, and the i + 1 bound drops a trailing key that has no
     * value. For example, call("video", "song", "7") requests <server>/video?song=7& with the
     * final ampersand kept. Only values are URL-encoded, and a null value is sent as the text
     * "null".
     */
    private String call(String name, String... arguments) {
        StringBuilder url = new StringBuilder(server).append('/').append(name).append('?');
        try {
            for (int i = 0; i + 1 < arguments.length; i += 2)
                url.append(arguments[i]).append('=').append(URLEncoder.encode(String.valueOf(arguments[i + 1]), "UTF-8")).append('&');
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getInputStream throws an IOException on an error status, so a 4xx or 5xx reply also
            // ends in the catch and yields "".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; )
                    out.write(buffer, 0, n);
            }
            // Trimming lets a reply that ends in a newline still match the callers' whole-string
            // checks, such as "1" or all digits.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns null when the phone permission is missing; a null value reaches call and is sent as
     * "null".
     */
    private String serial() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Registers the user and keeps the id the panel gives, the user's invite code.
     */
    public void SendUserToPanel() {
        String id = call("user", "phone", data.getUserPhone(), "uid", String.valueOf(data.getUserUserID()),
                "swid", String.valueOf(data.getUserSWID()));
        // Only an all-digit reply is kept, so the "" of a failed call leaves the stored id as it
        // was. Digits beyond int range still make parseInt throw.
        if (id.matches("\\d+"))
            data.setUID(Integer.parseInt(id));
    }

    /**
     * Stores the panel's messages: lines of id|message|from|to|public.
     */
    public void getNotification() {
        for (String line : call("notifications").split("\n")) {
            // split drops trailing empty fields, so "3|hi|a|b|" gives four fields and is skipped,
            // and an empty reply gives one field. A five-field line whose id is not numeric
            // throws. parseBoolean treats only "true", in any letter case, as public.
            String[] f = line.split("\\|");
            if (f.length == 5)
                data.InsertNotification(f[1], f[2], f[3], Boolean.parseBoolean(f[4]), Integer.parseInt(f[0]));
        }
    }

    /**
     * Takes the panel's hours between syncs and minutes between ring-back plays: hours,minutes.
     */
    public void DelayCallServer() {
        String[] f = call("delays").split(",");
        // A reply of "6,30" stores 6 hours and 30 minutes. parseInt does not trim, so "6, 30"
        // throws.
        if (f.length == 2)
            data.UpdateTimes(Integer.parseInt(f[0]), Integer.parseInt(f[1]));
    }

    /**
     * Reports each song's plays and ad clicks.
     */
    public void callSendSong() {
        int[] report = data.ReportSongs();
        StringBuilder text = new StringBuilder();
        // Joins the counts with commas, so {3, 1, 0} becomes "3,1,0", and an empty report sends an
        // empty songs value. The panel's reply is not read.
        for (int value : report)
            text.append(text.length() > 0 ? "," : "").append(value);
        call("report", "uid", String.valueOf(data.getUserUserID()), "songs", text.toString());
    }

    /**
     * Stores the panel's songs: lines of song|priority|plays a day|ad link|from hour|to hour.
     */
    public void GetAllSongs() {
        for (String line : call("songs").split("\n")) {
            String[] f = line.split("\\|");
            // Lines with any other field count are skipped, including the single field of an empty
            // reply. The ad link f[3] is kept as text, and the other five fields must parse as
            // int.
            if (f.length == 6)
                data.InsertToSongTBL(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3],
                        Integer.parseInt(f[4]), Integer.parseInt(f[5]));
        }
    }

    public void sendPhoneModel() {
        call("model", "uid", String.valueOf(data.getUserUserID()), "model", Build.MODEL);
    }

    /**
     * Asks the panel whether the user is active.
     */
    public void RequestActivation() {
        // The user is active only on the exact reply "1"; the "" of a failed call stores inactive.
        data.SetActive("1".equals(call("activation", "uid", String.valueOf(data.getUserUserID()))));
    }

    /**
     * Credits the inviter with this user's joining.
     */
    public void SendInviteToPanel(String simSerial, int inviterId) {
        // A null simSerial falls back to the device's own SIM serial read through serial.
        call("invite", "serial", simSerial != null ? simSerial : serial(), "inviter", String.valueOf(inviterId));
    }

    /**
     * @return the link of the song's video, "" when the panel gives none
     */
    public String SendVideoUrlRequest(int songId) {
        return call("video", "song", String.valueOf(songId));
    }
}
