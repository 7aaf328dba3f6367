/*
 * Binds a list of KhalafiItem records to list rows built from row_khalafi_user, showing each
 * item's pay, iter and date and, when present, an extra line. getView inflates a row only when the
 * list view offers no recycled one, caches its child views in a ViewHolder stored as the view's
 * tag and rebinds every field on each call. Row backgrounds alternate between two colors by
 * position.
 */
package com.velvelio.khalafi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.items.KhalafiItem;
import com.velvelio.khalafi.ui.FTextView;

import java.util.ArrayList;

public class KhalafiAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Holds the same list object the caller passed in, not a copy, so getCount and getView see any
     * later edits the caller makes to it.
     */
    private ArrayList<KhalafiItem> searchArrayList;

    public KhalafiAdapter(Context context,
                          ArrayList<KhalafiItem> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_khalafi_user, null);
            holder = new ViewHolder();
            holder.itemMablagh = (FTextView) convertView
                    .findViewById(R.id.itemMablagh);
            holder.itemTedad = (FTextView) convertView
                    .findViewById(R.id.itemTedad);
            holder.itemTarikh = (FTextView) convertView
                    .findViewById(R.id.itemTarikh);
            holder.itemExtraLine = (FTextView) convertView
                    .findViewById(R.id.itemExtraLine);
            holder.ll = convertView.findViewById(R.id.llKhalafiRow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemMablagh.setText(searchArrayList.get(position).getPay());
        holder.itemTedad.setText(searchArrayList.get(position).getIter());
        holder.itemTarikh.setText(searchArrayList.get(position).getDate());
        String extraLine = searchArrayList.get(position).getExtraLine();
        // Both branches set visibility because a recycled row may still be hidden or shown from
        // the item it displayed before; an extra line that is null or empty hides the view.
        if (extraLine == null || extraLine.equalsIgnoreCase("")) {
            holder.itemExtraLine.setVisibility(View.GONE);
        } else {
            holder.itemExtraLine.setVisibility(View.VISIBLE);
            holder.itemExtraLine.setText(extraLine);
        }

        // Positions are never negative, so the remainder is only 0 or 1: rows 0, 2 and 4 get the
        // first color and rows 1, 3 and 5 get the second.
        switch (position % 2) {
            case 0:
                holder.ll.setBackgroundColor(0x66000000);
                break;
            case 1:
                holder.ll.setBackgroundColor(0xAA000000);
                break;
        }

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the lookups.
     */
    static class ViewHolder {
        FTextView itemMablagh;
        FTextView itemTedad;
        FTextView itemTarikh;
        FTextView itemExtraLine;
        View ll;
    }
}
