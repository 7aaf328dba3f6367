/*
 * Wraps one parsed reply: the request's sequence id, the per-model results PricingReply builds,
 * and a coin count that can be changed after parsing.
 */
package com.velvelio.pricing.core.inquiry;

import java.util.List;

/**
 * The parsed reply to one request: its results and the coins the service counts.
 */
public class InquiryResult {
    private int coins;
    private final long requestSeqId;
    /**
     * Kept as the list that was passed in, without a copy, so later changes to that list show
     * here.
     */
    private final List<com.velvelio.khalafi.model.InquiryResult> results;

    public InquiryResult(int coins, long requestSeqId, List<com.velvelio.khalafi.model.InquiryResult> results) {
        this.coins = coins;
        this.requestSeqId = requestSeqId;
        this.results = results;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public long getRequestSeqId() {
        return requestSeqId;
    }

    public List<com.velvelio.khalafi.model.InquiryResult> getResults() {
        return results;
    }
}
