/*
 * Lists year strings in the pricing spinner using the spinner_pricing_carinfo_item layout and
 * ArrayAdapter's default binding.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velvelio.khalafi.R;

import java.util.ArrayList;

/**
 * The years of the pricing form.
 */
public class YearAdapter extends ArrayAdapter<String> {
    public YearAdapter(Context context, ArrayList<String> years) {
        super(context, R.layout.spinner_pricing_carinfo_item, years);
    }
}
