/*
 * Receives the date that a DatePickerDialog reads from its wheels when OK is clicked.
 */
package com.velvelio.khalafi.dialog;

import com.velvelio.khalafi.util.date.JalaliDate;

public interface DateSelectListener {
    void onDateSelected(JalaliDate date);
}
