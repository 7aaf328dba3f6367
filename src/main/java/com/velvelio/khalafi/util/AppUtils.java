/*
 * Gathers static helpers around one shared application Context: device id, colours, intent
 * resolver counts, XML parsing, store links, stream reading, Base64 request coding, external files
 * and the version code. Many methods are thin aliases that pass straight to utils.Commons or to
 * another helper here. So pairs such as countResolvers and queryActivityCount, or isOnline and
 * isNetworkAvailable, behave the same.
 */
package com.velvelio.khalafi.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.velvelio.khalafi.utils.Commons;

import org.w3c.dom.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers of the app. Where the older utils.Commons already does the job, it is used.
 */
public class AppUtils {

    /**
     * Must be set before getDeviceId, getColor or AppSettings.getInstance runs, since they read it
     * without a null check.
     */
    public static Context appContext;

    public static String getDeviceId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(appContext, colorRes);
    }

    public static int countResolvers(Intent intent, Context context) {
        return Commons.getNumberOfResults(intent, context);
    }

    public static int queryActivityCount(Intent intent, Context context) {
        return Commons.getNumberOfResults(intent, context);
    }

    public static int countHandlers(Intent intent, Context context) {
        return Commons.getNumberOfReceiverResults(intent, context);
    }

    public static Document parseXml(String xml) {
        return Commons.getDomElement(xml);
    }

    public static String getMarketUrl(Context context) {
        return Commons.getAppUrl(context);
    }

    public static Intent getMarketIntent(Context context) {
        return Commons.getLeaveReviewIntent(context);
    }

    public static boolean isOnline(Context context) {
        return Commons.isNetworkAvailable(context);
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, then decodes all bytes as UTF-8 at once. A
        // multibyte character split between two chunks therefore still decodes whole. The stream
        // is left open.
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    public static String readString(InputStream in) throws IOException {
        return readAll(in);
    }

    /**
     * The tables' cipher. Its key material is not part of this build, so nothing is decoded.
     */
    public static String decode(String data, String key) {
        throw new UnsupportedOperationException("no table key in this build");
    }

    public static String decrypt(String data, String key) {
        // Only forwards to decode(data, key), so it ends in the same exception.
        return decode(data, key);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getClientId(Context context) {
        // Ignores context and returns the ANDROID_ID from getDeviceId.
        return getDeviceId();
    }

    public static boolean isNetworkAvailable(Context context) {
        return Commons.isNetworkAvailable(context);
    }

    /**
     * The web service's request encoding: Base64 of the UTF-8 text.
     */
    public static String encodeRequest(Context context, String request) {
        // NO_WRAP leaves out line breaks, so "ab" becomes "YWI=". decode(Context, String) reverses
        // this.
        return Base64.encodeToString(request.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(Context context, String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * A file under the external storage, with its folders made.
     */
    public static File toFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // The result of mkdirs is not checked. The File is returned either way, and a folder that
        // could not be made shows up only when the file is written.
        file.getParentFile().mkdirs();
        return file;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package manager does not know the package name.
            return 0;
        }
    }

    public static File getExternalFile(String path) {
        return Commons.getFinalPath(path);
    }
}
