package com.velvelio.khalafi.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvelio.khalafi.model.Balance;
import com.velvelio.khalafi.util.AppUtils;

/**
 * The user's account: the coins bought in the app, the level (2 and above needs no ads) and how
 * often the app was started.
 */
public class AccountManager2 {
    private static AccountManager2 instance;
    private final SharedPreferences prefs;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null)
            instance = new AccountManager2();
        return instance;
    }

    private AccountManager2() {
        prefs = AppUtils.appContext.getSharedPreferences("Account2", Context.MODE_PRIVATE);
    }

    public int getLoginCount() {
        return prefs.getInt("LoginCount", 0);
    }

    public void increaseLoginCount() {
        prefs.edit().putInt("LoginCount", getLoginCount() + 1).apply();
    }

    public int getCoins() {
        return prefs.getInt("Coins", 0);
    }

    public void setCoins(int coins) {
        prefs.edit().putInt("Coins", coins).apply();
    }

    public int getCoinCount() {
        return getCoins();
    }

    public Balance getBalance() {
        return new Balance(getCoins());
    }

    public int getLevel() {
        return prefs.getInt("Level", 0);
    }
}
