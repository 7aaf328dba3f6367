/*
 * Holds the pricing service's reply fields read-only. No constructor or setters are declared, so a
 * new instance has null message and data and code 0 until something fills the fields directly.
 */
package com.velvelio.khalafi.model;

import java.io.Serializable;

/**
 * The pricing service's reply: a message to show, the encoded result data and a status code.
 */
public class PricingInquiryResponse implements Serializable {
    private String message;
    private String data;
    private int code;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
