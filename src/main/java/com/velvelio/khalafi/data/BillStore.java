/*
 * Lazy singleton that keeps one BillData per profile in the Bills store, keyed by the profile id
 * as a decimal string, so saving again for the same id replaces the earlier bill.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.BillData;

/**
 * The last bill that an SMS reply gave for each profile.
 */
public class BillStore {
    private static BillStore instance;
    private final PrefsStore store = new PrefsStore("Bills");

    public static synchronized BillStore getInstance() {
        if (instance == null)
            instance = new BillStore();
        return instance;
    }

    public void saveBill(int profileId, BillData data) {
        store.save(String.valueOf(profileId), data);
    }

    public BillData getBill(int profileId) {
        return store.load(String.valueOf(profileId));
    }
}
