/*
 * Subclasses implement execute and reach the Context given at construction through the protected
 * field.
 */
package com.velvelio.khalafi.util;

import android.content.Context;

/**
 * An action that a dialog runs again on request, e.g. a retry.
 */
public abstract class ContextTask {
    protected final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    public abstract void execute();
}
