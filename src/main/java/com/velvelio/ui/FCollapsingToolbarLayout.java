/*
 * Collapsing toolbar that loads a font named in the MyControl attributes into both title
 * typefaces, and shapes every title through PersianText. Shaping in setTitle has no on/off flag,
 * so it applies whether or not a font was loaded.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

import com.lannedor.persiantext.PersianText;

public class FCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public FCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public FCollapsingToolbarLayout(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FCollapsingToolbarLayout(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
            // Setting the title again passes any XML title through the shaping override now that
            // the font is set up.
            this.setTitle(getTitle());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes an empty string before shaping.
        super.setTitle(PersianText.Instance.getText((title != null ? title.toString() : "")));
    }

    public void applyFont(Context context, String font) {
        Typeface tf = com.velvelio.khalafi.font.FontManager.getInstance().load(font);
        if (tf != null) {
            PersianText.Instance.init(context, tf, true);
            // Both the collapsed and expanded title styles get the font, so the title keeps it
            // through the transition.
            setCollapsedTitleTypeface(tf);
            setExpandedTitleTypeface(tf);
        }
    }
}
