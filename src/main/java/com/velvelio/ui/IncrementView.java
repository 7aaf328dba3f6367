/*
 * Adds a "+" button and then a "-" button. Each click reads the bound field with
 * MoneyFormatter.parse, adds or subtracts the step and writes plain digits back, which a
 * MoneyTextWatcher on the field would regroup.
 */
package com.velvelio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvelio.khalafi.util.MoneyFormatter;

/**
 * A plus and a minus button that change the number of an EditText by a step (attribute
 * android:tag, 1000 when not given), never below zero.
 */
public class IncrementView extends LinearLayout {
    private EditText editText;

    public IncrementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton("+", 1);
        addButton("-", -1);
    }

    private void addButton(String text, final int sign) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until bindEditText has been called.
                if (editText != null) {
                    // The tag is parsed on every click, and a tag that is not a whole number
                    // throws NumberFormatException. With no tag, "-" turns "1,250,000" into
                    // 1249000 and turns "500" into 0 rather than -500.
                    long step = getTag() != null ? Long.parseLong(getTag().toString()) : 1000;
                    long value = MoneyFormatter.parse(editText.getText().toString()) + sign * step;
                    editText.setText(String.valueOf(Math.max(value, 0)));
                }
            }
        });
        addView(button);
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }
}
