/*
 * Checked text view that loads a font named in the MyControl attributes and shapes its text and
 * hint through PersianText. setText records whether the last text from outside was Spanned and set
 * as SPANNABLE. onTextChanged then either sets the shaped string or parses it with Html.fromHtml.
 * Shaping is off until applyFont finds a font.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.lannedor.persiantext.PersianText;

public class FCheckedTextView extends CheckedTextView {

    private boolean updatingText = false;
    private boolean arabicEnabled = false;
    private boolean htmlEnabled = false;


    public FCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    com.velvelio.khalafi.R.styleable.MyControl);
            for (int i = 0; i < a.getIndexCount(); i++) {
                switch (a.getIndex(i)) {
                    case 1: // font
                        String font = a.getString(1);
                        applyFont(context, font);
                        break;
                    default:
                        break;
                }
            }
            a.recycle();

            // A hint that is blank or only spaces is left unshaped.
            if (getHint() != null && getHint().toString().trim().length() > 0) {
                setHint(PersianText.Instance.getText(getHint().toString()));
            }
            // Setting the text again sends XML text through onTextChanged now that the font and
            // shaping flag are set.
            setText(getText());
        }
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only a spanned text set as SPANNABLE takes the HTML path; a later plain text is shaped
        // as plain text again. The shaping pass's own setText leaves the flag alone.
        if (!updatingText) {
            htmlEnabled = type == BufferType.SPANNABLE && text instanceof Spanned;
        }
        super.setText(text, type);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.updatingText) {
            this.updatingText = true;
            // The text is flattened with toString before shaping, on both the plain and the HTML
            // path.
            if (arabicEnabled) {
                if (!htmlEnabled) {
                    this.setText(PersianText.Instance.getText(text.toString()));
                } else {
                    this.setText(Html.fromHtml(PersianText.Instance.getText(text.toString())));
                }
            }
            this.updatingText = false;
        }
    }

    public void applyFont(Context context, String font) {
        Typeface tf = com.velvelio.khalafi.font.FontManager.getInstance().load(font);
        if (tf != null) {
            // Shaping turns on only when a font was found and PersianText asks for it.
            arabicEnabled = PersianText.Instance.init(context, tf, true);
            setTypeface(tf);
        }
    }

}
