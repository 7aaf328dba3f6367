/*
 * Wraps a cancelable Dialog built once in the constructor from the normalDialog style and a
 * caller-supplied layout. show only acts when the dialog is not showing and dismiss only when it
 * is, so repeated calls do nothing. findViewById looks up views in that layout.
 */
package com.velvelio.khalafi.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velvelio.khalafi.R;

public class PopupDialog {

    private Dialog popupDialog = null;

    public PopupDialog(Context _context, int dialogLayout) {
        popupDialog = new Dialog(_context, R.style.normalDialog);
        popupDialog.setContentView(dialogLayout);
        popupDialog.setCancelable(true);
    }

    public View findViewById(int id) {
        if (popupDialog != null)
            return popupDialog.findViewById(id);
        else
            return null;
    }

    public void show() {
        if (popupDialog != null && !popupDialog.isShowing())
            popupDialog.show();
    }

    public void dismiss() {
        if (popupDialog != null && popupDialog.isShowing())
            popupDialog.dismiss();
    }

    public Boolean isShowing() {
        if (popupDialog != null)
            return popupDialog.isShowing();
        else
            return false;
    }
}
