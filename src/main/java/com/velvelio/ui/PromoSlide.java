/*
 * Builds a slider slide that shows the promo drawable; a tap starts PurchaseTargetAct through the
 * context given at construction.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.Intent;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.target.PurchaseTargetAct;

/**
 * A header slide that offers the purchase screen.
 */
public class PromoSlide extends DefaultSliderView {

    public PromoSlide(final Context context) {
        super(context);
        // The image is a local drawable, so unlike AdSlide no URL is loaded.
        image(R.drawable.promo);
        setOnSliderClickListener(new OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                context.startActivity(new Intent(context, PurchaseTargetAct.class));
            }
        });
    }
}
