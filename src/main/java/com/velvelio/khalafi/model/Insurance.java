/*
 * Holds one insurance record of a profile, editable through setters except for its kind, which is
 * fixed at construction. getExpiryTime and isEnabled read the same fields as getDate and
 * isReminder.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * An insurance record of a profile: kind 1 is third-party, 2 is body insurance. date is the
 * expiry in milliseconds, 0 when not set; amount -1 when not set.
 */
public class Insurance implements Serializable {
    private int id;
    private String title;
    private long date;
    private int amount;
    private boolean reminder;
    private final int kind;

    public Insurance(int id, String title, long date, int amount, boolean reminder, int kind) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.amount = amount;
        this.reminder = reminder;
        this.kind = kind;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getExpiryTime() {
        return date;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isReminder() {
        return reminder;
    }

    /**
     * Enabled means the reminder flag is set, so setReminder changes both this and isReminder.
     */
    public boolean isEnabled() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public int getKind() {
        return kind;
    }
}
