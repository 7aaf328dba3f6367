/*
 * Lists what InquiryLoader reports from its worker thread: on success the stored inquiry and then
 * its violations, otherwise a failure or an error.
 */
package com.velvelio.khalafi.util;

import com.velvelio.khalafi.model.ViolationInquiry;
import com.velvelio.khalafi.model.ViolationItem;

import java.util.ArrayList;

/**
 * What InquiryLoader reports; the calls come from its own thread.
 */
public interface InquiryCallback {
    void onInquiryLoaded(ViolationInquiry inquiry);

    void onItemsLoaded(ArrayList<ViolationItem> items);

    /**
     * The page holds no result.
     */
    void onFailure();

    /**
     * Receives the message of the RuntimeException that stopped loading, which may be null.
     */
    void onError(String error);
}
