/*
 * A CheckBox whose label is drawn in a FontManager font and reshaped with PersianText, with no
 * switch to turn reshaping off. init reads a font name from MyControl index 1, then resends the
 * text so onTextChanged reshapes it.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.font.FontManager;

public class FCheckBox extends CheckBox {

	public FCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * This code-only constructor skips init, so ini stays false and labels are shown as given.
	 */
	public FCheckBox(Context context) {
		super(context);
	}

	private boolean flag_reshaping = false;
	private boolean ini = false;

	private void init(Context context, AttributeSet attrs) {

		if (!this.isInEditMode()) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyControl);

			int i = 0;
			for (; i < arr.getIndexCount(); i++) {
				int att = arr.getIndex(i);
				switch (att) {
				case 1:
					String fontName = arr.getString(1);
					setFontName(context, fontName);
					break;
				}
			}

			arr.recycle();
			setText(getText());
			setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		}

	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// Reshapes every text change once ini is true; the flag stops the inner setText from
		// reshaping again.
		if (!flag_reshaping) {
			flag_reshaping = true;
			if (ini) {
				this.setText(PersianText.Instance.getText(text.toString()));
			}
			flag_reshaping = false;
		}
	}

	public void setFontName(Context context, String fontName) {

		Typeface font = FontManager.getInstance().load(fontName);
		if (font == null) {
			return;
		} else {
			ini = PersianText.Instance.init(context, font , true);
			this.setTypeface(font);
		}

	}
}
