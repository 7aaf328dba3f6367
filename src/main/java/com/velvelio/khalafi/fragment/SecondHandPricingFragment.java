package com.velvelio.khalafi.fragment;

/**
 * Second-hand car pricing over the internet.
 */
public class SecondHandPricingFragment extends BaseFragment2 {
    public SecondHandPricingFragment() {
        super("PricingInquirySecondHandFragment");
    }
}
