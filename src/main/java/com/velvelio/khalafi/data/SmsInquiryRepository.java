/*
 * Keeps one InquiryItem per profile id in PrefsStore "Inquiries". Saving replaces the profile's
 * earlier item, and deleting removes its key.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.InquiryItem;

/**
 * The last SMS violation inquiry result of each profile.
 */
public class SmsInquiryRepository {
    private static SmsInquiryRepository instance;
    private final PrefsStore store = new PrefsStore("Inquiries");

    public static synchronized SmsInquiryRepository getInstance() {
        if (instance == null)
            instance = new SmsInquiryRepository();
        return instance;
    }

    public InquiryItem getInquiry(int profileId) {
        // Null when nothing was saved, after a delete, or when the stored data cannot be read.
        return store.load(String.valueOf(profileId));
    }

    public void saveInquiry(int profileId, InquiryItem item) {
        store.save(String.valueOf(profileId), item);
    }

    public void deleteInquiry(int profileId) {
        // Removing a key that is not there leaves the preferences unchanged.
        store.remove(String.valueOf(profileId));
    }
}
