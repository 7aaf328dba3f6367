/*
 * Reuses the base NomreManfiAdapter row view and only replaces the itemTitle text with the row
 * title run through TextFormatter.convert and the current highlight words.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.NomreManfiAdapter;
import com.velvelio.khalafi.model.NegativePointRow;
import com.velvelio.khalafi.util.TextFormatter;

import java.util.ArrayList;

/**
 * The negative-point table's rows, with the searched words marked in the description.
 */
public class NegativePointAdapter extends NomreManfiAdapter {
    private String[] highlights;

    public NegativePointAdapter(Context context, ArrayList<NegativePointRow> rows) {
        super(context, rows);
    }

    /**
     * Rows already on screen keep their old text until they are bound again.
     */
    public void setHighlights(String[] highlights) {
        this.highlights = highlights;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base view is built first so its other fields are set; only the title is overwritten.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.itemTitle)).setText(TextFormatter.convert(highlights, getItem(position).getTitle()));
        return view;
    }
}
