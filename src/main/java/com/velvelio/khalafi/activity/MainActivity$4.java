package com.velvelio.khalafi.activity;

/**
 * Opens the spinner drop-down as if tapped; onProfileSelect posts it with a delay.
 */
class MainActivity$4 implements Runnable {
    final MainActivity activity;

    MainActivity$4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.spinner.performClick();
    }
}
