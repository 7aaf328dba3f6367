/*
 * An EditText that reshapes text with PersianText at setText rather than in onTextChanged, and
 * applies a FontManager font named by MyControl index 1. The hint is reshaped once in init when it
 * is not blank.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.font.FontManager;

public class FEditText extends EditText {

	public FEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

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
				}
			}

			arr.recycle();
			if (getHint() != null && getHint().toString().trim().length() > 0)
				setHint(PersianText.Instance.getText(getHint().toString()));
			setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

		}

	}

	/**
	 * Each non-null text passed here, including the XML text set during construction, is reshaped
	 * before being stored; null passes through unchanged.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null) {
			super.setText(PersianText.Instance.getText(text.toString()), type);
		} else
			super.setText(text, type);
	}

	public void setFontname(Context context, String fontname) {
		Typeface font = FontManager.getInstance().load(fontname);
		if (font == null) {
			return;
		} else {
			// Unlike the other F widgets, the result of init is not kept, so reshaping in setText
			// does not depend on it.
			PersianText.Instance.init(context, font , true);
			this.setTypeface(font);
		}
	}

}
