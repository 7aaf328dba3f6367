/*
 * Keeps one web inquiry per bill id in PrefsStore "WebInquiries", and each save replaces the
 * earlier one under that id. New ids come from the "lastId" counter kept in the same preferences
 * file.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.ViolationInquiry;

/**
 * The last web inquiry of each profile.
 */
public class InquiryRepository {
    private static InquiryRepository instance;
    private final PrefsStore store = new PrefsStore("WebInquiries");

    public static synchronized InquiryRepository getInstance() {
        if (instance == null)
            instance = new InquiryRepository();
        return instance;
    }

    public ViolationInquiry findByBillId(int billId) {
        // Null when nothing was saved for the id, or when the stored data cannot be read back.
        return store.load(String.valueOf(billId));
    }

    /**
     * Stores the inquiry as the profile's last and returns it with a new id.
     */
    public ViolationInquiry save(int billId, long date, long totalAmount, int count, String[] plate) {
        // plate needs at least four elements, or this throws ArrayIndexOutOfBoundsException. The
        // id is taken from the counter first, so it is used up even if the save fails.
        ViolationInquiry inquiry = new ViolationInquiry(store.nextId("lastId"), date, totalAmount, count,
                plate[0], plate[1], plate[2], plate[3]);
        store.save(String.valueOf(billId), inquiry);
        return inquiry;
    }
}
