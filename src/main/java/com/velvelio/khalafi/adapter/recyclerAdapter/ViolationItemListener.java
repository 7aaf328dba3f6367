/*
 * Callbacks for a violation row's pay action and for changes to its selection.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import com.velvelio.khalafi.model.ViolationItem;

public interface ViolationItemListener {
    void onPaymentClick(ViolationItem item);

    void onSelectionChanged(ViolationItem item);
}
