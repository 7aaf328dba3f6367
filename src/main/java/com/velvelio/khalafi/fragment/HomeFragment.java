/*
 * Home screen that shows the stored SMS inquiry result for the selected item and reacts to new
 * results. initSubclassViews settles the SMS sender number on SmsReceiver and draws the banner.
 * The SMS listener is registered with SmsReceiver only between onResume and onPause, and it either
 * redraws the banner or posts a notification. refreshWeekly decides whether the update prompt
 * shows, and a click on the prompt opens the store.
 */
package com.velvelio.khalafi.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.AccountManager;
import com.velvelio.khalafi.data.SmsInquiryRepository;
import com.velvelio.khalafi.data.InquiryStateStore;
import com.velvelio.khalafi.model.InquiryItem;
import com.velvelio.khalafi.model.SmsInfo;
import com.velvelio.khalafi.receiver.SmsListener;
import com.velvelio.khalafi.receiver.SmsReceiver;
import com.velvelio.khalafi.target.NegativePointTargetAct;
import com.velvelio.khalafi.target.PayBillTargetAct;
import com.velvelio.khalafi.target.ViolationsTargetAct;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.ui.notification.NotificationHelper;

import java.io.File;

public class HomeFragment extends AbstractHomeFragment {
    /**
     * Listens for inquiry results that arrive by SMS. It is attached in onResume and detached in onPause.
     */
    private SmsListener smsListener = new SmsListener() {
        @Override
        public void onViolationReceived(int id) {
            // Only a result for the item now shown updates the screen: the SMS button is
            // re-enabled, its label is reset and the banner is redrawn. Results for other ids
            // become notifications that open the violations screen.
            if (id == selectedIndex) {
                violationInquiryViaSmsDefault.setEnabled(true);
                violationInquiryViaSmsDefault.setText(getString(R.string.receive_by_sms));
                updateInquiryBanner();
            } else {
                NotificationHelper.show(getActivity(), id, getString(R.string.traffic_needs_attention),
                        R.drawable.ic_not, ViolationsTargetAct.class);
            }
        }

        @Override
        public void onNegativePointReceived(int id) {
            NotificationHelper.show(getActivity(), id, getString(R.string.gprs_needs_attention),
                    R.drawable.ic_not, NegativePointTargetAct.class);
        }

        @Override
        public void onBillReceived(int id) {
            NotificationHelper.show(getActivity(), id, getString(R.string.tel_needs_attention),
                    R.drawable.ic_not, PayBillTargetAct.class);
        }
    };

    public HomeFragment() {
        super("HomeFragment");
    }


    public static File getTempFile(String file) {
        return AppUtils.getExternalFile("android/data/" + AppUtils.appContext.getPackageName() + "/temp/" + file);
    }

    /**
     * Switches to secondaryUrl when no activity handles primaryUrl; the fallback itself is not
     * checked.
     */
    public static Intent createViewIntent(Context context, String primaryUrl, String secondaryUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrl));
        if (AppUtils.queryActivityCount(intent, context) == 0)
            intent.setData(Uri.parse(secondaryUrl));

        return intent;
    }

    @Override
    void initSubclassViews() {
        SmsInfo smsInfo = AccountManager.getInstance().getSmsInfo();
        // A missing SmsInfo is replaced by the default and saved, so later reads find one.
        if (smsInfo == null) {
            smsInfo = AccountManager.getInstance().defaultSmsInfo;
            AccountManager.getInstance().setSmsInfo(smsInfo);
        }
        // In live mode the sender comes from the stored SmsInfo, with a fixed number when it is
        // null or empty. Otherwise a different fixed number is used.
        if (SmsReceiver.useLiveNumbers) {
            SmsReceiver.secondarySender = smsInfo.getSenderNumber();
            if (SmsReceiver.secondarySender == null || SmsReceiver.secondarySender.equalsIgnoreCase("")) {
                SmsReceiver.secondarySender = "1101202020";
            }
        } else {
            SmsReceiver.secondarySender = "989000000000";
        }
        updateInquiryBanner();
    }

    /**
     * With no inquiry for selectedIndex the banner is hidden. Otherwise date, count, amount and
     * the optional extra line are filled and the click and delete handlers are set. The state for
     * selectedIndex is reset to 0 in both cases.
     */
    void updateInquiryBanner() {
        final InquiryItem inquiryItem = SmsInquiryRepository.getInstance().getInquiry(selectedIndex);
        if (inquiryItem == null) {
            swipeL.setVisibility(View.GONE);
        } else {
            swipeL.setVisibility(View.VISIBLE);
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inquiryItem.isUnread()) {
                        inquiryItem.setUnread(false);
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedIndex is read when the click happens, not when the handler is set.
                    SmsInquiryRepository.getInstance().deleteInquiry(selectedIndex);
                    swipeL.setVisibility(View.GONE);
                }
            });

            dateTV.setText(inquiryItem.getDate());
            String extra = inquiryItem.getCount() + " " + getString(R.string.ticket_text);
            countTV.setText(extra);
            // Commas are stripped before parsing, so "12,500" becomes 12500 and is shown through
            // MoneyFormatter. The value -1 shows an empty amount.
            int amount = Integer.valueOf(inquiryItem.getAmount().replace(",",""));
            amountTV.setText(amount != -1 ? MoneyFormatter.format(amount) : "");
            if (inquiryItem.getExtraLine() != null && !inquiryItem.getExtraLine().equalsIgnoreCase("")) {
                extraLineTV.setVisibility(View.VISIBLE);
                extraLineTV.setText(inquiryItem.getExtraLine());
            } else {
                extraLineTV.setVisibility(View.GONE);
            }
        }
        InquiryStateStore.getInstance().setState(selectedIndex, 0);
    }

    private void detachSmsListener() {
        SmsReceiver.removeListener(smsListener);
    }

    private void attachSmsListener() {
        SmsReceiver.addListener(smsListener);
    }

    @Override
    public void onResume() {
        // Attach and detach are paired so the listener, which touches views and getActivity, is
        // registered only while the fragment is resumed.
        attachSmsListener();
        super.onResume();
    }

    @Override
    public void onPause() {
        detachSmsListener();
        super.onPause();
    }

    @OnClick(R.id.update)
    void update() {
        Intent intent = AppUtils.getMarketIntent(getContext());

        // When nothing handles the store-app intent, the store's web URL is opened with a plain
        // view intent instead.
        if (AppUtils.queryActivityCount(intent, getContext()) == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getMarketUrl(getContext())));

        startActivity(intent);
    }

    @Override
    public void refreshWeekly() {
        // A pending SMS or a newer version code in settings shows the update prompt and skips the
        // parent's weekly refresh. The prompt is hidden and super.refreshWeekly runs only when
        // neither holds.
        if (smsPending) {
            updateTV.setVisibility(View.VISIBLE);
        } else if (AppSettings.getInstance().getLatestVersionCode() > AppUtils.getVersionCode(getContext())) {
            updateTV.setVisibility(View.VISIBLE);
        } else {
            updateTV.setVisibility(View.GONE);
            super.refreshWeekly();
        }
    }

}
