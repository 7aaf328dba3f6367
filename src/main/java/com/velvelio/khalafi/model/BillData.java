/*
 * Serializable holder that the bill reply is parsed into. PaymentFragment reads its bill and
 * traffic numbers.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * A bill from an SMS reply: bill number, payment ("traffic") number, case number and the rest of
 * the text.
 */
public class BillData implements Serializable {
    private String billNumber;
    private String trafficNumber;
    /**
     * caseNumber and text start empty, while billNumber, trafficNumber and date start null until
     * their setters run.
     */
    private String caseNumber = "";
    private String text = "";
    private String date;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getTrafficNumber() {
        return trafficNumber;
    }

    public void setTrafficNumber(String trafficNumber) {
        this.trafficNumber = trafficNumber;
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

    public void setDate(String date) {
        this.date = date;
    }
}
