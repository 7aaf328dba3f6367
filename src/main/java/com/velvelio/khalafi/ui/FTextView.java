/*
 * A TextView that draws its text in a FontManager font and reshapes it with PersianText on each
 * change, with a MyControl switch to turn reshaping off. setText records whether the text came in
 * as spanned SPANNABLE content. onTextChanged then reshapes once, guarded by flag_reshaping, and
 * rebuilds spanned text through Html.fromHtml. Reshaping waits until setFontname has loaded a font
 * and PersianText.init returned true.
 */
package com.velvelio.khalafi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.font.FontManager;

public class FTextView extends TextView {

	public FTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private boolean ini = false;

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
				case 7:
					reshapeString = arr.getBoolean(att, true);
					break;
				}
			}
			arr.recycle();
			setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
			// toString drops any spans, so the resent XML text counts as plain and is reshaped as
			// such.
			setText(getText().toString());

		}

	}

	private boolean spannable = false;

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only a spanned text set as SPANNABLE is reshaped through Html.fromHtml; a later plain
		// text is reshaped as plain text again. The reshaping pass's own setText leaves the flag.
		if (!flag_reshaping) {
			spannable = type == BufferType.SPANNABLE && text instanceof Spanned;
		}
		super.setText(text, type);
	}

	private boolean flag_reshaping = false;
	private boolean reshapeString = true;

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);

		if (reshapeString && !flag_reshaping) {
			flag_reshaping = true;
			if (ini) {
				if (!spannable) {
					this.setText(PersianText.Instance.getText(text.toString()));
				} else {
					// The spanned case reshapes only the characters and parses the result as HTML
					// again.
					this.setText(Html.fromHtml(PersianText.Instance.getText(text.toString())));
				}

			}
			flag_reshaping = false;
		}

	}

	/**
	 * Kept after setFontname; null if the named font did not load.
	 */
	private Typeface font;

	public void setFontname(Context context, String fontname) {
		font = FontManager.getInstance().load(fontname);

		if (font == null) {
			return;
		} else {
			// ini only changes when a font loads, so a failed load keeps any earlier state.
			ini = PersianText.Instance.init(context, font, true);
			this.setTypeface(font);

		}
	}

}
