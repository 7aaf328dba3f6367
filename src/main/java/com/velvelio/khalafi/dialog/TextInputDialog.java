/*
 * Reuses InputDialog's dialog and callbacks, then adds a title, switches the field to plain text
 * and sets a hint.
 */
package com.velvelio.khalafi.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.velvelio.khalafi.R;

/**
 * Asks for a line of text under a title.
 */
public class TextInputDialog extends InputDialog {

    public TextInputDialog(Activity activity, String title, String initialText, String hint, ConfirmCallback callback) {
        super(activity, initialText, callback);
        ((TextView) findView(R.id.title_tv)).setText(title);
        // Must follow super, which set numeric input; the initial text set there is kept.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(hint);
    }
}
