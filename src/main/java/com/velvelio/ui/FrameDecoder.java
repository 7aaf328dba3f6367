/*
 * Wraps a Glide StandardGifDecoder: read loads the GIF, and after that the frame count, loop
 * count, delays and frames can be queried. The decoder keeps a current-frame position that
 * getFrame moves forward, so frames are cheapest to read in order.
 */
package com.velvelio.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frames of an animated GIF, read with Glide's GIF decoder.
 */
public class FrameDecoder {
    /**
     * Allocates fresh bitmaps and arrays on every request and releases nothing, leaving them to
     * the garbage collector.
     */
    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });

    /**
     * @return the decoder's status, 0 when the GIF was read
     */
    public int read(InputStream in) {
        try {
            // in.available() is passed as the decoder's size hint for the data.
            return decoder.read(in, in.available());
        } catch (IOException e) {
            return GifDecoder.STATUS_OPEN_ERROR;
        }
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /**
     * @return how often the animation repeats, 0 for ever
     */
    public int getLoopCount() {
        return decoder.getNetscapeLoopCount();
    }

    public Bitmap getFrame(int n) {
        // n must lie between 0 and getFrameCount() - 1; advance wraps past the last frame, so
        // returning to an earlier n walks round the whole GIF.
        while (decoder.getCurrentFrameIndex() != n)
            decoder.advance();
        return decoder.getNextFrame();
    }

    public int getDelay(int n) {
        return decoder.getDelay(n);
    }
}
