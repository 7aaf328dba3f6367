/*
 * Shows the about screen. On view creation the layout is inflated and bound, then filled with the
 * app name, version and build date, and the SMS contact row is shown or hidden from AppSettings.
 * Click handlers open the web site, an SMS composer or an email composer, each through an Intent.
 * getVersionName, getBuildDate, sendEmail and shareApp are static and need only a Context, so they
 * work without this fragment; getVersionName feeds the version line and the SMS and email
 * subjects.
 */
package com.velvelio.khalafi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.date.DateUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ContactFragment extends BaseFragment {

    @Bind(R.id.app_version)
    TextView appVersionTV;
    @Bind(R.id.release_date)
    TextView releaseDateTV;
    @Bind(R.id.sms)
    TextView smsContactTV;

    public ContactFragment() {
        super("ContactFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.string.contact_us;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding must come before updateInfo, which writes to the bound text views.
        ButterKnife.bind(this, rootView);
        updateInfo();
        return rootView;
    }

    /**
     * If SMS contact is disabled in settings, the row is hidden. A non-empty link that no
     * installed activity can open also hides it. Otherwise the row shows, and the settings title
     * replaces its text only when the link contains "://". For example, an enabled setting with an
     * empty link shows the layout's own text, and a tap then takes the SMS-composer branch of
     * sendSms.
     */
    private void updateInfo() {
        String data = getString(R.string.app_over_tehran_traffic_title);
        data += "\n" + getString(R.string.app_version, getVersionName(getContext()));
        appVersionTV.setText(data);

        String release_date = getString(R.string.release_date, getBuildDate(getContext()));
        releaseDateTV.setText(release_date);

        final boolean shouldSendSms = AppSettings.getInstance().isSmsContactEnabled();
        final String smsLink = AppSettings.getInstance().getSmsContactLink();

        if (!shouldSendSms) {
            smsContactTV.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(smsLink) && AppUtils.queryActivityCount(new Intent(Intent.ACTION_VIEW, Uri.parse(smsLink)), getContext()) <= 0) {
            smsContactTV.setVisibility(View.GONE);
        } else {
            smsContactTV.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(smsLink) && smsLink.contains("://")) {
                smsContactTV.setText(AppSettings.getInstance().getSmsContactTitle());
            }
        }
    }

    @OnClick(R.id.site)
    void site() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example")));
    }

    /**
     * A null context falls back to the application context, which sendShareIntent then starts in a
     * new task.
     */
    public static void shareApp(Context context) {
        if (context == null) context = AppUtils.appContext;
        sendShareIntent(context);
    }

    private static void sendShareIntent(Context context) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.share_info, AppUtils.getMarketUrl(context)));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_over_tehran_traffic_title));
        Intent chooser = Intent.createChooser(emailIntent, context.getString(R.string.choose_share_method));
        // The application context has no task of its own to start the chooser in.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    @OnClick(R.id.sms)
    void sendSms() {
        // A link containing "://" is opened as a URI, and nothing happens when no activity handles
        // it. Any other value composes an SMS to the secondary_sender string, with the
        // version-bearing subject as its body.
        String smsLink = AppSettings.getInstance().getSmsContactLink();

        if (smsLink.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(smsLink));
            if (AppUtils.queryActivityCount(intent, getContext()) > 0)
                startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                // getDefaultSmsPackage exists from API 19. When it returns null, the intent is
                // left unpinned and the system picks the app.
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getContext());

                final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", getString(R.string.secondary_sender), null));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_subject, getVersionName(getContext())) + "\n");

                if (defaultSmsPackageName != null)
                    sendIntent.setPackage(defaultSmsPackageName);
                startActivity(sendIntent);
            } else {
            /*
             * HERE FOR OLDER THAN KITKAT
             */
                final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // Before API 19 the composer is reached through this MIME type, with the recipient
                // and text in the "address" and "sms_body" extras.
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", getString(R.string.secondary_sender));
                smsIntent.putExtra("sms_body", getString(R.string.email_subject, getVersionName(getContext())) + "\n");
                startActivity(smsIntent);
            }
        }
    }

    @OnClick(R.id.email)
    void onEmailClicked() {
        sendEmail(getContext());
    }

    /**
     * The composer starts only when queryActivityCount finds a handler. With none, the call does
     * nothing and reports nothing.
     */
    public static void sendEmail(Context context) {
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setData(Uri.parse("mailto:"));
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject, getVersionName(context)));
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        if (AppUtils.queryActivityCount(send, context) > 0)
            context.startActivity(send);
    }

    /**
     * Joins versionName and versionCode with a dot, so name "2.1" and code 15 give "2.1.15". If
     * the package lookup fails, the empty string is returned.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName + "." + info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    // The build date is taken from the timestamp of classes.dex inside the APK
    public static String getBuildDate(Context context) {
        String buildDate = "";
        // Any failure, including an APK with no classes.dex entry, leaves buildDate as the empty
        // string, so the release-date line is formatted with an empty date.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            long time = ze.getTime();
            zf.close();
            buildDate = DateUtils.toDisplayDate(DateUtils.fromMillis(time)).toString();
        } catch (Exception ignored) {
        }
        return buildDate;
    }

}
