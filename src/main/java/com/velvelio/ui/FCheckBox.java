/*
 * Checkbox that loads a font named in the MyControl attributes and, when PersianText enables it,
 * replaces every new text with its shaped form. onTextChanged sets the shaped text, and the
 * updatingText flag stops that inner setText from shaping again. The Context-only constructor
 * reads no attributes, so shaping stays off unless applyFont is called.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lannedor.persiantext.PersianText;

public class FCheckBox extends CheckBox {

    private boolean updatingText = false;
    private boolean arabicEnabled = false;

    public FCheckBox(Context context) {
        super(context);
    }

    public FCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attribute reading and shaping are skipped in the layout editor.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    com.velvelio.khalafi.R.styleable.MyControl);
            for (int i = 0; i < a.getIndexCount(); i++) {
                switch (a.getIndex(i)) {
                    // Compares the attribute index with 1, the position of the font attribute in
                    // MyControl.
                    case 1: // font
                        String font = a.getString(1);
                        applyFont(context, font);
                        break;
                    default:
                        break;
                }
            }
            a.recycle();
            // Setting the text again passes text given in XML, set before the font was known,
            // through onTextChanged so it gets shaped.
            setText(getText());

            setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.updatingText) {
            // The flag is set before the inner setText, whose own onTextChanged then returns
            // without shaping.
            this.updatingText = true;
            if (arabicEnabled)
                this.setText(PersianText.Instance.getText(text.toString()));
            this.updatingText = false;
        }
    }

    public void applyFont(Context context, String font) {
        Typeface tf = com.velvelio.khalafi.font.FontManager.getInstance().load(font);
        if (tf != null) {
            // Shaping turns on only when a font was found and PersianText asks for it. Otherwise
            // the text stays as given.
            arabicEnabled = PersianText.Instance.init(context, tf, true);
            setTypeface(tf);
        }
    }

}
