/*
 * Receives a search query when it is submitted and when search is closed.
 */
package com.velvelio.khalafi.callback;

public interface SearchListener {
    void onSearchClosed(String query);

    void onSearchQuery(String query);
}
