/*
 * Stores in Prefs whether the platform shapes Persian text, judged only by SDK level 14 or later,
 * and reports whether hand reshaping is needed; getText passes text through unchanged.
 */
package com.lannedor.persiantext;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

/**
 * Decides whether Persian text must be shaped by hand for a font on this device. Android 4.0 and
 * later join and order Persian letters themselves, so there the text is returned unchanged.
 */
public class PersianText {
    public static PersianText Instance = new PersianText();

    /**
     * @return true when text must be reshaped by hand
     */
    public boolean init(Context context, Typeface font, boolean checkOnce) {
        Prefs.Instance.init(context);
        // With checkOnce false the level is stored again on every call; with true, it is stored
        // only until the checked flag is first set.
        if (!Prefs.Instance.isPersianChecked() || !checkOnce) {
            boolean platformShapes = Build.VERSION.SDK_INT >= 14;
            Prefs.Instance.setNormalConnected(platformShapes);
            Prefs.Instance.setNormalOrdered(platformShapes);
            Prefs.Instance.setPersianChecked(true);
        }
        return !Prefs.Instance.isNormalConnected();
    }

    public String getText(String text) {
        return text;
    }
}
