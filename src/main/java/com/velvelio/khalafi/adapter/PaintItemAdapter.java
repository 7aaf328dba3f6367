/*
 * Shows each body part's label in a grid cell coloured by one yes/no test; isMarked is the only
 * hook, so ReplacedItemAdapter changes the test while keeping the layout and colours.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.model.PaintItem;

import java.util.ArrayList;

/**
 * The body parts, marked when painted.
 */
public class PaintItemAdapter extends ArrayAdapter<PaintItem> {

    public PaintItemAdapter(Context context, ArrayList<PaintItem> items) {
        super(context, R.layout.grid_item_part, items);
    }

    boolean isMarked(PaintItem item) {
        return item.isPainted();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid_item_part layout's root must be a TextView, since the view that ArrayAdapter
        // returns is cast to one.
        TextView view = (TextView) super.getView(position, convertView, parent);
        PaintItem item = getItem(position);
        view.setText(item.getLabel());
        view.setBackgroundColor(isMarked(item) ? 0xFFE53935 : 0xFFE8F5E9);
        return view;
    }
}
