/*
 * Turns a list of ViolationItem objects, or of a subclass, into rows of the row_violation layout
 * showing a code, a title and big-city, other-city and village values. A row is inflated and
 * searched for its five text views only when no recycled view is offered; the views are cached in
 * a ViewHolder set as the row's tag. Every call to getView overwrites all five texts and picks one
 * of two background colors from the position's parity.
 */
package com.velvelio.khalafi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.items.ViolationItem;
import com.velvelio.khalafi.ui.FTextView;

import java.util.ArrayList;

public class ViolationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * The wildcard accepts lists of ViolationItem subclasses; the adapter only reads elements and
     * never adds any.
     */
    private ArrayList<? extends ViolationItem> searchArrayList;

    public ViolationAdapter(Context context,
                            ArrayList<? extends ViolationItem> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public ViolationItem getItem(int position) {
        // Returns the element typed as ViolationItem; an out-of-range position throws from
        // ArrayList.get.
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not tied to the item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list view has no row to reuse, so one is inflated and its
        // lookups are cached; otherwise the tag set here earlier is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_violation, null);
            holder = new ViewHolder();
            holder.itemCode = (FTextView) convertView
                    .findViewById(R.id.itemCode);
            holder.itemViolation = (FTextView) convertView
                    .findViewById(R.id.itemViolation);
            holder.itemBigCity = (FTextView) convertView
                    .findViewById(R.id.itemBigCity);
            holder.itemOtherCity = (FTextView) convertView
                    .findViewById(R.id.itemOtherCity);
            holder.itemVillage = (FTextView) convertView
                    .findViewById(R.id.itemVillage);
            holder.tvio = convertView.findViewById(R.id.tvio);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All five texts are overwritten on every bind, so a recycled row shows none of the
        // content it held before.
        holder.itemCode.setText(searchArrayList.get(position).getCode());
        holder.itemViolation.setText(searchArrayList.get(position).getTitle());
        holder.itemBigCity.setText(searchArrayList.get(position).getBigCity());
        holder.itemOtherCity.setText(searchArrayList.get(position)
                .getOtherCity());
        holder.itemVillage.setText(searchArrayList.get(position).getVillage());
        // Position 0 gets the first color, 1 the second and 2 the first again; setting it on each
        // bind keeps recycled rows consistent.
        switch (position % 2) {
            case 0:
                holder.tvio.setBackgroundColor(0xbbffffff);
                break;
            case 1:
                holder.tvio.setBackgroundColor(0x88ffffff);
                break;
        }

        return convertView;
    }

    /**
     * Caches the five text views and the row container that receives the background.
     */
    static class ViewHolder {
        FTextView itemCode, itemViolation, itemBigCity, itemOtherCity,
                itemVillage;
        View tvio;
    }
}
