/*
 * Watches incoming SMS for replies from the inquiry numbers and turns them into stored bill,
 * violation or negative point data. The message parts are joined, the sender is matched against
 * the configured numbers, and keywords in the text pick the kind. The reply is assigned to the
 * first alarm entry whose inquiry state for that kind is 1. Each handler parses or stores the
 * text, updates InquiryStateStore, and tells the registered SmsListeners or, with none registered,
 * posts a notification; it then aborts the broadcast and writes the text into the SMS inbox
 * itself.
 */
package com.velvelio.khalafi.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.data.AccountManager;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.BillStore;
import com.velvelio.khalafi.data.SmsInquiryRepository;
import com.velvelio.khalafi.data.InquiryStateStore;
import com.velvelio.khalafi.data.NegativePointStore;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.khalafi.model.BillData;
import com.velvelio.khalafi.model.InquiryItem;
import com.velvelio.khalafi.model.SmsInfo;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.khalafi.util.date.JalaliDate;
import com.velvelio.khalafi.target.NegativePointTargetAct;
import com.velvelio.khalafi.target.PayBillTargetAct;
import com.velvelio.khalafi.target.ViolationsTargetAct;
import com.velvelio.ui.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * The sender numbers are static and rewritten on each SMS, so they hold the values from the
     * last message processed.
     */
    public static String primarySender;
    public static String secondarySender;
    public static String tertiarySender;

    /**
     * When false, both senders are set to one fixed number instead of the numbers from SmsInfo.
     */
    public static boolean useLiveNumbers = true;

    /**
     * Cached per receiver instance. It is set on the first onReceive, and the handlers use it to
     * write to the inbox.
     */
    private ContentResolver contentResolver;
    public static String pendingBody = "";
    public static String pendingSender = "";

    /**
     * Shared by all instances. A non-empty list replaces the notifications with listener calls, so
     * code that registers must call removeListener when done.
     */
    public static List<SmsListener> listeners = new ArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {
    	if(AppUtils.appContext == null)
        AppUtils.appContext = context.getApplicationContext();

        if (contentResolver == null)
            contentResolver = context.getContentResolver();

        // Runs before the action check, so any broadcast that reaches this receiver refreshes the
        // reminder schedule.
        refreshWeeklyReminder();

        if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
            return;

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        if (bundle != null) {
            final Resources res = context.getResources();
            final Object[] pdus = (Object[]) bundle.get("pdus");
            SmsInfo smsInfo = AccountManager.getInstance().getSmsInfo();
            // Falls back to AccountManager's default info so the number lookups below always have
            // a source.
            if (smsInfo == null)
                smsInfo = AccountManager.getInstance().defaultSmsInfo;

            if (useLiveNumbers) {
                primarySender = smsInfo.getPrimaryNumber();
                secondarySender = smsInfo.getSecondaryNumber();

                // A missing or empty number is replaced by a fixed fallback number.
                if (primarySender == null || primarySender.equalsIgnoreCase(""))
                    primarySender = "1101202020";

                if (secondarySender == null || secondarySender.equalsIgnoreCase(""))
                    secondarySender = "1101202020";
            }
            else
                primarySender = secondarySender = "989000000000";

            // state picks the handler after classification: 2 for violation, 3 for bill, 4 for
            // negative point and 0 for none. message_profileId stays 0 unless a matching entry is
            // found.
            int state = 0;
            int message_profileId = 0;
            String address = "";

            if (pdus != null && pdus.length > 0) {
                // The first part supplies the sender address, and later the address and timestamp
                // written to the inbox.
                SmsMessage mm = SmsMessage.createFromPdu((byte[]) pdus[0]);

                address = mm.getOriginatingAddress();

                String msg = "";

                // A long SMS arrives as several PDUs, and their bodies are joined in order. A part
                // whose body can't be read is skipped and the rest are kept.
                for (Object pdu : pdus) {

                    SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);

                    try {
                        if (message != null && message.getMessageBody() != null)
                            msg += message.getMessageBody();
                    } catch (Exception e) {
                    }
                }


                // Substring match, so an address with a prefix in front of a configured number
                // still matches.
                if (address.contains(secondarySender) || address.contains(primarySender)) {
                    Log.d("KHALAFI", "received message from violation or negative point phone");
                    List<AlarmEntry> list = BillManager.getInstance().getAlarmEntries();
                    // A null list counts as empty, which leaves state at 0.
                    List<AlarmEntry> alarmList = list == null ? new ArrayList<AlarmEntry>() : list;

                    // && binds tighter than ||, so this means no_violation alone, or no_violation2
                    // together with out_of_time. It is tested before the violation keyword, so a
                    // text that matches both goes to the bill path.
                    if ( msg.contains(res.getString(R.string.no_violation)) ||
                            msg.contains(res.getString(R.string.no_violation2)) && msg.contains(res.getString(R.string.out_of_time))) {

                        for (int i = 0; i < alarmList.size(); i++) {
                            // The reply goes to the first entry whose bill state is 1. If no entry
                            // has it, state stays 0 and the message is left alone.
                            if (InquiryStateStore.getInstance().getState(alarmList.get(i).getId()).getBillState() == 1) {
                                message_profileId = alarmList.get(i).getId();
                                state = 3;
                                break;
                            }
                        }
                    }
                    else if (msg.contains(res.getString(R.string.violation))) {
                        for (int i = 0; i < alarmList.size(); i++) {
                            if (InquiryStateStore.getInstance().getState(alarmList.get(i).getId()).getViolationState() == 1) {
                                state = 2;
                                message_profileId = alarmList.get(i).getId();
                                break;
                            }
                        }
                    } else if (msg.contains(res.getString(R.string.your_points))) {
                        for (int i = 0; i < alarmList.size(); i++) {
                            if (InquiryStateStore.getInstance().getState(alarmList.get(i).getId()).getNegativePointState() == 1) {
                                state = 4;
                                message_profileId = alarmList.get(i).getId();
                                break;
                            }
                        }
                    }
                }

                // With state 0 no handler runs, and the broadcast goes on to other receivers.
                if (state == 4) {
                    handleNegativePoint(context, message_profileId, msg, mm);
                } else if (state == 2) {
                    handleViolation(context, message_profileId, msg, mm);
                } else if (state == 3) {
                    handleBill(context, message_profileId, msg, mm);
                }
            }
        }
    }

    /**
     * hasPendingAlarms is asked about the current alarm entries; the schedule broadcast is sent
     * only when it reports none.
     */
    private void refreshWeeklyReminder() {
        boolean enabled = WeeklyReminderSetter.hasPendingAlarms(
                AppUtils.appContext, BillManager.getInstance().getAlarmEntries());
        if (!enabled) {
            WeeklyReminderSetter.sendScheduleBroadcast(AppUtils.appContext);
        }
    }

    /**
     * Parses a bill reply in one of two ways. The no-violation and out-of-time text stores "0"
     * numbers and its last line; otherwise the first digit run is taken from each labeled line.
     * Nothing is stored, notified or aborted unless both the bill and traffic numbers are set; in
     * that case the SMS passes on unchanged.
     */
    private void handleBill(Context context, int message_profileId, String msg, SmsMessage mm) {
        BillData data = new BillData();
        final Resources res = context.getResources();

        // convert Persian digits to Latin ones and unify the bill wording
        msg = msg.replace(res.getString(R.string.persianZero), "0")
                .replace(res.getString(R.string.persianOne), "1")
                .replace(res.getString(R.string.persianTwo), "2")
                .replace(res.getString(R.string.persianThree), "3")
                .replace(res.getString(R.string.persianFour), "4")
                .replace(res.getString(R.string.persianFive), "5")
                .replace(res.getString(R.string.persianSix), "6")
                .replace(res.getString(R.string.persianSeven), "7")
                .replace(res.getString(R.string.persianEight), "8")
                .replace(res.getString(R.string.persianNine), "9")
                .replace(res.getString(R.string.persianPoint), "")
                .replace(res.getString(R.string.billLocal), res.getString(R.string.bill));
        // Splits on real newline characters and also on the two-character text backslash-n, so
        // replies with escaped line breaks split the same way.
        String[] messageLines = msg.split("\n|(\\n)|(\\\\n)");

        if (msg.contains(res.getString(R.string.no_violation2)) &&
                msg.contains(res.getString(R.string.out_of_time))) {
            data.setBillNumber("0");
            data.setTrafficNumber("0");
            data.setCaseNumber("0");
            // With only one line, the text stays unset.
            if (messageLines.length > 1) {
                data.setText(messageLines[messageLines.length - 1]);
            }
        } else {
            data.setText("");
            String bill = res.getString(R.string.billKeyword);
            String billNumber = res.getString(R.string.billNumber);
            String trafficNumber = res.getString(R.string.trafficNumber);
            String caseNumber = res.getString(R.string.caseNumber);
            for (String line : messageLines) {
                // Bill and traffic lines both need the bill word plus their own label, and the
                // bill number label is tested first.
                if (line.contains(billNumber) && line.contains(bill)) {
                    // Example: "No. 0123 x 45" splits into ["", "0123", "45"]; the empty first
                    // element fails the match, so "0123" is taken with its leading zero. A later
                    // matching line overwrites the value.
                    String[] numbers = line.split("[^0-9]+");
                    for (String number : numbers) {
                        if (number.matches("[0-9]+")) {
                            data.setBillNumber(number);
                            break;
                        }
                    }
                } else if (line.contains(trafficNumber) && line.contains(bill)) {
                    String[] numbers = line.split("[^0-9]+");
                    for (String number : numbers) {
                        if (number.matches("[0-9]+")) {
                            data.setTrafficNumber(number);
                            break;
                        }
                    }
                } else if (line.contains(caseNumber)) {
                    String[] numbers = line.split("[^0-9]+");
                    for (String number : numbers) {
                            if (number.matches("[0-9]+")) {
                                data.setCaseNumber(number);
                                break;
                        }
                    }
                } else {
                    // Unlabeled lines build the text. While it holds fewer than 5 characters, a
                    // new line replaces it instead of being appended, so a short opening line is
                    // dropped. Example: "" then "Hello" gives "Hello", then "ok" gives
                    // "Hello\nok".
                    if (data.getText().length() < 5)
                        data.setText(line);
                    else
                        data.setText(data.getText() + "\n" + line);
                }
            }
        }

        if (data.getBillNumber() != null && !data.getBillNumber().equalsIgnoreCase("") &&
                data.getTrafficNumber() != null && !data.getTrafficNumber().equalsIgnoreCase("")) {

            // The stored date is today's Jalali date, not a date taken from the message.
            JalaliDate now = DateUtils.todayJalali();

            Log.i("KHALAFI", "Bill state");
            data.setDate(now.toString());

            // The state is updated before the bill is saved.
            InquiryStateStore.getInstance().setBillState(message_profileId, 0, 1);
            BillStore.getInstance().saveBill(message_profileId, data);

            // Listeners take the place of the notification, and each registered one is told the
            // profile id.
            if (listeners == null || listeners.size() <= 0) {
                NotificationHelper.show(context, message_profileId, res.getString(R.string.bill_message),
                        R.drawable.ic_launcher, PayBillTargetAct.class);
            } else {
                for (SmsListener listener : listeners)
                    listener.onBillReceived(message_profileId);
            }

            // Stops lower-priority receivers of this ordered broadcast; this code then writes the
            // message to the inbox itself. The body written is the normalized text with Latin
            // digits, not the original.
            abortBroadcast();
            insertSmsInbox(contentResolver, msg, mm.getOriginatingAddress(), mm.getTimestampMillis());
            // Sends the case number as the event value when it is all digits, and -1 otherwise.
            Analytics.trackEvent("Violation", "SMS Received", "Bill",
                    data.getCaseNumber().matches("\\d+") ? Long.valueOf(data.getCaseNumber()) : -1L);
        }

    }

    /**
     * Parses a violation reply the same way as handleBill, with date, violation count and case
     * number as the fields. Nothing is stored unless both a date and a case number are found.
     */
    private void handleViolation(Context context, int message_profileId, String msg, SmsMessage mm) {
        InquiryItem data = new InquiryItem();
        final Resources res = context.getResources();

        // convert Persian digits to Latin ones and unify the bill wording
        msg = msg.replace(res.getString(R.string.persianZero), "0")
                .replace(res.getString(R.string.persianOne), "1")
                .replace(res.getString(R.string.persianTwo), "2")
                .replace(res.getString(R.string.persianThree), "3")
                .replace(res.getString(R.string.persianFour), "4")
                .replace(res.getString(R.string.persianFive), "5")
                .replace(res.getString(R.string.persianSix), "6")
                .replace(res.getString(R.string.persianSeven), "7")
                .replace(res.getString(R.string.persianEight), "8")
                .replace(res.getString(R.string.persianNine), "9")
                .replace(res.getString(R.string.persianPoint), "")
                .replace(res.getString(R.string.billLocal), res.getString(R.string.bill));
        String[] messageLines = msg.split("\n|(\\n)|(\\\\n)");

        if (msg.contains(res.getString(R.string.no_violation2)) &&
                msg.contains(res.getString(R.string.out_of_time))) {
            // For the no-violation reply the date is today's, so the required-field check below
            // passes with case number "0".
            data.setDate(DateUtils.todayJalali().toString());

            data.setViolationCount("0");
            data.setCaseNumber("0");
            if (messageLines.length > 1) {
                data.setText(messageLines[messageLines.length - 1]);
            }
        } else {
            data.setText("");
            String violationDate = res.getString(R.string.violationDate);
            String violation = res.getString(R.string.violation);
            String caseNumber = res.getString(R.string.caseNumber);
            for (String line : messageLines) {
                // The date label is tested before the violation word, so a line that contains both
                // is read as a date.
                if (line.contains(violationDate)) {
                    // Slashes are kept in the run: "on 12/05 x" yields "12/05".
                    String[] numbers = line.split("[^0-9/]+");
                    for (String number : numbers) {
                        if (number.matches("[0-9/]+")) {
                            data.setDate(number);
                            break;
                        }
                    }
                } else if (line.contains(violation)) {
                    String[] numbers = line.split("[^0-9]+");
                    for (String number : numbers) {
                        if (number.matches("[0-9]+")) {
                            data.setViolationCount(number);
                            break;
                        }
                    }
                } else if (line.contains(caseNumber)) {
                    String[] numbers = line.split("[^0-9]+");
                    for (String number : numbers) {
                        if (number.matches("[0-9]+")) {
                            data.setCaseNumber(number);
                            break;
                        }
                    }
                } else {
                    if (data.getText().length() < 5)
                        data.setText(line);
                    else
                        data.setText(data.getText() + "\n" + line);
                }
            }
        }

        // Without a date or a case number, the SMS goes on to other receivers and no state
        // changes.
        if (data.getDate() == null || data.getDate().equalsIgnoreCase("") ||
                data.getCaseNumber() == null || data.getCaseNumber().equalsIgnoreCase("")) {
            return;
        }

        InquiryStateStore.getInstance().setViolationState(message_profileId, 0, 1);
        SmsInquiryRepository.getInstance().saveInquiry(message_profileId, data);

        if (listeners == null || listeners.size() <= 0 ) {
            Log.i("KHALAFI", "Violation state");
            NotificationHelper.show(context, message_profileId, res.getString(R.string.violation_message),
                    R.drawable.ic_launcher, ViolationsTargetAct.class);
        } else {
            for (SmsListener listener : listeners)
                listener.onViolationReceived(message_profileId);
        }

        abortBroadcast();
        insertSmsInbox(contentResolver, msg, mm.getOriginatingAddress(), mm.getTimestampMillis());
        Analytics.trackEvent("Violation", "SMS Received", "Violation",
                data.getCaseNumber().matches("\\d+") ? Long.valueOf(data.getCaseNumber()) : -1L);
    }

    /**
     * Stores the whole message as received, with no parsing or digit conversion, and always
     * consumes the SMS.
     */
    private void handleNegativePoint(Context context, int message_profileId, String msg, SmsMessage mm) {
        InquiryStateStore.getInstance().setNegativePointState(message_profileId, 0, 1);
        NegativePointStore.getInstance().save(message_profileId, msg);
        Log.i("KHALAFI", "Negative point state");
        if (listeners == null || listeners.size() <= 0) {
            NotificationHelper.show(context, message_profileId, context.getString(R.string.total_negative_point_message),
                    R.drawable.ic_launcher, NegativePointTargetAct.class);
        } else {
            for (SmsListener listener : listeners)
                listener.onNegativePointReceived(message_profileId);
        }

        abortBroadcast();
        insertSmsInbox(contentResolver, msg, mm.getOriginatingAddress(), mm.getTimestampMillis());
        Analytics.trackEvent("Violation", "SMS Received", "Negative Point", 0L);
    }


    /**
     * Writes a message row, marked read, with the given sender and time into the inbox provider.
     */
    public static void insertSmsInbox(ContentResolver contentResolver, String message, String number, long timestampMillis) {
        Uri uri = Uri.parse("content://sms/inbox");
        ContentValues values = new ContentValues();
        values.put("body", message); // body of the sms
        values.put("address", number); // who send this SMS
        values.put("read", "1"); // this SMS is already readed
        values.put("date", timestampMillis);
        contentResolver.insert(uri, values);
    }


    /**
     * Adds to the shared static list; removeListener drops the first matching occurrence.
     */
    public static void addListener(SmsListener listener){
        listeners.add(listener);
    }
    public static void removeListener(SmsListener listener){
        listeners.remove(listener);
    }
}
