/*
 * Inflates R.layout.dialog_input, takes its input_et field and wraps it in an AlertDialog built in
 * the constructor. The field is set to numeric entry and filled with the initial text. OK passes
 * the field's text at click time to onTextEntered, and cancel calls onCancel. view and input are
 * package-visible so TextInputDialog can change the layout and field after this constructor runs.
 */
package com.velvelio.khalafi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velvelio.khalafi.R;

/**
 * Asks for a number; OK hands the entered text to the callback, cancel calls onCancel.
 */
public class InputDialog {
    final View view;
    final EditText input;
    private final AlertDialog dialog;

    public InputDialog(Activity activity, String initialText, final ConfirmCallback callback) {
        view = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
        input = (EditText) view.findViewById(R.id.input_et);
        // Numeric entry is the default here; subclasses replace it after super returns.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(initialText);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The raw text is passed with no parsing or check, so it may be empty.
                        callback.onTextEntered(input.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    /**
     * Searches only this dialog's layout, and returns null when the id is not in it.
     */
    public View findView(int id) {
        return view.findViewById(id);
    }

    public void show() {
        dialog.show();
    }
}
