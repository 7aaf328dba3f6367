/*
 * Navigation view that loads a font named in the MyControl attributes and applies it to its
 * TextView descendants, replacing their text with the PersianText shaped form. The typeface is
 * kept in a field so refreshFont can walk the view tree again later. The walk stops at any
 * RelativeLayout, whose subtree keeps its own font and text.
 */
package com.velvelio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannedor.persiantext.PersianText;

public class FNavigationView extends NavigationView {

    /**
     * Stays null when no font attribute was given or the font failed to load.
     */
    private Typeface typeface;

    public FNavigationView(Context context) {
        super(context);
    }

    public FNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        }
    }

    private void applyFont(Context context, String font) {
        typeface = com.velvelio.khalafi.font.FontManager.getInstance().load(font);
        if (typeface != null) {
            PersianText.Instance.init(context, typeface, true);
            applyFontRecursive(this);
        }
    }

    public void refreshFont(){
        // Passes the stored typeface as it is, which may be null when no font was loaded.
        applyFontRecursive(this);
    }

    private void applyFontRecursive(View view) {
        // Returns before the TextView check, so no view inside a RelativeLayout subtree is
        // changed.
        if (view instanceof RelativeLayout) {
            return;
        }

        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
            ((TextView) view).setText(PersianText.Instance.getText(((TextView) view).getText().toString()));
            return;
        }

        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyFontRecursive(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
