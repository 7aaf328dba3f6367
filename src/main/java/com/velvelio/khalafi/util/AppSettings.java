/*
 * Wraps the private "AppSettings" preferences file in a lazily created singleton with typed
 * getters and setters, each with its own key and default. Writes use apply, so the in-memory value
 * changes at once and the disk write is queued. The first getInstance call must come after
 * AppUtils.appContext is set, because that call binds the preferences to that context for the rest
 * of the process.
 */
package com.velvelio.khalafi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvelio.khalafi.KhalafiApplication;

/**
 * App-wide settings kept in SharedPreferences. Values that a remote config may set (URLs, SMS
 * contact, latest version) fall back to the defaults given here.
 */
public class AppSettings {

    /**
     * Created by the first getInstance call and kept for the process.
     */
    private static AppSettings instance;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        // A null appContext would fail inside the constructor here. Later calls reuse the instance
        // and never read appContext again.
        if (instance == null)
            instance = new AppSettings(AppUtils.appContext);
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * An endpoint must be an http(s) URL; anything else keeps the application's default text.
     */
    public String validateEndpoint(String raw) {
        return raw != null && raw.matches("https?://.+") ? raw : KhalafiApplication.endpoint;
    }

    /**
     * A gateway must be a phone number of digits, with an optional leading +.
     */
    public String validateSmsGateway(String raw) {
        // Accepts an optional + and then 3 to 15 digits. "+98123456" passes, while "12" (too
        // short), "0912-345" (dash) and null fall back.
        return raw != null && raw.matches("\\+?[0-9]{3,15}") ? raw : KhalafiApplication.smsGateway;
    }

    public boolean shouldShowPurchaseItems() {
        return prefs.getBoolean("ShowPurchaseItems", false);
    }

    public float getAdChance() {
        return prefs.getFloat("AdChance", 0.3f);
    }

    public void setAdChance(float chance) {
        prefs.edit().putFloat("AdChance", chance).apply();
    }

    public int getCurrentId() {
        // -1 means no current profile has been stored yet.
        return prefs.getInt("CurrentId", -1);
    }

    public void setCurrentId(int id) {
        prefs.edit().putInt("CurrentId", id).apply();
    }

    public void removeInsuranceReminder(int profileId) {
        // Removes the key "InsuranceReminder" followed by the profile id, for example
        // "InsuranceReminder7"; a missing key is no error.
        prefs.edit().remove("InsuranceReminder" + profileId).apply();
    }

    public int getLatestVersionCode() {
        return prefs.getInt("LatestVersionCode", 0);
    }

    public boolean isSmsContactEnabled() {
        return prefs.getBoolean("SmsContactEnabled", true);
    }

    public String getSmsContactLink() {
        return getString("SmsContactLink", "");
    }

    public String getSmsContactTitle() {
        return getString("SmsContactTitle", "");
    }

    public String getInquiryUrl() {
        return getString("InsuranceInquiryUrl", "https://bimeh.example/inquiry");
    }

    public String getBodyInquiryUrl() {
        return getString("BodyInquiryUrl", "https://bimeh.example/body-inquiry");
    }

    public String getOrderUrl() {
        return getString("OrderUrl", "https://bimeh.example/order");
    }

    public String getBodyOrderUrl() {
        return getString("BodyOrderUrl", "https://bimeh.example/body-order");
    }

    /**
     * Same name as getInquiryUrl() but a different key, ViolationInquiryUrl, and a default given
     * by the caller.
     */
    public String getInquiryUrl(String def) {
        return getString("ViolationInquiryUrl", def);
    }

    public String getResultUrl(String def) {
        return getString("ViolationResultUrl", def);
    }

    public String getNegativePointResultUrl(String def) {
        return getString("NegativePointResultUrl", def);
    }

    /**
     * The same value as the last recommend time: the recommend notification counts from it.
     */
    public void setLastInquiryDate(long date) {
        prefs.edit().putLong("LastRecommendTime", date).apply();
    }

    /**
     * The ad credit: screens behind the video gate use it up.
     */
    public int getBalance() {
        return prefs.getInt("Balance", 0);
    }

    public void decreaseBalance(int value) {
        // Reads, subtracts and writes with no lower bound, so a balance of 1 decreased by 3
        // becomes -2.
        prefs.edit().putInt("Balance", getBalance() - value).apply();
    }

    public int getPurchaseCount() {
        return prefs.getInt("PurchaseCount", 0);
    }

    public void setPurchaseCount(int count) {
        prefs.edit().putInt("PurchaseCount", count).apply();
    }

    public void setLastPurchaseTime(long time) {
        prefs.edit().putLong("LastPurchaseTime", time).apply();
    }

    public void setLastPurchaseAmount(int amount) {
        prefs.edit().putInt("LastPurchaseAmount", amount).apply();
    }

    public boolean hasTaggedCar() {
        return prefs.getBoolean("CarTagged", false);
    }

    public void setCarTagged(boolean tagged) {
        prefs.edit().putBoolean("CarTagged", tagged).apply();
    }

    public long getLastRecommendTime() {
        // 0 means no time has been stored; setLastInquiryDate writes this same key.
        return prefs.getLong("LastRecommendTime", 0);
    }

    public void setLastRecommendTime(long time) {
        prefs.edit().putLong("LastRecommendTime", time).apply();
    }
}
