/*
 * Keeps the violation list of each web inquiry in PrefsStore "WebViolations", keyed by inquiry id.
 * Every save replaces the whole list.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.ViolationItem;

import java.util.ArrayList;

/**
 * The violations of each web inquiry.
 */
public class ViolationRepository {
    private static ViolationRepository instance;
    private final PrefsStore store = new PrefsStore("WebViolations");

    public static synchronized ViolationRepository getInstance() {
        if (instance == null)
            instance = new ViolationRepository();
        return instance;
    }

    /**
     * @return a list of its own, which the caller may change
     */
    public ArrayList<ViolationItem> findByInquiry(int inquiryId) {
        ArrayList<ViolationItem> items = store.load(String.valueOf(inquiryId));
        // Each call deserializes a fresh list, so the caller's edits reach storage only when the
        // list is passed to save. Returns an empty list when none is stored.
        return items != null ? items : new ArrayList<ViolationItem>();
    }

    public void save(int inquiryId, ArrayList<ViolationItem> items) {
        // The list and every ViolationItem must serialize, or PrefsStore throws
        // IllegalStateException.
        store.save(String.valueOf(inquiryId), items);
    }
}
