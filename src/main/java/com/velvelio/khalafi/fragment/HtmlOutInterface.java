/*
 * Receives the result page's HTML from the WebView and passes it to
 * VioGprsInquiryFragment.requestInquiry on the UI thread.
 */
package com.velvelio.khalafi.fragment;

import android.webkit.JavascriptInterface;

/**
 * The bridge the result page calls as window.HTMLOUT to hand over its HTML.
 */
public class HtmlOutInterface {
    private final VioGprsInquiryFragment fragment;

    HtmlOutInterface(VioGprsInquiryFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void processHTML(final String html) {
        // Methods marked @JavascriptInterface run on a WebView thread, so the call is posted to
        // the UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.requestInquiry(html);
            }
        });
    }
}
