/*
 * Debounces search typing on a background thread, then posts delivery of the query to the UI
 * thread; running and cancelled are volatile so changes made on other threads are seen by this
 * loop.
 */
package com.velvelio.khalafi.activity;

import android.support.v4.app.Fragment;

import com.velvelio.khalafi.callback.SearchListener;

/**
 * Waits until typing has paused, then hands the search view's query to the shown fragment.
 * A keystroke during the wait sets cancelled, which starts the wait again.
 */
class SearchTask implements Runnable {
    static final long DELAY = 400;
    private final AbstractMainActivity activity;
    volatile boolean running = true;
    volatile boolean cancelled;

    SearchTask(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            do {
                cancelled = false;
                // A keystroke that sets cancelled during this sleep repeats the loop, so delivery
                // comes 400 ms after the last keystroke; running set false ends the wait.
                Thread.sleep(DELAY);
            } while (cancelled && running);
        } catch (InterruptedException e) {
            running = false;
        }
        if (!running)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = activity.getCurrentFragment(activity.getSupportFragmentManager());
                // Rechecked on the UI thread, since running may be cleared after posting; only a
                // fragment that is a SearchListener gets the query.
                if (running && fragment instanceof SearchListener && activity.searchView != null)
                    ((SearchListener) fragment).onSearchQuery(activity.searchView.getQuery().toString());
                running = false;
            }
        });
    }
}
