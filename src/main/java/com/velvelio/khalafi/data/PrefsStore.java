/*
 * Gives the repositories a small key-value store over a private SharedPreferences file. Objects
 * are Java-serialized, Base64-encoded without line breaks and kept as strings, and an int counter
 * per key hands out ids. Each repository owns its own instance and file name. The same key must be
 * saved and loaded with the same type.
 */
package com.velvelio.khalafi.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.velvelio.khalafi.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps the stores' records as serialized objects in one SharedPreferences file per store.
 */
class PrefsStore {
    private final SharedPreferences prefs;

    PrefsStore(String name) {
        prefs = AppUtils.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    <T> T load(String key) {
        // A missing key returns null before any decoding.
        String data = prefs.getString(key, null);
        if (data == null)
            return null;
        try {
            // The cast is unchecked, so a wrong T throws ClassCastException at the caller's
            // assignment, not here. Bad Base64 or a class that no longer matches gives null,
            // exactly like a missing key.
            return (T) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    void save(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream is closed before toByteArray so its buffered bytes are flushed into the
            // array.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // Unlike load, a failure here, such as a non-serializable field, surfaces as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    int nextId(String key) {
        // A missing key reads as 0, so ids run 1, 2, 3 and 0 is never handed out;
        // InsuranceRepository relies on this when it treats 0 as unset.
        int id = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, id).apply();
        return id;
    }
}
