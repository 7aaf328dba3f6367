package com.velvelio.khalafi.adapter.recyclerAdapter;

import com.velvelio.khalafi.model.ViolationItem;

public interface ItemClickListener2 {
    void onPaymentClick(ViolationItem item);

    void onSelectionChanged(ViolationItem item);
}
