/*
 * Plain BaseAdapter over a list of payment choices: each row is a row_pay_bill view whose root is
 * an FTextView showing the item's title, and the row position doubles as its id.
 */
package com.velvelio.khalafi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.items.PayBillItem;
import com.velvelio.khalafi.ui.FTextView;

import java.util.ArrayList;

/**
 * The ways to pay a bill, one title a row.
 */
public class PayBillAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<PayBillItem> items;

    public PayBillAdapter(Context context, ArrayList<PayBillItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PayBillItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation and only get new text, which is why the cast requires the
        // layout root to be the FTextView itself.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_pay_bill, parent, false);
        ((FTextView) convertView).setText(items.get(position).getTitle());
        return convertView;
    }
}
