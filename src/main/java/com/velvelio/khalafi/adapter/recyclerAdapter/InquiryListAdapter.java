/*
 * Binds CarDigest entries to item_inquiry rows: the holder caches the name and price views, each
 * bind fills them with the digest's name and its price formatted by MoneyFormatter, and a tap
 * calls onItemClick with the bound position. Only onItemClick is ever called from this adapter.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.CarDigest;
import com.velvelio.khalafi.util.MoneyFormatter;

import java.util.ArrayList;

/**
 * The priced cars, one line each: the car's name and its price; a tap tells the listener.
 */
public class InquiryListAdapter extends RecyclerView.Adapter<InquiryListAdapter.Holder> {
    private final ArrayList<CarDigest> digests;
    private InquiryItemListener listener;

    /**
     * digests is held by reference, not copied, so changes the owner makes appear once the adapter
     * is notified.
     */
    public InquiryListAdapter(Activity activity, ArrayList<CarDigest> digests) {
        this.digests = digests;
    }

    public void setOnItemClickListener(InquiryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        CarDigest digest = digests.get(position);
        holder.name.setText(digest.getName());
        holder.price.setText(MoneyFormatter.format(digest.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets the tap;
                // with none set the tap is ignored.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return digests.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.carNameTV);
            price = (TextView) view.findViewById(R.id.estimatedPriceTV);
        }
    }
}
