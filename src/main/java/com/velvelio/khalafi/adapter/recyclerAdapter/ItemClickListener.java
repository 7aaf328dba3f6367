/*
 * Callback for a tapped row, passing the view and the row's id string.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

public interface ItemClickListener {
    /**
     * @param id the bill id or payment id that was tapped
     */
    void onItemClick(View view, String id);
}
