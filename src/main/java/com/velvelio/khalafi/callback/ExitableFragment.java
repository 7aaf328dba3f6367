/*
 * Hook through which a fragment is told that it is being exited.
 */
package com.velvelio.khalafi.callback;

public interface ExitableFragment {
    void onExit();
}
