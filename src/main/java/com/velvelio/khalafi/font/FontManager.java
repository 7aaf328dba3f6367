/*
 * Keeps one shared cache of typefaces created from the app assets under Fonts/. initialize must
 * supply a Context first, since load returns null without one. Each name is created once and then
 * served from lists that stay index-aligned.
 */
package com.velvelio.khalafi.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class FontManager
{
    static FontManager instance = new FontManager();
    Context ctx;

    List<String> fontNames = new ArrayList<String>();
    List<Typeface> typefaces = new ArrayList<Typeface>();
    List<Integer> styles = new ArrayList<Integer>();

    public static FontManager getInstance()
    {
        return instance;
    }

    public void initialize(Context context)
    {
        this.ctx = context;
    }

    public Typeface load(String fontname)
    {
        return load ( fontname, false );
    }

    public Typeface load(String fontname, boolean isFStyle )
    {
        Typeface font = null;
        if (ctx == null || fontname == null)
            return null;

        String fnt = null;
        fnt = fontname;

        if (fnt.length() == 0)
            return null;

        // Lookup and storage both use the lower-cased name, so 'Bold.ttf' and 'bold.ttf' share one
        // entry, created from whichever spelling was requested first.
        int idx = fontNames.indexOf(fnt.toLowerCase());
        if (idx >= 0)
        {
            font = typefaces.get(idx);
        }
        else
        {
            String cmpltFontName = "Fonts/" + fnt;
            font = Typeface.createFromAsset(ctx.getAssets(), cmpltFontName);
            fontNames.add(fnt.toLowerCase());
            typefaces.add(font);
            if ( isFStyle )
                styles.add(1) ;
            else
                styles.add(0);
        }

        return font;
    }
}
