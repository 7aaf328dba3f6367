/*
 * Runs a one-time start-up step off the main thread and reports its start and finish to a
 * listener. The static cachedResult makes every run after the first in the same process skip the
 * login count.
 */
package com.velvelio.khalafi.util;

import android.content.Context;
import android.os.AsyncTask;

import com.velvelio.khalafi.data.CreditManager;

/**
 * Start-up preload: counts the login once per process; cachedResult keeps that the preload is
 * done until the app exits.
 */
public class StartupTask extends AsyncTask<Void, Void, Boolean> {

    public static Boolean cachedResult;

    /**
     * Must be set before execute, or onStart is missed; onPreExecute and onPostExecute call it on
     * the main thread.
     */
    private StartupListener listener;
    private boolean running;
    private boolean finished;

    public StartupTask(Context context) {
    }

    public void setListener(StartupListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        if (listener != null)
            listener.onStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Only the first run in a process reaches increaseLoginCount; later runs just return the
        // cached true.
        if (cachedResult == null) {
            CreditManager.getInstance().increaseLoginCount();
            cachedResult = true;
        }
        return cachedResult;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        running = false;
        finished = true;
        if (listener != null)
            listener.onFinish();
    }
}
