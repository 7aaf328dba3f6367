/*
 * Keeps pricing data in PrefsStore "PricingInquiries" under three kinds of key. "last" holds the
 * form's latest CarInfo, "request" plus a request time holds each sent request's CarInfo, and
 * "results" holds one list of priced results, newest first. A reply's requestSeqId is looked up as
 * a request time. The CarInfo must therefore be saved with that request time before the reply's
 * results are saved, or attach receives null. The digest and lookup methods reload and scan the
 * whole list on every call.
 */
package com.velvelio.khalafi.data;

import com.velvelio.khalafi.model.CarDigest;
import com.velvelio.khalafi.model.InquiryResult;
import com.velvelio.pricing.model.CarInfo;

import java.util.ArrayList;

/**
 * The pricing inquiries: the form's last record, the record of each request (by its request
 * time, the reply's requestSeqId) and the priced results.
 */
public class PricingInquiryRepository {
    private static PricingInquiryRepository instance;
    private final PrefsStore store = new PrefsStore("PricingInquiries");

    public static synchronized PricingInquiryRepository getInstance() {
        if (instance == null)
            instance = new PricingInquiryRepository();
        return instance;
    }

    public CarInfo getLast() {
        return store.load("last");
    }

    public void save(CarInfo car) {
        store.save("last", car);
        // A request time of 0 or less means the car was not sent, so only "last" changes.
        if (car.getRequestTime() > 0)
            store.save("request" + car.getRequestTime(), car);
    }

    public CarInfo find(long requestSeqId) {
        return store.load("request" + requestSeqId);
    }

    public CarInfo getCarInfo(long requestSeqId) {
        return find(requestSeqId);
    }

    /**
     * Stores the reply's results, each with the car of its request.
     */
    public void save(com.velvelio.pricing.core.inquiry.InquiryResult inquiry) {
        ArrayList<InquiryResult> all = results();
        for (InquiryResult result : inquiry.getResults()) {
            // Each result gets its own new id from "lastResultId", and all of them get the same
            // car found for the reply's requestSeqId.
            result.attach(store.nextId("lastResultId"), find(inquiry.getRequestSeqId()));
            // Inserting at index 0 puts newer replies first. Within one reply the order flips:
            // results A, B, C end up as C, B, A at the front of the list.
            all.add(0, result);
        }
        // The whole list is rewritten on every save, and nothing in this class removes results.
        store.save("results", all);
    }

    private ArrayList<InquiryResult> results() {
        ArrayList<InquiryResult> all = store.load("results");
        // A missing or unreadable list reads as empty, and the next save then stores only the new
        // results.
        return all != null ? all : new ArrayList<InquiryResult>();
    }

    /**
     * Keeps the stored order, newest first. An unknown requestSeqId gives an empty list.
     */
    public ArrayList<CarDigest> getDigests(long requestSeqId) {
        ArrayList<CarDigest> digests = new ArrayList<>();
        for (InquiryResult result : results())
            if (result.getRequestSeqId() == requestSeqId)
                digests.add(new CarDigest(result));
        return digests;
    }

    public ArrayList<CarDigest> getAllDigests() {
        ArrayList<CarDigest> digests = new ArrayList<>();
        for (InquiryResult result : results())
            digests.add(new CarDigest(result));
        return digests;
    }

    /**
     * Linear scan by result id; null when there is no match.
     */
    public InquiryResult getInquiryResult(int id) {
        for (InquiryResult result : results())
            if (result.getId() == id)
                return result;
        return null;
    }

    public InquiryResult getInquiry(int id) {
        return getInquiryResult(id);
    }
}
