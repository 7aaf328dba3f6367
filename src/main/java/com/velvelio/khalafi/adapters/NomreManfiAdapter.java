/*
 * Adapts a list of NomreManfiItem objects, or of any subclass thanks to the wildcard type, into
 * rows of the row_nomre_manfi layout with four text columns. Rows are inflated only when the list
 * view offers no recycled view, and their child views are cached in a ViewHolder kept as the view
 * tag. Every bind rewrites all four texts and the row background, which alternates between two
 * colors by position.
 */
package com.velvelio.khalafi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.items.NomreManfiItem;
import com.velvelio.khalafi.ui.FTextView;

import java.util.ArrayList;

public class NomreManfiAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * The wildcard lets a caller pass a list of a NomreManfiItem subclass; the adapter only reads
     * from it.
     */
    private ArrayList<? extends NomreManfiItem> searchArrayList;

    public NomreManfiAdapter(Context context,
                             ArrayList<? extends NomreManfiItem> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public NomreManfiItem getItem(int position) {
        // Returns the typed item instead of Object, so callers need no cast; a position outside
        // the list throws from ArrayList.get.
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row gives back its
        // cached holder through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_nomre_manfi, null);
            holder = new ViewHolder();
            holder.itemRow = (FTextView) convertView.findViewById(R.id.itemRow);
            holder.itemTitle = (FTextView) convertView
                    .findViewById(R.id.itemTitle);
            holder.itemPersonal = (FTextView) convertView
                    .findViewById(R.id.itemPersonal);
            holder.itemPublicOrHeavy = (FTextView) convertView
                    .findViewById(R.id.itemPublicOrHeavy);
            holder.trNomreManfi = convertView.findViewById(R.id.trNomreManfi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemRow.setText(searchArrayList.get(position).getRow());
        holder.itemTitle.setText(searchArrayList.get(position).getTitle());
        holder.itemPersonal.setText(searchArrayList.get(position).getPersonal());
        holder.itemPublicOrHeavy.setText(searchArrayList.get(position)
                .getPublicOrHeavy());
        // Even positions take the first color and odd positions the second; the color is set on
        // every bind so a recycled row never keeps the color of its old position.
        switch (position % 2) {
            case 0:
                holder.trNomreManfi.setBackgroundColor(0xccffffff);
                break;
            case 1:
                holder.trNomreManfi.setBackgroundColor(0xaaffffff);
                break;
        }


        return convertView;
    }

    /**
     * Holds the four text columns and the row container that receives the background color.
     */
    static class ViewHolder {
        FTextView itemRow, itemTitle, itemPersonal, itemPublicOrHeavy;
        View trNomreManfi;
    }
}
