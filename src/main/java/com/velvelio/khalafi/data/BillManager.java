/*
 * Lazy singleton that keeps all car profiles in one list, loaded from the Profiles store at first
 * use and written back whole after every change. New profiles take ids from the store's lastId
 * counter and a default name numbered by the list size. Lookups scan the list by id and return
 * null when none matches, so callers must check.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of car profiles. Lists are returned as fresh copies; a changed profile is written
 * back with save.
 */
public class BillManager {
    private static BillManager instance;
    private final PrefsStore store = new PrefsStore("Profiles");
    private ArrayList<AlarmEntry> entries;

    public static synchronized BillManager getInstance() {
        if (instance == null)
            instance = new BillManager();
        return instance;
    }

    private BillManager() {
        entries = store.load("entries");
        if (entries == null)
            entries = new ArrayList<>();
    }

    public int createEntry() {
        int id = store.nextId("lastId");
        AlarmEntry entry = new AlarmEntry(id, null);
        entries.add(entry);
        // The name is set after adding, so for an empty list the default name is formatted with
        // count 1.
        entry.setName(getDefaultName());
        store.save("entries", entries);
        return id;
    }

    public String getDefaultName() {
        return AppUtils.appContext.getString(R.string.default_profile_name, entries.size());
    }

    public void setName(int id, String name) {
        AlarmEntry entry = getEntry(id);
        if (entry != null) {
            entry.setName(name);
            save(entry);
        }
    }

    /**
     * Replaces the entry whose id equals the profile's id, then saves the whole list; an unmatched
     * id changes nothing in the list but still rewrites it. A matched profile must be an
     * AlarmEntry because of the cast.
     */
    public void save(BillIdentity profile) {
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i).getId() == profile.getProfileId())
                entries.set(i, (AlarmEntry) profile);
        store.save("entries", entries);
    }

    public List<AlarmEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public List<AlarmEntry> getAlarmEntries() {
        return getEntries();
    }

    public List<BillIdentity> getProfiles() {
        return new ArrayList<BillIdentity>(entries);
    }

    public AlarmEntry getEntry(int id) {
        for (AlarmEntry entry : entries)
            if (entry.getId() == id)
                return entry;
        return null;
    }

    public BillIdentity getBill(int id) {
        return getEntry(id);
    }

    public BillIdentity findBill(int id) {
        return getEntry(id);
    }

    public String getProfileName(int id) {
        AlarmEntry entry = getEntry(id);
        return entry != null ? entry.getName() : "";
    }
}
