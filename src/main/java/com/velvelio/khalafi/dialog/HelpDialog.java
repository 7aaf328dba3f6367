/*
 * Shows the given content view, sized to wrap it, in a focusable PopupWindow below an anchor view.
 * The white background and outside-touchable setting let a touch outside the popup close it.
 */
package com.velvelio.khalafi.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A help popup beside the view that asked for it; a tap outside closes it.
 */
public class HelpDialog {
    private final PopupWindow popup;

    public HelpDialog(Context context, View content) {
        // The last argument makes the popup focusable, so it takes key events such as back.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // Places the popup under the anchor's bottom-left corner.
        popup.showAsDropDown(anchor);
    }
}
