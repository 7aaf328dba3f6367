/*
 * Holds the garden page and a one-button message dialog that any club screen can show. The dialog
 * closes through its button, whose label the caller supplies.
 */
package crbt.electrocom.crbt;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The members' garden page.
 */
public class Garden_Page extends ClubPage {
    @Override
    int getTitleRes() {
        return R.string.club_garden;
    }

    /**
     * A message with one button that closes it.
     */
    public static void ShowDialog(Context context, String message, String buttonLabel) {
        // The dialog is final so the click listener can dismiss this same dialog. Showing it needs
        // a context that can host windows, such as an Activity.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dilogonebtn);
        ((TextView) dialog.findViewById(R.id.title2)).setText(message);
        Button button = (Button) dialog.findViewById(R.id.deleteOnBtnDLG);
        button.setText(buttonLabel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
