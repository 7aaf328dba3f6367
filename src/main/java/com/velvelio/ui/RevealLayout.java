/*
 * Clips its children to a circle whose radius an animator changes, with a redraw on every frame,
 * and dispatchDraw applies the clip. A radius of -1 means no clip, 0 hides everything, and any
 * other value is the current size of the circle around the last centre given.
 */
package com.velvelio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A frame that shows its content inside a circle that grows (reveal) or shrinks (hide) around a
 * centre point. The animation listener is read when an animation ends.
 */
public class RevealLayout extends FrameLayout {
    private final Path clip = new Path();
    private float centerX;
    private float centerY;
    /**
     * Starts at -1, so the content is fully shown until told otherwise.
     */
    private float radius = -1;
    private Animation.AnimationListener listener;

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the whole content (true) or none of it (false) at once.
     */
    public void setContentShown(boolean shown) {
        radius = shown ? -1 : 0;
        invalidate();
    }

    public void reveal(int x, int y, int duration) {
        animateRadius(x, y, 0, maxRadius(x, y), duration);
    }

    public void hide(int x, int y, int duration) {
        animateRadius(x, y, maxRadius(x, y), 0, duration);
    }

    private float maxRadius(int x, int y) {
        // This is the distance from the centre to the farthest corner, so the full circle covers
        // the view; a 1080 by 1920 view with centre (100, 200) gives hypot(980, 1720), about
        // 1979.6.
        return (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
    }

    private void animateRadius(int x, int y, float from, final float to, int duration) {
        centerX = x;
        centerY = y;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished reveal switches to -1 instead of keeping the final circle, so the
                // content is no longer clipped; a finished hide stays at 0.
                radius = to > 0 ? -1 : 0;
                invalidate();
                // The listener gets null because no view Animation is involved.
                if (listener != null)
                    listener.onAnimationEnd(null);
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is applied only in dispatchDraw, so the children are clipped while the layout's
        // own background is still drawn.
        if (radius < 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clip.reset();
        clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after the children.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
