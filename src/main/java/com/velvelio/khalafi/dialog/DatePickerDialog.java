/*
 * A DialogFragment that builds an AlertDialog of three NumberPickers from
 * R.layout.dialog_date_picker, set from the initial JalaliDate. The year wheel spans five years
 * either side, the month wheel 1 to 12, and the day wheel 1 to 31. OK builds a JalaliDate from the
 * three wheel values and passes it to the listener, while cancel only closes. The empty
 * constructor leaves both fields null, and onCreateDialog reads initial, so the fragment must be
 * built with the two-argument constructor.
 */
package com.velvelio.khalafi.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.NumberPicker;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.date.JalaliDate;

/**
 * Picks a Jalali date with year, month and day wheels.
 */
public class DatePickerDialog extends DialogFragment {
    private JalaliDate initial;
    private DateSelectListener listener;

    public DatePickerDialog() {
    }

    public DatePickerDialog(JalaliDate initial, DateSelectListener listener) {
        this.initial = initial;
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        // The fixed tag lets the fragment manager find this dialog again.
        show(manager, "DatePickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        // An initial year of 1400 gives a wheel from 1395 to 1405, starting on 1400.
        final NumberPicker year = picker(view, R.id.year_picker, initial.getYear() - 5, initial.getYear() + 5, initial.getYear());
        final NumberPicker month = picker(view, R.id.month_picker, 1, 12, initial.getMonth());
        // The day wheel offers 1 to 31 for every month, so the listener can receive month 12 with
        // day 31.
        final NumberPicker day = picker(view, R.id.day_picker, 1, 31, initial.getDay());
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The values are read when OK is clicked, so the wheels' last positions
                        // are what the listener gets.
                        listener.onDateSelected(new JalaliDate(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The range is set before the value so that the value is checked against the new bounds.
     */
    private static NumberPicker picker(View view, int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
