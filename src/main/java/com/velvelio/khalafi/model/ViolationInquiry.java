/*
 * Holds the immutable summary of one web inquiry: its stored id, the time it was made, the total
 * fine, the number of violations and the plate split into four text parts. InquiryLoader gets one
 * back from InquiryRepository.save after passing the totals and plate parts it read from the page.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * A web inquiry's result for a car: the plate, when it was made and its totals.
 */
public class ViolationInquiry implements Serializable {
    private final int id;
    private final long date;
    private final long totalAmount;
    private final int count;
    private final String lp55;
    private final String lpAlphabet;
    private final String lp555;
    private final String lp11;

    public ViolationInquiry(int id, long date, long totalAmount, int count, String lp55, String lpAlphabet, String lp555, String lp11) {
        this.id = id;
        this.date = date;
        this.totalAmount = totalAmount;
        this.count = count;
        this.lp55 = lp55;
        this.lpAlphabet = lpAlphabet;
        this.lp555 = lp555;
        this.lp11 = lp11;
    }

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public int getCount() {
        return count;
    }

    public String getLp55() {
        return lp55;
    }

    public String getLpAlphabet() {
        return lpAlphabet;
    }

    public String getLp555() {
        return lp555;
    }

    public String getLp11() {
        return lp11;
    }
}
