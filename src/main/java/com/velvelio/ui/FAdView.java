/*
 * Plays a decoded frame sequence in an ImageView. playFrames decodes the whole stream on the
 * calling thread. A worker thread then steps through the frames, storing each in currentFrame and
 * sleeping for that frame's delay, while a Handler shows it on the caller's thread. stop clears
 * playing, and the worker checks that flag after each sleep.
 */
package com.velvelio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class FAdView extends ImageView {

    boolean playing = false;
    Bitmap currentFrame;

    public FAdView(Context context) {
        super(context);
    }

    public FAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void stop() {
        playing = false;
    }

    public void playFrames(final InputStream is) {
        // The Handler is bound to the calling thread's Looper, so playFrames must run on a thread
        // that has one.
        final Handler h = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Recycled or missing frames are skipped, and the view keeps its last image.
                if ((currentFrame != null)
                        && !currentFrame.isRecycled()) {
                    setImageBitmap(currentFrame);
                }
            }
        };

        final FrameDecoder decoder = new FrameDecoder();
        decoder.read(is);

        playing = true;

        new Thread(new Runnable() {

            @Override
            public void run() {
                final int n = decoder.getFrameCount();
                // With a loop count of 0, repetitionCounter never moves, so playback repeats until
                // stop. With a count of 2, the counter reaches 1, 2 and then 3 before the
                // condition fails, giving three passes.
                final int ntimes = decoder.getLoopCount();
                int repetitionCounter = 0;

                do {
                    for (int i = 0; i < n; i++) {
                        currentFrame = decoder.getFrame(i);

                        int t = decoder.getDelay(i);

                        h.post(r);

                        try {
                            Thread.sleep(t);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!playing)
                            break;
                    }
                    if (ntimes != 0) {
                        repetitionCounter++;
                    }
                } while (playing && (repetitionCounter <= ntimes));

            }
        }).start();

    }
}
