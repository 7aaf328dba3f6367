/*
 * Immutable, serializable pair of a bill id and a payment id; PaymentFragment puts these in its
 * BillList argument.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * A bill to pay: its bill id and payment id.
 */
public class BillItem implements Serializable {
    private final String billId;
    private final String paymentId;

    public BillItem(String billId, String paymentId) {
        this.billId = billId;
        this.paymentId = paymentId;
    }

    public String getBillId() {
        return billId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
