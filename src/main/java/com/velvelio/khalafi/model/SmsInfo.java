/*
 * Holds the two phone numbers of the SMS inquiry service, fixed at construction. getSenderNumber
 * returns the same secondary number as getSecondaryNumber.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * The numbers of the SMS inquiry service: where requests go and where replies come from.
 */
public class SmsInfo implements Serializable {
    private final String primaryNumber;
    private final String secondaryNumber;

    public SmsInfo(String primaryNumber, String secondaryNumber) {
        this.primaryNumber = primaryNumber;
        this.secondaryNumber = secondaryNumber;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public String getSenderNumber() {
        return secondaryNumber;
    }
}
