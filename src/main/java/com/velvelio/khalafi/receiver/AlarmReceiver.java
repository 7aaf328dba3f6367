/*
 * Runs when a per-profile alarm fires. It looks up the profile's bill identity, records analytics
 * and sends a one-time push tag, then checks both insurance records of that profile for coming
 * expiry, and finally re-arms the weekly reminder schedule. Expiry is counted in whole days,
 * rounded up. A record due within 21 days gets a notification, and one due in 1 to 6 days also
 * gets a follow-up alarm that InsuranceReceiver handles. Nothing happens when the profile id from
 * the intent has no bill identity.
 */
package com.velvelio.khalafi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OneSignal;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.data.InsuranceRepository;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.model.Insurance;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.target.InsuranceTargetAct;
import com.velvelio.ui.notification.NotificationHelper;

import java.util.concurrent.TimeUnit;

public class AlarmReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(final Context context, Intent intent) {
    Log.d(getClass().getName(),intent.toString());
    	// Sets the shared application context only if no earlier component did, so helpers that
    	// read AppUtils.appContext also work when this alarm started the process.
    	if(AppUtils.appContext == null)
        AppUtils.appContext = context.getApplicationContext();

        // The value is -1 when the extra is missing; getBill then decides, and a null result skips
        // all the work below.
        int profileId = intent.getIntExtra("profileIdKey", -1);
        
        BillIdentity billIdentity = BillManager.getInstance().getBill(profileId);

        if (billIdentity != null) {
            tagCarForAnalytics(billIdentity);

            checkInsuranceReminders(context, billIdentity.getProfileId());

            // Done before onReceive returns, since the process may be killed soon after it.
            WeeklyReminderSetter.sendScheduleBroadcast(context);
        }
    }

    private void checkInsuranceReminders(final Context context, final int profileId) {
        Insurance serverIns, thirdPartyIns;
        String msgText;
        long now = DateUtils.now();

        serverIns = InsuranceRepository.getInstance().getInsurance(profileId, 1);

        if (serverIns != null && serverIns.isEnabled()) {
            // Rounds up to whole days, so 36 hours left gives ceil(1.5) = 2. A record that expired
            // less than a day ago gives ceil(-0.04), which becomes 0 after the cast, so it still
            // counts as expiring today; one a full day past gives -1 and is skipped.
            long remainingTime = (long) Math.ceil((double) (serverIns.getExpiryTime() - now) / TimeUnit.DAYS.toMillis(1));
            if (remainingTime >= 0) {
                msgText = null;
                // 0 days gets the expired text and 1 to 20 days the countdown text with the day
                // count. 21 or more leaves msgText null, and nothing is shown.
                if (remainingTime == 0)
                    msgText = context.getString(R.string.insurance_server_expired);
                else if (remainingTime < 21)
                    msgText = context.getString(R.string.insurance_server_expire_days_notif,
                            remainingTime);

                if (msgText != null) {
                    NotificationHelper.show(context, profileId,
                            serverIns.getId(), msgText, R.drawable.ic_insurance, 1,
                            InsuranceTargetAct.class);

                    // A further check is scheduled only when 1 to 6 days are left;
                    // InsuranceReceiver takes over from there.
                    if (0L < remainingTime && remainingTime < 7) {
                        InsuranceReceiver.scheduleInsuranceAlarm(context, profileId, 1,
                                now, remainingTime);
                    }
                }
            }
        }

        // The same steps as above for the type 2 record, with its own strings and notification
        // type argument 2.
        thirdPartyIns = InsuranceRepository.getInstance().getInsurance(profileId, 2);

        if (thirdPartyIns != null && thirdPartyIns.isEnabled()) {
            long remainingTime = (long) Math.ceil((double) (thirdPartyIns.getExpiryTime() - now) / TimeUnit.DAYS.toMillis(1));
            if (remainingTime >= 0) {
                msgText = null;
                if (remainingTime == 0)
                    msgText = context.getString(R.string.insurance_third_party_expired);
                else if (remainingTime < 21)
                    msgText = context.getString(R.string.insurance_third_party_expire_days_notif,
                            remainingTime);

                if (msgText != null) {
                    NotificationHelper.show(context, profileId,
                            thirdPartyIns.getId(), msgText, R.drawable.ic_insurance, 2,
                            InsuranceTargetAct.class);

                    if (0L < remainingTime && remainingTime < 7) {
                        InsuranceReceiver.scheduleInsuranceAlarm(context, profileId, 2,
                                now, remainingTime);
                    }
                }
            }
        }
    }

    /**
     * Sends the coin count on every alarm. The car id tag goes to OneSignal only once: the
     * AppSettings flag is set after sending, so later alarms skip it.
     */
    private void tagCarForAnalytics(BillIdentity billIdentity) {
        Analytics.trackEvent("IAP", "Check Data", "Coin Count", CreditManager.getInstance().getCoinCount());

        if (!AppSettings.getInstance().hasTaggedCar()) {
            OneSignal.sendTag("carId", String.valueOf(billIdentity.getCarId()));
            AppSettings.getInstance().setCarTagged(true);
        }
    }
}
