/*
 * Same grid cells and colours as PaintItemAdapter, but a cell is marked when its part was replaced
 * rather than painted.
 */
package com.velvelio.khalafi.adapter;

import android.content.Context;

import com.velvelio.khalafi.model.PaintItem;

import java.util.ArrayList;

/**
 * The body parts, marked when replaced.
 */
public class ReplacedItemAdapter extends PaintItemAdapter {

    public ReplacedItemAdapter(Context context, ArrayList<PaintItem> items) {
        super(context, items);
    }

    @Override
    boolean isMarked(PaintItem item) {
        return item.isReplaced();
    }
}
