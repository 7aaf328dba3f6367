/*
 * Keeps a serializable State of four ints per profile id in PrefsStore "InquiryStates". Every
 * setter reads, changes and writes: getState loads the profile's record, or a fresh all-zero
 * State, then one or two fields change and the whole record is written back. Because of this, the
 * fields a setter does not touch keep their stored values. Each kind-specific setter also sets
 * newReply in the same write.
 */
package com.velvelio.khalafi.data;

import java.io.Serializable;

/**
 * Per profile, which SMS inquiries wait for their reply (state 1) and whether a reply has come
 * that home has not shown yet.
 */
public class InquiryStateStore {
    private static InquiryStateStore instance;
    private final PrefsStore store = new PrefsStore("InquiryStates");

    public static synchronized InquiryStateStore getInstance() {
        if (instance == null)
            instance = new InquiryStateStore();
        return instance;
    }

    /**
     * Never returns null; a missing or unreadable record gives a new State with every field 0.
     * Changes made to the returned object are stored only when one of the setters saves them.
     */
    public State getState(int profileId) {
        State state = store.load(String.valueOf(profileId));
        return state != null ? state : new State();
    }

    /**
     * Sets whether a reply waits to be shown.
     */
    public void setState(int profileId, int newReply) {
        // Loading first keeps the bill, violation and negative-point states as they were.
        State state = getState(profileId);
        state.newReply = newReply;
        store.save(String.valueOf(profileId), state);
    }

    public void setBillState(int profileId, int billState, int newReply) {
        State state = getState(profileId);
        state.billState = billState;
        state.newReply = newReply;
        store.save(String.valueOf(profileId), state);
    }

    public void setViolationState(int profileId, int violationState, int newReply) {
        State state = getState(profileId);
        state.violationState = violationState;
        state.newReply = newReply;
        store.save(String.valueOf(profileId), state);
    }

    public void setNegativePointState(int profileId, int negativePointState, int newReply) {
        State state = getState(profileId);
        state.negativePointState = negativePointState;
        state.newReply = newReply;
        store.save(String.valueOf(profileId), state);
    }

    /**
     * Uses default Java serialization without a declared serialVersionUID. Adding or removing
     * fields changes the computed id, so older records then fail to load, and getState treats them
     * as all-zero.
     */
    public static class State implements Serializable {
        int billState;
        int violationState;
        int negativePointState;
        /**
         * No getter exists for newReply; it is package-private, so only code in this package reads
         * it directly.
         */
        int newReply;

        public int getBillState() {
            return billState;
        }

        public int getViolationState() {
            return violationState;
        }

        public int getNegativePointState() {
            return negativePointState;
        }
    }
}
