package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.InquiryItem;

/**
 * The last SMS violation inquiry result of each profile.
 */
public class InquiryRepository2 {
    private static InquiryRepository2 instance;
    private final PrefsStore store = new PrefsStore("Inquiries");

    public static synchronized InquiryRepository2 getInstance() {
        if (instance == null)
            instance = new InquiryRepository2();
        return instance;
    }

    public InquiryItem getInquiry(int profileId) {
        return store.load(String.valueOf(profileId));
    }

    public void saveInquiry(int profileId, InquiryItem item) {
        store.save(String.valueOf(profileId), item);
    }

    public void deleteInquiry(int profileId) {
        store.remove(String.valueOf(profileId));
    }
}
