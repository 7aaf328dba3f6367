// Stand-in for the typeface helper library (not served here): makes the given typeface the
// process-wide default by replacing the framework's default typeface fields and, where the
// fields cannot be set, its "sans-serif" system font.
package com.typeface.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Map;

public class TypefaceHelper {
    public static TypefaceHelper instance = new TypefaceHelper();

    @SuppressWarnings("unchecked")
    public void setDefaultTypeface(Context context, Typeface typeface, boolean alsoSansSerif) {
        if (typeface == null)
            return;
        replace("DEFAULT", typeface);
        if (alsoSansSerif) {
            replace("SANS_SERIF", typeface);
            try {
                Field fonts = Typeface.class.getDeclaredField("sSystemFontMap");
                fonts.setAccessible(true);
                ((Map<String, Typeface>) fonts.get(null)).put("sans-serif", typeface);
            } catch (Exception ignored) {
            }
        }
    }

    private void replace(String name, Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception ignored) {
        }
    }
}
