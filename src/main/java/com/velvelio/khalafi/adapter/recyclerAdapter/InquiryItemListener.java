/*
 * Callbacks for taps and long taps on inquiry rows, given either by position or by view.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

public interface InquiryItemListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onViewClick(View v);

    void onViewLongClick(View v);
}
