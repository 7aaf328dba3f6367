/*
 * Keeps the account counters in a private SharedPreferences file named "Account2", reached through
 * one lazily made instance. The counters are a start count, a coin balance and a level, and each
 * reads as 0 until it is written. The balance readers getCoins, getCoinCount, getCredit and
 * getBalance all read the same "Coins" key. charge and refund read that key, change it and write
 * it back. checkCredit compares the balance with a cost and, when the balance is short, shows a
 * toast and opens the purchase screen on the given activity.
 */
package com.velvelio.khalafi.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.AbstractMainActivity;
import com.velvelio.khalafi.fragment.PurchaseFragment;
import com.velvelio.khalafi.model.Balance;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.ui.toast.Toaster;

/**
 * The user's account: the coins bought in the app, the level (2 and above needs no ads) and how
 * often the app was started.
 */
public class CreditManager {
    /**
     * Made on the first getInstance call. The method is synchronized, so two threads cannot each
     * build one.
     */
    private static CreditManager instance;
    private final SharedPreferences prefs;

    public static synchronized CreditManager getInstance() {
        if (instance == null)
            instance = new CreditManager();
        return instance;
    }

    private CreditManager() {
        // AppUtils.appContext must already be set when getInstance first runs; a null context
        // throws NullPointerException here.
        prefs = AppUtils.appContext.getSharedPreferences("Account2", Context.MODE_PRIVATE);
    }

    public int getLoginCount() {
        return prefs.getInt("LoginCount", 0);
    }

    public void increaseLoginCount() {
        // apply writes to disk later but updates the in-memory values at once, so the next read
        // already sees the new count.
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

    public int getCredit() {
        return getCoins();
    }

    /**
     * @return the new balance
     */
    public int charge(int coins) {
        // Nothing stops the balance going below zero: charging 5 from 3 coins stores -2.
        setCoins(getCoins() - coins);
        return getCoins();
    }

    public int refund(int coins) {
        setCoins(getCoins() + coins);
        return getCoins();
    }

    /**
     * Whether the balance pays the cost; when it does not, the shop opens and the screen of the
     * class id is where the user came from.
     */
    public boolean checkCredit(float cost, AbstractMainActivity activity, int classId) {
        // The int balance is widened to float, so with a cost of 2.5, a balance of 2 fails and 3
        // passes.
        if (getCoins() >= cost)
            return true;
        Toaster.show(activity.getString(R.string.toast_account_empty));
        activity.showFragment(new PurchaseFragment(), false);
        return false;
    }

    public int getLevel() {
        // Nothing in this class writes "Level", so it stays 0 unless it is written elsewhere.
        return prefs.getInt("Level", 0);
    }
}
