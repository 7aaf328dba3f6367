/*
 * Shows the stored bill and saved VIN, lets the user request a bill by SMS, and offers to pay it
 * in a browser or a mobile-bank app. onCreate builds the views and listeners, then restorePage
 * copies database state into them; onRestart runs restorePage again. The srkb array is shared by
 * the receipt button, the SMS callbacks and onPause, which writes it back to the database. The
 * SmsReceiver listener is added in onResume and removed in onPause, so replies change this page
 * only while it is in front.
 */
package com.velvelio.khalafi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.PayBillAdapter;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.AppType;
import com.velvelio.khalafi.items.Bill;
import com.velvelio.khalafi.items.InfoItem;
import com.velvelio.khalafi.items.PayBillItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.receivers.SmsReceiver;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.khalafi.ui.FButton;
import com.velvelio.khalafi.ui.FIButton;
import com.velvelio.khalafi.ui.FTextView;
import com.velvelio.khalafi.ui.NotificationCreator;
import com.velvelio.khalafi.ui.PopupDialog;
import com.velvelio.khalafi.ui.PopupList;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.utils.Commons;

import java.util.ArrayList;

public class BillActivity extends Activity {

	private Context context;

	private FTextView vinView, amountTV, payIdTV, receiveDateTV, billIdTV,
			extraLineTV;
	private FButton payBillBtn;
	private FIButton editVINBut;;
	private FButton receiptBillBtn;

	/**
	 * Read from getSentReceived_KH_B in restorePage. Index 2 becomes 1 when a bill request is sent
	 * and 0 when the bill reply arrives. Indexes 0 and 1 are set by onKhalafiReceived. onPause
	 * stores the first three, with 0 as the fourth value.
	 */
	private int[] srkb;
	private InfoItem infoItem;
	/**
	 * After restorePage this is not null, because a missing bill becomes a Bill of empty strings;
	 * payBill and the text setters call its getters without checks.
	 */
	private Bill bill;

	private PopupList popupList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which initLayout calls, so this
		// order cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(0, 0);
		initBases();
		initLayout();
		initListeners();
		// restorePage comes last because it fills the views that initLayout looked up.
		restorePage();
	}

	private void initLayout() {
		
		setContentView(R.layout.activity_bill);

		payBillBtn = (FButton) findViewById(R.id.bill_payBill);
		vinView = (FTextView) findViewById(R.id.bill_vin);
		editVINBut = (FIButton) findViewById(R.id.bill_editVin);
		amountTV = (FTextView) findViewById(R.id.bill_amount);
		billIdTV = (FTextView) findViewById(R.id.bill_billId);
		payIdTV = (FTextView) findViewById(R.id.bill_paymentId);
		receiveDateTV = (FTextView) findViewById(R.id.bill_receiveDate);
		extraLineTV = (FTextView) findViewById(R.id.bill_extralLine);
		receiptBillBtn = (FButton) findViewById(R.id.bill_receiptBill);

	}

	private void initBases() {
		

		context = BillActivity.this;

	}

	private void initListeners() {

		findViewById(R.id.bill_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BillActivity.this.onBackPressed();
					}
				});

		// Fetched once and captured by the receipt listener below.
		final SmsManager smsManager = SmsManager.getDefault();

		// Used by both the VIN text and the edit button. It opens CarSettingActivity with
		// focusWhatKey set to vinKey, so that screen focuses its VIN field.
		View.OnClickListener editVINListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ToastCreator.showDialogLong(context,
						getString(R.string.you_entered_wrong_vin_number));

				Intent myIntent = new Intent(context, CarSettingActivity.class);
				myIntent.putExtra("focusWhatKey", "vinKey");
				startActivity(myIntent);

			}
		};

		receiptBillBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The VIN is taken from the shown text, not from infoItem. When no VIN is saved,
				// restorePage puts a prompt string here, and that prompt is what the length check
				// below tests.
				String vin = "";
				if (vinView.getText() == null)
					vin = "";
				else
					vin = vinView.getText().toString();

				// Only text of 17 or 18 characters is sent. Anything else, including null text
				// turned into "", opens the settings screen.
				if (vin.length() == 17 || vin.length() == 18) {

					
					// SmsReceiver's static PHONE_NUM and CONTENT are set before sending.
					// FINE_PHONE was chosen in restorePage. For example, a 17-character VIN V is
					// sent as "V*".
					SmsReceiver.PHONE_NUM = SmsReceiver.FINE_PHONE;
					SmsReceiver.CONTENT = vin + "*";

					smsManager.sendTextMessage(SmsReceiver.PHONE_NUM, null,
							SmsReceiver.CONTENT, null, null);

					AlertCreator.showAlert(context,
							getString(R.string.message_sent),
							getString(R.string.receipt_bill_message_sent));

					// The pending flag is written right away, and onPause writes it again.
					srkb[2] = 1;

					Database.getInstance().replaceSentReceived_KH_B(srkb[0],
							srkb[1], srkb[2], 0);

					// The button stays disabled until onGhabzReceived enables it again.
					receiptBillBtn
							.setText(getString(R.string.receipting_bill_pending));
					receiptBillBtn.setEnabled(false);

				} else {

					Intent myIntent = new Intent(context,
							CarSettingActivity.class);
					myIntent.putExtra("focusWhatKey", "vinKey");
					startActivity(myIntent);

					ToastCreator.showDialogLong(context,
							getString(R.string.you_entered_wrong_vin_number));
				}
			}
		});

		payBillBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payBill();
			}
		});

		vinView.setOnClickListener(editVINListener);
		editVINBut.setOnClickListener(editVINListener);
	}

	/**
	 * The lint warning is suppressed because the API level is checked at runtime before ClipData
	 * is used.
	 */
	@SuppressLint("NewApi")
	private void payBill() {
		// The options come from default preferences. Internet defaults to on and mobile bank to
		// off, so with no saved settings only one option appears. If both are off, the list is
		// empty.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean isPayBillThroughInternetEnabled = pref.getBoolean(
				"payBillInternet", true);
		boolean isPayBillThroughMobileBankEnabled = pref.getBoolean(
				"payBillMB", false);

		final ArrayList<PayBillItem> array = new ArrayList<>();
		final PayBillAdapter adapter = new PayBillAdapter(this, array);

		// Item types: 1 = pay via internet, 2 = pay via mobile bank
		if (isPayBillThroughInternetEnabled)
			array.add(new PayBillItem(getString(R.string.pay_via_internet),
					1));
		if (isPayBillThroughMobileBankEnabled)
			array.add(new PayBillItem(getString(R.string.pay_via_mobilebank),
					2));

		// The adapter wraps this same list, so it is notified after the list is filled.
		adapter.notifyDataSetChanged();

		// The title is empty when the payment id is empty. Otherwise it shows two lines: the bill
		// id and the payment id.
		popupList = new PopupList(
				this,
				bill.getPayId().equalsIgnoreCase("") ? ""
						: (getString(R.string.billIdCAPL) + ": "
								+ bill.getBillId() + "\n"
								+ getString(R.string.paymentIdCAPL) + ": " + bill
								.getPayId()), adapter,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						popupList.dismiss();

						Intent intent;

						// The switch is on the item type, not the position. With internet
						// disabled, position 0 holds type 2.
						switch (array.get(position).getType()) {
						case 1:

							Commons.trackEvent("bill", "payButton","via_internet");

							// The bill id goes to the clipboard before the payment page opens, so
							// the user can paste it there.
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri
									.parse("https://sadad.shaparak.ir/billpayment"));

							// Honeycomb and later use ClipData with
							// android.content.ClipboardManager; older versions fall back to
							// android.text.ClipboardManager.setText.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					            android.content.ClipData clip = android.content.ClipData.newPlainText("billId", bill.getBillId()); 
					            clipboard.setPrimaryClip(clip); 
					        } else {
					            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					            clipboard.setText(bill.getBillId()); 
					        }

							ToastCreator.showDialogLong(context, getString(R.string.billIdCAPL) + " " + getString(R.string.copied_to_clipboard));
							
							startActivity(intent);

							break;
						case 2:

							Commons.trackEvent("bill", "payButton","via_mobilebank");

							String billId = bill.getBillId();
							String payId = bill.getPayId();

							// Both ids are passed as extras only when the bill id has at least 5
							// characters and the payment id at least 6. An empty bill, with both
							// ids "", takes the else branch and opens the mbank URI without ids.
							if (billId.length() >= 5 && payId.length() >= 6) {
								intent = new Intent("com.lannedor.mbank.payBill");

								// The activity is started only when Commons.getNumberOfResults
								// returns more than 0 for this intent.
								if (Commons.getNumberOfResults(intent, context) > 0) {
									intent.putExtra("BillId", billId);
									intent.putExtra("PaymentId", payId);
									startActivity(intent);
								} else {
									// Fallback: a toast, then for AppType.CanDo the cando details
									// URI if something handles it, else the web page. Other app
									// types go straight to the web page.
									ToastCreator.showDialogLong(context,
											getString(R.string.mobilebank_not_found));
									intent = new Intent(Intent.ACTION_VIEW);
									if (Commons.APP_TYPE == AppType.CanDo) {
										intent.setData(Uri
												.parse("cando://details?id=com.lannedor.budget"));
										
										if (Commons
												.getNumberOfResults(intent, context) > 0)
											startActivity(intent);
										else {
											intent.setData(Uri
													.parse("http://mobilebank.tejaratbank.net/android.php"));
											startActivity(intent);
										}
									} else {
										intent.setData(Uri
												.parse("http://mobilebank.tejaratbank.net/android.php"));
										startActivity(intent);
									}
								}

							} else {
								intent = new Intent(Intent.ACTION_VIEW);

								intent.setData(Uri.parse("mbank://bill"));
								// This uses the same fallback chain as the branch above.
								if (Commons.getNumberOfResults(intent, context) > 0)
									startActivity(intent);
								else {
									ToastCreator.showDialogLong(context,
											getString(R.string.mobilebank_not_found));
									intent = new Intent(Intent.ACTION_VIEW);
									if (Commons.APP_TYPE == AppType.CanDo) {
										intent.setData(Uri
												.parse("cando://details?id=com.lannedor.budget"));

										if (Commons
												.getNumberOfResults(intent, context) > 0)
											startActivity(intent);
										else {
											intent.setData(Uri
													.parse("http://mobilebank.tejaratbank.net/android.php"));
											startActivity(intent);
										}
									} else {
										intent.setData(Uri
												.parse("http://mobilebank.tejaratbank.net/android.php"));
										startActivity(intent);
									}
								}
							}
							break;
						}
					}
				});

		popupList.show();

	}

	private void restorePage() {
		// The Database singleton is created here if no one has initialized it yet.
		if(!Database.hasBeenInitialized())
			Database.init(this);
		
		lastUpdateInfo = Database.getInstance().getLastUpdateInfo();
		
		// With no stored update record, fixed default values are used.
		if (lastUpdateInfo == null)
			lastUpdateInfo = new UpdateInfo(0, 1397300153262l, 0, "1101202020",
					"1101202020");

		// When IS_REAL is set, the phone comes from the update record, with a fixed number for
		// null or empty values. Otherwise a different fixed number is used.
		if (SmsReceiver.IS_REAL) {

			SmsReceiver.FINE_PHONE = lastUpdateInfo.getKhalafiPhone();

			if (SmsReceiver.FINE_PHONE == null
					|| SmsReceiver.FINE_PHONE.equalsIgnoreCase(""))
				SmsReceiver.FINE_PHONE = "1101202020";
		}

		else
			SmsReceiver.FINE_PHONE = "989000000000";

		infoItem = Database.getInstance().getInfo();
		srkb = Database.getInstance().getSentReceived_KH_B();
		bill = Database.getInstance().getBill();

		if(bill==null)
			bill = new Bill("", "" , "" , "" ,"");
		
		// infoItem.getVIN() must be non-null here, since equalsIgnoreCase is called on it.
		if (!infoItem.getVIN().equalsIgnoreCase(""))
			vinView.setText(infoItem.getVIN());
		else
			vinView.setText(getString(R.string.please_specify_your_vin_number));

		billIdTV.setText(getString(R.string.billIdCAPL) + ": "
				+ bill.getBillId());
		payIdTV.setText(getString(R.string.paymentIdCAPL) + ": "
				+ bill.getPayId());
		amountTV.setText(getString(R.string.insurance_bill_priceCAPL) + ": "
				+ bill.getAmount());
		receiveDateTV.setText(getString(R.string.received_dateCAPL) + ": "
				+ bill.getDate());
		extraLineTV.setText(bill.getExtraLine());

	}

	@Override
	public void onBackPressed() {
		// An open popUp is closed first, and the activity stays. Only a second press leaves.
		if (popUp != null && popUp.isShowing())
			popUp.dismiss();
		else {
			super.onBackPressed();
			// The slide animation replaces the default exit transition once the activity finishes.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	private void unRegisterReceiver() {
		SmsReceiver.removeOnMessageReceivedListener(onMessageReceived);
	}

	private void registerReceiver() {
		SmsReceiver.addOnMessageReceveivedListener(onMessageReceived);
	}

	@Override
	protected void onResume() {
		// Pairs with unRegisterReceiver in onPause, so callbacks that touch views arrive only
		// while the page is resumed.
		registerReceiver();
		super.onResume();
	}

	private PopupDialog popUp;
	private UpdateInfo lastUpdateInfo;

	@Override
	protected void onPause() {
		try {

			// The flags are saved with 0 as the fourth value. IllegalArgumentException and
			// IllegalStateException are swallowed, and the finally block makes sure super.onPause
			// runs, as Android requires.
			Database.getInstance().replaceSentReceived_KH_B(srkb[0], srkb[1],
					srkb[2], 0);
			unRegisterReceiver();

			if (popUp != null && popUp.isShowing())
				popUp.dismiss();

		} catch (IllegalArgumentException ee) {

		} catch (IllegalStateException ee) {

		} finally {

			super.onPause();
		}
	}

	private SmsReceiver.OnMessageReceivedListener onMessageReceived = new SmsReceiver.OnMessageReceivedListener() {

		@Override
		public void onNomreManfiReceived(String message) {
			// The message is stored, and the notification opens NomreManfiServiceActivity.
			Database.getInstance().replaceNomreManfiSContent(message, 0, 1);

			NotificationCreator.create(context,
					getString(R.string.new_sms_received_message), R.drawable.ic_launcher_anim, NomreManfiServiceActivity.class);
		}

		@Override
		public void onKhalafiReceived(int[] srkb) {

			// Indexes 0 and 1 are stored as 0 and 1, and indexes 2 and 3 come from the incoming
			// array.
			Database.getInstance().replaceSentReceived_KH_B(0, 1, srkb[2],
					srkb[3]);
			// Kept on the page too, so onPause does not write the old fine flags back.
			BillActivity.this.srkb[0] = 0;
			BillActivity.this.srkb[1] = 1;

			NotificationCreator.create(context,
					getString(R.string.new_khalafi_received), R.drawable.ic_launcher_anim, KhalafiActivity.class);

		}

		@Override
		public void onGhabzReceived(int[] srkb) {

			// The field now points to the caller's array. Clearing index 2 below therefore also
			// changes that array.
			BillActivity.this.srkb = srkb;

			receiptBillBtn.setEnabled(true);
			receiptBillBtn.setText(getString(R.string.receipt_bill));

			// Reads the bill from the database again into the field, which payBill uses. Null becomes
			// an empty bill, as in restorePage.
			bill = Database.getInstance().getBill();

			if(bill==null)
				bill = new Bill("", "" , "" , "" ,"");
			
			billIdTV.setText(getString(R.string.billIdCAPL) + ":"
					+ bill.getBillId());
			payIdTV.setText(getString(R.string.paymentIdCAPL) + ":"
					+ bill.getPayId());
			amountTV.setText(getString(R.string.insurance_bill_priceCAPL) + ":"
					+ bill.getAmount());
			receiveDateTV.setText(getString(R.string.received_dateCAPL) + ":"
					+ bill.getDate());
			extraLineTV.setText(bill.getExtraLine());

			// The pending flag is cleared in memory. The next onPause stores it.
			BillActivity.this.srkb[2] = 0;

		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// The page reloads from the database, so a VIN edited in CarSettingActivity appears on
		// return.
		restorePage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Commons.trackActivityOpened(this);
	}
}
