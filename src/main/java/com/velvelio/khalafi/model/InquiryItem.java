package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * The result of an SMS violation inquiry for one profile. The SMS gives no amount, so it stays
 * "-1" (none).
 */
public class InquiryItem implements Serializable {
    private String date;
    private String violationCount = "0";
    private String caseNumber;
    private String text;
    private String amount = "-1";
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

    public String getExtraLine() {
        return text;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
