/*
 * Builds and shows one-off dialogs from the notification_alert layout, filling its title and
 * message FTextViews. The short form wires the layout's cancel button to close the dialog. The
 * long form hides that button and shows a link button that closes the dialog and opens btnLink.
 * Exceptions while showing or wiring are caught and dropped, so callers return normally.
 */
package com.velvelio.khalafi.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.utils.Commons;

public class AlertCreator {

    public static void showAlert(final Context context, String title,
                                 String message) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.notification_alert, null);
        ((FTextView) convertView.findViewById(R.id.title)).setText(title);
        ((FTextView) convertView.findViewById(R.id.msg)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The builder only supplies an empty dialog; the inflated layout is attached with setView
        // before show.
        final AlertDialog ad = builder.create();
        ad.setView(convertView);

        try {
            ad.show();
            // The button is wired after show; if show throws, the catch skips the wiring and the
            // method just returns.
            convertView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    public static void showAlert(final Context context, String title,
                                 String message, String btnText, final String btnLink) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.notification_alert, null);
        ((FTextView) convertView.findViewById(R.id.title)).setText(title);
        ((FTextView) convertView.findViewById(R.id.msg)).setText(message);
        // This variant swaps buttons: the cancel button is removed from the layout and the link
        // button is shown with btnText as its label.
        convertView.findViewById(R.id.cancelButton).setVisibility(View.GONE);
        FButton linkButton = (FButton) convertView.findViewById(R.id.linkButton);
        linkButton.setVisibility(View.VISIBLE);
        linkButton.setText(btnText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog ad = builder.create();
        ad.setView(convertView);

        try {
            ad.show();
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Commons.trackEvent("parse_noti", "linkButtonClicked", "success");
                    ad.cancel();
                    Intent goToIntent = new Intent(Intent.ACTION_VIEW);
                    goToIntent.setData(Uri.parse(btnLink));
                    try {
                        // When no app can handle btnLink, the exception is swallowed and the click
                        // only closes the dialog.
                        context.startActivity(goToIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
