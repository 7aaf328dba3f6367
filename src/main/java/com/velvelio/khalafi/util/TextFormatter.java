/*
 * Wraps every case-sensitive occurrence of each word in a background-colour span; a null word
 * array gives the text back unmarked.
 */
package com.velvelio.khalafi.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

/**
 * Marks the searched words in a text.
 */
public class TextFormatter {

    public static CharSequence convert(String[] words, String text) {
        SpannableString result = new SpannableString(text);
        if (words == null)
            return result;
        for (String word : words) {
            // indexOf finds an empty word at index 0 and then never advances, so the loop would
            // not end.
            if (word.isEmpty())
                continue;
            // The search resumes after each match, so matches do not overlap: "aa" in "aaa" marks
            // only 0 to 2.
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length()))
                result.setSpan(new BackgroundColorSpan(0xFFFFEB3B), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
