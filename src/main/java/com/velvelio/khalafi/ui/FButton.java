/*
 * A Button that swaps among normal, pressed and disabled background drawables and can draw its
 * label in a FontManager font reshaped by PersianText. Construction loads the drawables, then init
 * reads MyControl for a font name and a reshape switch and resends the current text. From then on
 * onTextChanged reshapes each new text once, but only after a font loaded and PersianText.init
 * returned true. onTouchEvent and setEnabled choose the background and text colour.
 */
package com.velvelio.khalafi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.font.FontManager;

@SuppressLint("NewApi")
public class FButton extends Button {

	@SuppressWarnings("deprecation")
	private Drawable up;
	@SuppressWarnings("deprecation")
	private Drawable down;
	@SuppressWarnings("deprecation")
	private Drawable disabled;
	/**
	 * API level read once per instance; below 16 the deprecated setBackgroundDrawable is used,
	 * because setBackground only exists from API 16.
	 */
	private int sdk = Build.VERSION.SDK_INT;

	/**
	 * Code-only constructor: no attributes are read, so no font is set, ini stays false and text
	 * is never reshaped.
	 */
	public FButton(Context context) {
		super(context);
		setDrawables();
		
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawables();
		init(context, attrs);
	}

	public FButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDrawables();
		init(context, attrs);
	}

	private void setDrawables() {

		// In the layout editor preview the three drawables stay null.
		if (!this.isInEditMode()) {
			@SuppressWarnings("deprecation")
			Resources res = getResources();
			up = res.getDrawable(R.drawable.button_drawable_normal);
			down = res.getDrawable(R.drawable.button_drawable_clicked);
			disabled = res.getDrawable(R.drawable.button_drawable_disabled);
		}
		
	}

	@SuppressWarnings("deprecation")
	public void setEnabled(boolean bn) {

		super.setEnabled(bn);
		if (sdk < 16) {
			if (bn) {
				this.setBackgroundDrawable(up);
				this.setTextColor(Color.BLACK);
			} else {
				this.setBackgroundDrawable(disabled);
				this.setTextColor(Color.GRAY);
			}
		} else {
			if (bn) {
				this.setBackground(up);
				this.setTextColor(Color.BLACK);
			} else {
				this.setBackground(disabled);
				this.setTextColor(Color.GRAY);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled it returns false without calling super, so the event is not consumed and
		// no click fires.
		if (this.isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (sdk < 16) {
					this.setBackgroundDrawable(down);
				} else {
					this.setBackground(down);
				}
				this.setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				if (sdk < 16) {
					this.setBackgroundDrawable(up);
				} else {
					this.setBackground(up);
				}
				this.setTextColor(Color.BLACK);
				break;
			// A move keeps the pressed look; any other action, such as a cancel, restores the
			// normal look.
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				if (sdk < 16) {
					this.setBackgroundDrawable(up);
				} else {
					this.setBackground(up);
				}
				this.setTextColor(Color.BLACK);
				break;
			}
			return super.onTouchEvent(event);
		}
		return false;
	}

	/**
	 * Set while onTextChanged calls setText, so the nested onTextChanged that call triggers does
	 * not reshape a second time.
	 */
	private boolean flag_reshaping = false;
	private boolean ini = false;

	void init(Context context, AttributeSet attrs) {

		if (!this.isInEditMode()) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyControl);

			int i = 0;
			for (; i < arr.getIndexCount(); i++) {
				int att = arr.getIndex(i);
				switch (att) {
				case 1:
					String fontname = arr.getString(1);
					setFontname(context, fontname);
					break;
				case 7:
					reshapeString = arr.getBoolean(att, true);
					break;
				}
			}
			arr.recycle();

			// Resends the text from XML now that the font and flags are set, so it passes through
			// onTextChanged and gets reshaped.
			setText(getText());
			setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		}

	}

	boolean reshapeString = true;

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);

		if (reshapeString && !flag_reshaping) {
			flag_reshaping = true;
			if (ini) {
				this.setText(PersianText.Instance.getText(text.toString()));
			}
			flag_reshaping = false;
		}

	}

	public void setFontname(Context context, String fontname) {
		Typeface font = FontManager.getInstance().load(fontname);
		if (font == null) {
			return;
		} else {
			ini = PersianText.Instance.init(context, font , true);
			this.setTypeface(font);

		}

	}

}
