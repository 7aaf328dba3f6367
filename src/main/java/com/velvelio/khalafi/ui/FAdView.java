/*
 * Keeps the older screens' method names by forwarding playGif to playFrames and stopGif to stop on
 * the library ad view.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * The ad view of the older screens: the newer FAdView under the names they call.
 */
public class FAdView extends com.velvelio.ui.FAdView {

    public FAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playGif(InputStream in) {
        playFrames(in);
    }

    public void stopGif() {
        stop();
    }
}
