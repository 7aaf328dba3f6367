/*
 * Regroups an amount field after every edit by passing its text through MoneyFormatter.parse and
 * then format; with comma grouping, typing "1234" becomes "1,234".
 */
package com.velvelio.khalafi.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field grouped in thousands as it is typed.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field stays empty; otherwise parse would give 0 and the field would show "0".
        if (s.length() == 0)
            return;
        String formatted = MoneyFormatter.format(MoneyFormatter.parse(s.toString()));
        if (!formatted.equals(s.toString())) {
            // The watcher is detached during setText so the change does not call this method
            // again; the cursor is then put at the end.
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
