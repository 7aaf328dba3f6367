/*
 * Callbacks StartupTask makes before its background work and after it finishes.
 */
package com.velvelio.khalafi.util;

public interface StartupListener {
    void onStart();

    void onFinish();
}
