package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.view.View;

import com.velvelio.khalafi.adapter.recyclerAdapter.InquiryItemListener;
import com.velvelio.khalafi.model.CarDigest;

/**
 * Item tap returns the digest's request id with result -1 and closes the list. Other events are
 * ignored.
 */
class PricingInquiryListActivity$1 implements InquiryItemListener {
    final PricingInquiryListActivity activity;

    PricingInquiryListActivity$1(PricingInquiryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes inquiries, the list the adapter was built on, so they must change
        // together.
        CarDigest dig = activity.inquiries.get(position);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("RequestSeqId", dig.getRequestSeqId());
        activity.setResult(-1, resultIntent);
        activity.finish();
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onViewLongClick(View v) {
    }
}
