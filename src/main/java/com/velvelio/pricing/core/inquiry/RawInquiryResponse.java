/*
 * Immutable holder of a reply's message, decoded data and code; PricingReply parses data as JSON
 * text.
 */
package com.velvelio.pricing.core.inquiry;

/**
 * The pricing reply with its data decoded.
 */
public class RawInquiryResponse {
    public final String message;
    public final String data;
    public final int code;

    public RawInquiryResponse(String message, String data, int code) {
        this.message = message;
        this.data = data;
        this.code = code;
    }
}
