/*
 * Carries one SMS violation reply (date, count, case number, text and an unread flag) through
 * mutable setters, and derives the amount from the text by a regex. A new item starts unread with
 * a count of "0".
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result of an SMS violation inquiry for one profile. The amount is the first number of the
 * reply's extra text, "-1" when it has none.
 */
public class InquiryItem implements Serializable {
    private String date;
    private String violationCount = "0";
    private String caseNumber;
    private String text;
    private boolean unread = true;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return violationCount;
    }

    public void setViolationCount(String violationCount) {
        this.violationCount = violationCount;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the same text as getText, since the extra line is not kept separately.
     */
    public String getExtraLine() {
        return text;
    }

    public String getAmount() {
        // The pattern takes the first run that starts with a digit and goes on with digits or
        // commas. "fine 1,250,000 rial" gives "1,250,000", and a trailing comma is kept, so "120,"
        // gives "120,". A null text is matched as empty and yields "-1".
        Matcher matcher = Pattern.compile("\\d[\\d,]*").matcher(text != null ? text : "");
        return matcher.find() ? matcher.group() : "-1";
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
