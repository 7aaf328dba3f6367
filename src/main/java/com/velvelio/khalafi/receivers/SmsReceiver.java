/*
 * Intercepts incoming SMS replies from two sender numbers kept in the database, uses keywords in
 * the text to decide which of three kinds of reply it is, and stores what it parses. onReceive
 * joins the message text, checks the sender and the flags stored in the database, and sets a state
 * that selects handleGhabz, handleKhalafi or handleNomreManfi. Each handler either notifies the
 * statically registered listeners or, when none are registered, updates the stored flags and posts
 * a notification. Matched messages are stopped from further broadcast delivery and copied into the
 * inbox by addSMS.
 */
package com.velvelio.khalafi.receivers;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activities.BillActivity;
import com.velvelio.khalafi.activities.KhalafiActivity;
import com.velvelio.khalafi.activities.NomreManfiServiceActivity;
import com.velvelio.khalafi.date.DateConverter;
import com.velvelio.khalafi.date.PersianDate;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.NomreManfiServiceItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.ui.NotificationCreator;
import com.velvelio.khalafi.utils.Commons;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {

	/**
	 * Resolved lazily from the first Context seen and reused by addSMS, which therefore depends on
	 * onReceive having run first on this instance.
	 */
	private ContentResolver cr;

	/**
	 * When false, both sender numbers are replaced by a fixed number instead of the values read
	 * from the database.
	 */
	public static boolean IS_REAL = true;

	/**
	 * Recomputed on every SMS_RECEIVED before the sender check, so the values hold only the
	 * settings read for the latest message.
	 */
	public static String NOMREMANFI_PHONE, FINE_PHONE;

	public static  String PHONE_NUM = "";
	public static  String CONTENT = "";
	public static String FARZI_CONTENT_KHALFI;
	/**
	 * Static and shared by all receiver instances; while it holds any listener, the handlers leave
	 * flag updates and notifications to the listeners.
	 */
	public static List<OnMessageReceivedListener> messageReceivedListeners = new ArrayList<OnMessageReceivedListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (cr == null)
			cr = context.getContentResolver();

		if (intent.getAction().equalsIgnoreCase(
				"android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {

				// The database must be initialized before getInstance is used, because a broadcast
				// receiver can run when no other part of the app has started.
				if (!Database.hasBeenInitialized()) {
					Database.init(context);
				}

				Object[] pdus = (Object[]) bundle.get("pdus");

				// With no stored update info a default record is used, so the sender numbers
				// always get a value.
				UpdateInfo ui = Database.getInstance().getLastUpdateInfo();
				if (ui == null)
					ui = new UpdateInfo(0L, 1397300153262L, 0L,
							"1101202020", "1101202020");

				if (IS_REAL) {
					NOMREMANFI_PHONE = ui.getManfiPhone();
					FINE_PHONE = ui.getKhalafiPhone();
					// Null or empty stored numbers also fall back to the default, since contains
					// with an empty string would match every sender.
					if (NOMREMANFI_PHONE == null
							|| NOMREMANFI_PHONE.equalsIgnoreCase(""))
						NOMREMANFI_PHONE = "1101202020";
					if (FINE_PHONE == null
							|| FINE_PHONE.equalsIgnoreCase(""))
						FINE_PHONE = "1101202020";
				} else {
					NOMREMANFI_PHONE = "989000000000";
					FINE_PHONE = "989000000000";
				}

				// The sender comes from the first PDU only. The bodies of all PDUs are joined in
				// order, so a multipart message is checked as one text; a PDU whose body is null
				// or throws is skipped.
				if (pdus.length > 0) {
					SmsMessage cmessage = SmsMessage
							.createFromPdu((byte[]) pdus[0]);
					String strMessageFrom = cmessage.getOriginatingAddress();

					String strMessage = "";
					for (int i = 0; i < pdus.length; i++) {

						SmsMessage message = SmsMessage
								.createFromPdu((byte[]) pdus[i]);
						if (message != null) {
							try {
								if (message.getMessageBody() != null)
									strMessage += message.getMessageBody();
							} catch (Exception e) {
							}
						}

					}

					int state = 0;
					int[] srkb = null;
					Log.i("SMS", strMessage);

					// Using contains rather than equals lets a sender address with extra prefix
					// digits still match.
					if (strMessageFrom.contains(FINE_PHONE)
							|| strMessageFrom.contains(NOMREMANFI_PHONE)) {

						Log.d("KHALAFI", "fineOrManfiPhone");

						// The keyword checks run in this order and only the first matching branch
						// applies. For this reply form the srkb[2] check is made before srkb[0],
						// so when both are 1 the message is treated as state 3.
						if (strMessage.contains(context.getString(R.string.jadid))
								&& strMessage.contains(context.getString(R.string.moshtarakin))) {
							srkb = Database.getInstance().getSentReceived_KH_B();
							if (srkb[2] == 1) {
								Log.i("CHECKP", "ghabz");
								// abortBroadcast stops further delivery of this ordered broadcast,
								// so addSMS writes the message to the inbox itself, marked read.
								abortBroadcast();
								addSMS(strMessage, cmessage.getOriginatingAddress(),
										cmessage.getTimestampMillis());
								state = 3;
							} else if (srkb[0] == 1) {
								Log.i("CHECKP", "khalafi");
								abortBroadcast();
								addSMS(strMessage, cmessage.getOriginatingAddress(),
										cmessage.getTimestampMillis());
								state = 2;
							}

						} else if (strMessage.contains(context.getString(R.string.ghabz_jadid_pay_akhar))) {
							srkb = Database.getInstance().getSentReceived_KH_B();
							if (srkb[2] == 1) {
								Log.i("CHECKP", "ghabz");
								abortBroadcast();
								addSMS(strMessage, cmessage.getOriginatingAddress(),
										cmessage.getTimestampMillis());
								state = 3;
							}

						} else if (strMessage.contains(context.getString(R.string.tedad))) {
							srkb = Database.getInstance().getSentReceived_KH_B();
							if (srkb[0] == 1) {
								Log.i("CHECKP", "khalafi");
								abortBroadcast();
								addSMS(strMessage, cmessage.getOriginatingAddress(),
										cmessage.getTimestampMillis());
								state = 2;
							}

						} else if (strMessage.contains(context.getString(R.string.manfi))) {

							// Gated by a flag on the stored NomreManfiServiceItem instead of srkb,
							// which stays null for state 4.
							NomreManfiServiceItem nmsItem = Database.getInstance().getNomreManfiServiceItem();
							if (nmsItem.getNewSentNM() == 1) {
								abortBroadcast();
								addSMS(strMessage, cmessage.getOriginatingAddress(),
										cmessage.getTimestampMillis());
								state = 4;
							}

						}

						Log.d("KHALAFI", "state: " + state);

						Commons.trackEvent("sms", "received", "state:" + state);
						// State 0 means no keyword matched or its flag was off: the event is still
						// tracked, but nothing is parsed or stored.
						if (state != 0) {
							if (state == 4)
								handleNomreManfi(context, strMessage);
							else if (state == 2) handleKhalafi(context, strMessage, srkb);
							else handleGhabz(context, strMessage, srkb);

						}
					}
				}
			}
		}
	}


	/**
	 * Extracts ghabzPart, shenasePart, mablaghPart and leftover text from the normalized message
	 * and stores them with today's Persian date through replaceBill. A row is stored only when
	 * both ghabzPart and shenasePart were found; mablaghPart may stay empty.
	 */
	private void handleGhabz(Context context, String strMessage, int[] srkb) {
		// normalize digits to ASCII and drop dashes before parsing
		strMessage = strMessage
				.replace(context.getString(R.string.zero), "0")
				.replace(context.getString(R.string.one), "1")
				.replace(context.getString(R.string.two), "2")
				.replace(context.getString(R.string.three), "3")
				.replace(context.getString(R.string.four), "4")
				.replace(context.getString(R.string.five), "5")
				.replace(context.getString(R.string.six), "6")
				.replace(context.getString(R.string.seven), "7")
				.replace(context.getString(R.string.eight), "8")
				.replace(context.getString(R.string.nine), "9")
				.replace(context.getString(R.string.dash), "")
				.replace(context.getString(R.string.wont_pay), context.getString(R.string.wont_pay_fixed));
		// split on real line breaks as well as escaped "\n" sequences
		String[] parts = strMessage.split("\n|(\\n)|(\\\\n)");
		String ghabzPart = "";
		String shenasePart = "";
		String mablaghPart = "";
		String noPardakhtPart = "";


		// In this reply form no numbers are parsed: the three parts are set to "0", and the last
		// line is kept as leftover text when there is more than one line.
		if (strMessage.contains(context.getString(R.string.jadid))
				&& strMessage.contains(context.getString(R.string.moshtarakin))) {

			ghabzPart = "0";
			shenasePart = "0";
			mablaghPart = "0";
			if (parts.length > 1)
				noPardakhtPart = parts[parts.length - 1];
		} else {

			// Each line is split on runs of non-digits and the first all-digit token is taken,
			// which skips a leading empty token. For example "ab 12345 cd 67" splits into "",
			// "12345", "67" and gives "12345".
			String exprNoNumber = "[^0-9]+";
			String SHENASE = context.getString(R.string.shenase);
			String GHABZ_NO = context.getString(R.string.ghabz_no);
			String DARE_PARDAKHT = context.getString(R.string.dare_pardakht);
			String MABLAGH_PARDAKHT = context.getString(R.string.mablagh);

			String[] split;


			for (int i = 0; i < parts.length; i++) {



                // The branches are tested in this order, so a line holding SHENASE together with
                // both GHABZ_NO and DARE_PARDAKHT fills only ghabzPart. A later matching line
                // overwrites an earlier value.
                if (parts[i].contains(GHABZ_NO) && parts[i].contains(SHENASE)) {
					split = parts[i].split(exprNoNumber);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9]+")) {
							ghabzPart = split[j];
							break;
						}
					}
				} else if (parts[i].contains(DARE_PARDAKHT) && parts[i].contains(SHENASE)) {
					split = parts[i].split(exprNoNumber);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9]+")) {
							shenasePart = split[j];
							break;
						}
					}
				} else if (parts[i].contains(MABLAGH_PARDAKHT)) {
					split = parts[i].split(exprNoNumber);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9]+")) {
							mablaghPart = split[j];
							break;
						}
					}
				} else {
                    // Unmatched lines collect in noPardakhtPart, but while the collected text is
                    // shorter than 5 characters it is replaced rather than extended, so blank or
                    // very short leading lines are dropped. Lines "", "ok", "first long line", "x"
                    // give "first long line\nx".
                    if (noPardakhtPart.length() < 5)
                        noPardakhtPart = parts[i];
                    else
                        noPardakhtPart += "\n" + parts[i];
                }
			}

		}

		if (!ghabzPart.equalsIgnoreCase("") && !shenasePart.equalsIgnoreCase("")) {

			// The stored date is built as year/month/day from the current system time, without
			// zero padding.
			PersianDate persianDate = DateConverter
					.jdnToPersian(DateConverter
							.realSystemTimeToJdn(System.currentTimeMillis()));

			Log.d("KHALAFI", "ghabzState");

			Database.getInstance().replaceBill(ghabzPart, shenasePart, mablaghPart,
					persianDate.getYear() + "/" + persianDate.getMonth() + "/"
							+ persianDate.getDayOfMonth(), noPardakhtPart);


			// With listeners registered, they receive srkb and the stored flags are left unchanged
			// here. Otherwise the third flag is cleared and the fourth set to 1, so later replies
			// are not treated as state 3 until srkb[2] is set again, and a notification opening
			// BillActivity is posted.
			if (messageReceivedListeners != null && messageReceivedListeners.size() > 0) {
				for (OnMessageReceivedListener messageReceivedListener : messageReceivedListeners)
					messageReceivedListener.onGhabzReceived(srkb);
			} else {
				Database.getInstance().replaceSentReceived_KH_B(srkb[0], srkb[1], 0, 1);
				NotificationCreator.create(context,
						context.getString(R.string.ghabz_jadid),
						R.drawable.receipt,
						BillActivity.class);
			}

		}


	}

	/**
	 * Applies the same normalizing and line splitting as handleGhabz, but fills a date, a count,
	 * an amount and leftover text and stores them with insertKhalafi. A row is written only when
	 * both the date and the amount were found.
	 */
	private void handleKhalafi(Context context, String strMessage, int[] srkb) {
		// normalize digits to ASCII and drop dashes before parsing
		strMessage = strMessage
				.replace(context.getString(R.string.zero), "0")
				.replace(context.getString(R.string.one), "1")
				.replace(context.getString(R.string.two), "2")
				.replace(context.getString(R.string.three), "3")
				.replace(context.getString(R.string.four), "4")
				.replace(context.getString(R.string.five), "5")
				.replace(context.getString(R.string.six), "6")
				.replace(context.getString(R.string.seven), "7")
				.replace(context.getString(R.string.eight), "8")
				.replace(context.getString(R.string.nine), "9")
				.replace(context.getString(R.string.dash), "")
				.replace(context.getString(R.string.wont_pay), context.getString(R.string.wont_pay_fixed));

		// split on real line breaks as well as escaped "\n" sequences
		String[] parts = strMessage.split("\n|(\\n)|(\\\\n)");

		String dateFinePart = "";
		String timesFinePart = "";
		String fineFinePart = "";
		String noPardakhtPart = "";

		// In this reply form the date is today's Persian date, and the count and amount are "0".
		if (strMessage.contains(context.getString(R.string.jadid))
				&& strMessage.contains(context.getString(R.string.moshtarakin))) {

			PersianDate persianDate = DateConverter.jdnToPersian(DateConverter.realSystemTimeToJdn(System.currentTimeMillis()));
			dateFinePart = persianDate.getYear() + "/" + persianDate.getMonth() + "/" + persianDate.getDayOfMonth();
			timesFinePart = "0";
			fineFinePart = "0";
			if (parts.length > 1)
				noPardakhtPart = parts[parts.length - 1];
		} else {

			// The date pattern keeps slashes, so "x 10/2/5 y" yields "10/2/5"; the count and the
			// amount use digits only.
			String exprNoNumberSlash = "[^0-9/]+";
			String exprNoNumber = "[^0-9]+";
			String TARIKH_FINE = context.getString(R.string.tarikh);
			String TEDAD_FINE = context.getString(R.string.tedad);
			String MABLAGH_FINE = context.getString(R.string.mablagh);

			String[] split;


			for (int i = 0; i < parts.length; i++) {


                if (parts[i].contains(TARIKH_FINE)) {
					split = parts[i].split(exprNoNumberSlash);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9/]+")) {
							dateFinePart = split[j];
							break;
						}
					}
				} else if (parts[i].contains(TEDAD_FINE)) {
					split = parts[i].split(exprNoNumber);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9]+")) {
							timesFinePart = split[j];
							break;
						}
					}
				} else if (parts[i].contains(MABLAGH_FINE)) {
					split = parts[i].split(exprNoNumber);
					for (int j = 0; j < split.length; j++) {
						if (split[j].matches("[0-9]+")) {
							fineFinePart = split[j];
							break;
						}
					}
				} else {
                    if (noPardakhtPart.length() < 5)
                        noPardakhtPart = parts[i];
                    else
                        noPardakhtPart += "\n" + parts[i];
                }
			}

        }


		if (!dateFinePart.equalsIgnoreCase("") && !fineFinePart.equalsIgnoreCase("")) {

			Database.getInstance().insertKhalafi(dateFinePart, timesFinePart, fineFinePart, noPardakhtPart);

			// Without listeners the first two flags are written as 0 and 1 and the last two are
			// kept, which clears the srkb[0] gate that onReceive checks. The notification opens
			// KhalafiActivity.
			if (messageReceivedListeners != null && messageReceivedListeners.size() > 0) {
				for (OnMessageReceivedListener messageReceivedListener : messageReceivedListeners)
					messageReceivedListener.onKhalafiReceived(srkb);
			} else {

				Log.d("KHALAFI", "khalafiState");

				Database.getInstance().replaceSentReceived_KH_B(0, 1, srkb[2], srkb[3]);
				NotificationCreator.create(context,
						context.getString(R.string.fine_jadid),
						R.drawable.receipt, KhalafiActivity.class);
			}
		}

	}

	/**
	 * Nothing is parsed for this kind: listeners get the raw text, or else the full message is
	 * saved with replaceNomreManfiSContent and a notification is posted.
	 */
	private void handleNomreManfi(Context context, String strMessage) {

		if (messageReceivedListeners != null && messageReceivedListeners.size() > 0) {
			for (OnMessageReceivedListener messageReceivedListener : messageReceivedListeners)
				messageReceivedListener.onNomreManfiReceived(strMessage);

		} else {
			Log.d("KHALAFI", "nomreManfiState");

			Database.getInstance().replaceNomreManfiSContent(strMessage, 0, 1);
			NotificationCreator.create(context,
					context.getString(R.string.manfi_jadid),
					R.drawable.receipt, NomreManfiServiceActivity.class);
		}
	}

	/**
	 * Writes a copy of the message into the system SMS inbox through the cached resolver, already
	 * flagged read, with the sender and the PDU timestamp.
	 */
	public void addSMS(String message, String number, long time) {

		Uri smsURI = Uri.parse("content://sms/inbox");
		ContentValues contentValues = new ContentValues();
		contentValues.put("body", message);
		contentValues.put("address", number);
		contentValues.put("read", "1");
		contentValues.put("date", time);

		cr.insert(smsURI, contentValues);
	}

	/**
	 * Registration is static, so a listener stays active across receiver instances until it is
	 * removed; adding the same listener twice makes it get notified twice.
	 */
	public static void addOnMessageReceveivedListener(final OnMessageReceivedListener messageReceivedListener) {
		messageReceivedListeners.add(messageReceivedListener);
	}

	public static void removeOnMessageReceivedListener(final OnMessageReceivedListener messageReceivedListener) {
		messageReceivedListeners.remove(messageReceivedListener);
	}

	/**
	 * Callbacks receive srkb as read in onReceive, or the raw message text for the third kind.
	 */
	public interface OnMessageReceivedListener {
		public void onKhalafiReceived(int[] srkb);


		public void onGhabzReceived(int[] srkb);

		public void onNomreManfiReceived(String content);
	}
}
