/*
 * Keeps one message string per profile id in PrefsStore "NegativePoints", and each save replaces
 * that profile's earlier message. Nothing in this class reads it back.
 */
package com.velvelio.khalafi.data;

/**
 * The last negative-point SMS reply of each profile.
 */
public class NegativePointStore {
    private static NegativePointStore instance;
    private final PrefsStore store = new PrefsStore("NegativePoints");

    public static synchronized NegativePointStore getInstance() {
        if (instance == null)
            instance = new NegativePointStore();
        return instance;
    }

    public void save(int profileId, String message) {
        store.save(String.valueOf(profileId), message);
    }
}
