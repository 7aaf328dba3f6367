/*
 * Gives PricingInquiryFragment its back-stack tag; every behaviour comes from that class.
 */
package com.velvelio.khalafi.fragment;

/**
 * Second-hand car pricing over the internet.
 */
public class SecondHandPricingFragment extends PricingInquiryFragment {
    public SecondHandPricingFragment() {
        super("PricingInquirySecondHandFragment");
    }
}
