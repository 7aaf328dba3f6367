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

    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
