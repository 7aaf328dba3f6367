/*
 * An ImageButton that shows a separate background while pressed, taken from MyControl index 8, and
 * otherwise keeps the background it was inflated with. init stores that background as up and as
 * the disabled drawable. onTouchEvent switches to down on press and back to up on release or any
 * other action. setEnabled picks up or disabled, and when disabled touches are neither handled nor
 * consumed.
 */
package com.velvelio.khalafi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.velvelio.khalafi.R;

@SuppressLint("NewApi")
public class FIButton extends ImageButton {

	@SuppressWarnings("deprecation")
	private Drawable up;
	@SuppressWarnings("deprecation")
	private Drawable down;
	@SuppressWarnings("deprecation")
	private Drawable disabled;
	private int sdk = Build.VERSION.SDK_INT;

	/**
	 * Both constructors run init, so outside the layout editor up holds the inflated background.
	 */
	public FIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FIButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressWarnings("deprecation")
	public void setEnabled(boolean bn) {

		// Only the background changes; unlike FButton there is no text colour to switch.
		super.setEnabled(bn);
		if (sdk < 16) {
			if (bn) {
				this.setBackgroundDrawable(up);
			} else {
				this.setBackgroundDrawable(disabled);
			}
		} else {
			if (bn) {
				this.setBackground(up);
			} else {
				this.setBackground(disabled);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.isEnabled()) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (sdk < 16) {
					this.setBackgroundDrawable(down);
				} else {
					this.setBackground(down);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (sdk < 16) {
					this.setBackgroundDrawable(up);
				} else {
					this.setBackground(up);
				}
				break;
			// A move keeps whichever background is showing.
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				if (sdk < 16) {
					this.setBackgroundDrawable(up);
				} else {
					this.setBackground(up);
				}
				break;
			}

			return super.onTouchEvent(event);
		}
		return false;
	}

	private void init(Context context, AttributeSet attrs) {

		if (!this.isInEditMode()) {
			// Without a pressed drawable, a press and the disabled state keep the background from
			// XML or the style, whose own states still show.
			setUpDrawable();
			down = up;
			disabled = up;
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyControl);

			int i = 0;
			for (; i < arr.getIndexCount(); i++) {
				int att = arr.getIndex(i);
				switch (att) {
				case 8:
					// The pressed drawable replaces the background that down was given above.
					down = arr.getDrawable(8);
					break;
				}
			}
			arr.recycle();
		}

	}

	/**
	 * Must run before down and disabled are copied from up in init.
	 */
	private void setUpDrawable() {

		up = this.getBackground();

	}

}
