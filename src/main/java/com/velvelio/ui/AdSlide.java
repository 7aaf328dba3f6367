/*
 * Builds a slider slide from an ad: the ad's image URL is loaded into the slide, and a tap sends
 * an ACTION_VIEW intent for the ad's link.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.velvelio.khalafi.ads.AdItem;

/**
 * A header slide that shows an ad's image and opens its link when tapped.
 */
public class AdSlide extends DefaultSliderView {
    private final AdItem ad;

    public AdSlide(final Context context, final AdItem ad) {
        super(context);
        this.ad = ad;
        image(ad.getImageUrl());
        setOnSliderClickListener(new OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                // Whatever app handles the link's URI is started through the context given at
                // construction.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
            }
        });
    }

    public AdItem getAd() {
        return ad;
    }
}
