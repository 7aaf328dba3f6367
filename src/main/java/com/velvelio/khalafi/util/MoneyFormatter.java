/*
 * Converts between amounts and their grouped text, and dp sizes to pixels; parse reads back what
 * format writes, and MoneyTextWatcher and IncrementView rely on that pair.
 */
package com.velvelio.khalafi.util;

import android.content.Context;

import java.text.DecimalFormat;

public class MoneyFormatter {

    /**
     * Groups thousands with commas, e.g. 1250000 gives "1,250,000".
     */
    public static String format(long amount) {
        return new DecimalFormat("#,###").format(amount);
    }

    /**
     * The number in a formatted amount, e.g. "1,250,000" gives 1250000; no digits give 0.
     */
    public static long parse(String text) {
        // Every non-digit is dropped, the minus sign too, so "-1,250" gives 1250.
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
