/*
 * Shows short toasts through AppUtils.appContext, which must be set before any call; showMessage
 * and showError display the same plain toast as show.
 */
package com.velvelio.ui.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.velvelio.khalafi.util.AppUtils;

/**
 * Toasts shown through the application context.
 */
public class Toaster {

    public static void show(String message) {
        Toast.makeText(AppUtils.appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the toast at a point of the screen, e.g. under a view whose location was read.
     */
    public static void showAt(String message, int[] screenXY) {
        Toast toast = Toast.makeText(AppUtils.appContext, message, Toast.LENGTH_SHORT);
        // The offsets count from the top-left corner, which matches the pair
        // View.getLocationOnScreen fills.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, screenXY[0], screenXY[1]);
        toast.show();
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showError(String message) {
        show(message);
    }
}
