/*
 * Factories that each return a new AnimationSet with a shared interpolator, wrapping one animation
 * loaded from the fade_out or slide_out_right resource. A fresh set is built on every call, so a
 * caller can start or change it without affecting another view.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.velvelio.khalafi.R;

public class AnimationCreator {

    public static AnimationSet getAnimationSetFadeOut(Context _context){

        AnimationSet animationSetFadeOut = new AnimationSet(true);
        Animation fadeOut = AnimationUtils.loadAnimation(_context, R.anim.fade_out);
        animationSetFadeOut.addAnimation(fadeOut);

        return animationSetFadeOut;
    }

    public static AnimationSet getAnimationSetSlideOutRight(Context _context){

        AnimationSet animationSetSlideOutRight = new AnimationSet(true);
        Animation slideOutRight = AnimationUtils.loadAnimation(_context, R.anim.slide_out_right);
        animationSetSlideOutRight.addAnimation(slideOutRight);

        return animationSetSlideOutRight;
    }
}
