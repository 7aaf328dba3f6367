/*
 * Lists bills in a RecyclerView, each row showing a bill id and a payment id with a copy control
 * beside each. Tapping a control recolors that id to mark it as used and hands the matching id
 * string to the registered ItemClickListener; without a listener, a tap does nothing. The listener
 * field is read at click time, so setItemClickListener may be called before or after rows are
 * bound.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.BillItem;
import com.velvelio.khalafi.util.AppUtils;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

public class BillGprsAdapter  extends RecyclerView.Adapter<BillGprsAdapter.MyViewHolder> {
    private ArrayList<BillItem> bills;
    ItemClickListener itemClickListener;

    public BillGprsAdapter(ArrayList<BillItem> bills) {
        this.bills = bills;
        // Stable ids come from getItemId, which returns the row position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row kind, so every row uses the same layout.
        return 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_json_abbviation_record,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The bill and the holder are final so the click handlers below act on this row's data.
        final BillItem bill = bills.get(position);
        holder.billIdTV.setText(bill.getBillId());
        holder.paymentIdTV.setText(bill.getPaymentId());
        // Both colors are reset on each bind because a recycled holder may still show the used
        // color from a tap on an earlier row.
        holder.billIdTV.setTextColor(AppUtils.getColor(R.color.key));
        holder.paymentIdTV.setTextColor(AppUtils.getColor(R.color.key));
        holder.copyBillId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The color changes only when a listener exists, so the row is marked used
                    // only if the id is actually handed on.
                    holder.billIdTV.setTextColor(AppUtils.getColor(R.color.default_value));
                    itemClickListener.onItemClick(v, bill.getBillId());
                }
            }
        });
        holder.copyPaymentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    holder.paymentIdTV.setTextColor(AppUtils.getColor(R.color.default_value));
                    itemClickListener.onItemClick(v, bill.getPaymentId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return bills.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.billIdTV)
        TextView billIdTV;
        @Bind(R.id.copyBillId)
        View copyBillId;
        @Bind(R.id.paymentIdTV)
        TextView paymentIdTV;
        @Bind(R.id.copyPaymentId)
        View copyPaymentId;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
