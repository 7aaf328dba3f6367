/*
 * Callback run when ads should be refreshed, taking no arguments.
 */
package com.velvelio.khalafi.ads;

public interface AdRefreshListener {
    void onRefresh();
}
