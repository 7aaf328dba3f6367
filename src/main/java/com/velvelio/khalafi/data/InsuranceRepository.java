/*
 * Keeps every profile's insurance records in one HashMap keyed "profileId_kind". The map is loaded
 * once from PrefsStore "Insurances" when the instance is made, and is written back whole under
 * "records" after each change. All reads are served from the in-memory map, and ids come from the
 * "lastId" counter in the same file.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.Insurance;
import com.velvelio.khalafi.util.AppSettings;

import java.util.HashMap;

/**
 * The insurance records of the profiles, one of each kind per profile.
 */
public class InsuranceRepository {
    private static InsuranceRepository instance;
    private final PrefsStore store = new PrefsStore("Insurances");
    /**
     * After construction this map holds the current data; preferences are only written, never read
     * again.
     */
    private HashMap<String, Insurance> records;

    public static synchronized InsuranceRepository getInstance() {
        if (instance == null)
            instance = new InsuranceRepository();
        return instance;
    }

    private InsuranceRepository() {
        records = store.load("records");
        // A missing or unreadable map starts empty, and the next insert overwrites the stored one.
        if (records == null)
            records = new HashMap<>();
    }

    /**
     * Whether an insurance partner app may take the insurance link.
     */
    public boolean isInsuranceAvailable() {
        return AppSettings.getInstance().getBoolean("InsuranceAvailable", false);
    }

    public Insurance getInsurance(int profileId, int kind) {
        // Profile 3 with kind 1 looks up "3_1"; null when no record of that kind exists.
        return records.get(profileId + "_" + kind);
    }

    /**
     * A stored record's changes are written with it.
     *
     * @return the id of the stored record, or 0 when it is not stored
     */
    public int findId(Insurance insurance) {
        // Matches by id alone. An object taken from getInsurance is the same instance held in the
        // map, so saving the map persists edits made to it. The fields of a separate object that
        // only shares the id are not copied in.
        for (Insurance stored : records.values())
            if (stored.getId() == insurance.getId()) {
                store.save("records", records);
                return stored.getId();
            }
        return 0;
    }

    /**
     * Stores the record as the profile's record of its kind and returns its id.
     */
    public int insert(int profileId, Insurance insurance) {
        // An id of 0 or less is treated as unset and gets the next counter value. A positive id is
        // kept, so inserting the same record again gets no new id.
        if (insurance.getId() <= 0)
            insurance.setId(store.nextId("lastId"));
        // A second record of the same kind for a profile replaces the first under the same key.
        records.put(profileId + "_" + insurance.getKind(), insurance);
        store.save("records", records);
        return insurance.getId();
    }
}
