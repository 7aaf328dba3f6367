// Stand-in for the Magnet ad SDK's native ad (an ad service is not rebuilt): it loads no ad, so
// the ad slot stays empty.
package com.magnetadservices.sdk;

import android.content.Context;
import android.view.ViewGroup;

public class MagnetNativeContentAd {

    public static MagnetNativeContentAd create(Context context) {
        return new MagnetNativeContentAd();
    }

    public void buildNativeAdView(ViewGroup adLayout, MagnetNativeViewBinder binder) {
    }

    public void load(String adUnitId, ViewGroup container) {
    }
}
