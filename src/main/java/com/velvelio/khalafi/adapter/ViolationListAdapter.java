/*
 * Reuses the base ViolationAdapter row and rewrites only the itemViolation text, passing each
 * row's title and the current keywords through TextFormatter.convert.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.ViolationAdapter;
import com.velvelio.khalafi.model.Violation;
import com.velvelio.khalafi.util.TextFormatter;

import java.util.ArrayList;

/**
 * The fines table's rows, with the searched words marked in the description.
 */
public class ViolationListAdapter extends ViolationAdapter {
    private String[] keywords;

    public ViolationListAdapter(Context context, ArrayList<Violation> violations) {
        super(context, violations);
    }

    /**
     * Only rows bound after this call use the new keywords; rows already on screen keep their text
     * until rebound.
     */
    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super runs first so the rest of the row is filled before the text is replaced.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.itemViolation)).setText(TextFormatter.convert(keywords, getItem(position).getTitle()));
        return view;
    }
}
