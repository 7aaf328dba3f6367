/*
 * Shows the car's stored fines in a list, lets the user send the car's VIN by SMS to ask for fresh
 * fines, and reacts to replies that arrive through SmsReceiver's listener interface. onCreate
 * builds the views and click handlers and then calls restoreKhalafiPage, which loads the reply
 * phone number, car info, fine rows and the srkb flag array from Database; onRestart repeats that
 * load. The listener is attached in onResume and removed in onPause, which also writes srkb back
 * with its second entry zeroed. The srkb array is shared by the send button, the reply callbacks
 * and onPause.
 */
package com.velvelio.khalafi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.KhalafiAdapter;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.eventHandler.YesNoListener;
import com.velvelio.khalafi.items.InfoItem;
import com.velvelio.khalafi.items.KhalafiItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.receivers.SmsReceiver;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.khalafi.ui.FButton;
import com.velvelio.khalafi.ui.FIButton;
import com.velvelio.khalafi.ui.FTextView;
import com.velvelio.khalafi.ui.NotificationCreator;
import com.velvelio.khalafi.ui.PopupDialog;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.ui.YesNoDialog;
import com.velvelio.khalafi.utils.Commons;

import java.util.ArrayList;

public class KhalafiActivity extends Activity {

	private KhalafiAdapter payAdapter;
	private FButton sendVIN;
	private FIButton editVINBut, deleteAllKhalafiInfoBut;

	private FTextView vinView;
	
	
	private InfoItem infoItem;
	private UpdateInfo lastUpdateInfo;
	
	/**
	 * Filled by restoreKhalafiPage and replaced by onKhalafiReceived. Index 0 goes to 1 when a VIN
	 * is sent and back to 0 when fines arrive, index 1 decides the first-row highlight, and
	 * indices 2 and 3 are written back unchanged except in onGhabzReceived.
	 */
	private int[] srkb;

	/**
	 * Static so the static setDiffColor can reach it; it holds the list of whichever instance last
	 * ran restoreKhalafiPage.
	 */
	private static ListView payListView;
	private ArrayList<KhalafiItem> payArray;
	
	private PopupDialog popUp;

	private Context context;

	/**
	 * Set true on every onResume and false just before the rating link is opened, so the
	 * five-second check in checkRated sees true only if the page resumed again in between.
	 */
	private boolean preventActivate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		overridePendingTransition(0, 0);

		initBases();
		initLayout();
		initListeners();

		restoreKhalafiPage();

	}

	private void initLayout() {
		setContentView(R.layout.khalafi_layout);

		sendVIN = (FButton) findViewById(R.id.sendVIN);
		vinView = (FTextView) findViewById(R.id.vinView);
		editVINBut = (FIButton) findViewById(R.id.editVINBut);

		deleteAllKhalafiInfoBut = (FIButton) findViewById(R.id.delteAllKhalafiInfoBut);

	}

	private void initBases() {
		context = this;
	}

	private void initListeners() {
		findViewById(R.id.khalafiBackBut).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		// Fetched once and captured by the send handler below.
		final SmsManager sm = SmsManager.getDefault();

		// Shared by vinView and editVINBut; it opens CarSettingActivity with focusWhatKey set to
		// "vinKey", the same route the send button takes for a bad VIN.
		final View.OnClickListener editVINListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ToastCreator.showDialogLong(context,
						getString(R.string.enterFineData));

				Intent myIntent = new Intent(context,
						CarSettingActivity.class);
				myIntent.putExtra("focusWhatKey", "vinKey");
				startActivity(myIntent);

			}
		};

		sendVIN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String vin;

				if (vinView.getText() == null) {
					vin = "";
				} else {
					vin = vinView.getText().toString();
				}

				// Only a text length of 17 or 18 counts as a VIN; empty text or any other length
				// takes the else branch to the settings screen.
				if (vin.length() == 17 || vin.length() == 18) {

					// PHONE_NUM and CONTENT are static fields on SmsReceiver, set just before
					// sending; when IS_REAL is false a fixed content string is sent instead of the
					// VIN.
					SmsReceiver.PHONE_NUM = SmsReceiver.FINE_PHONE;

					if (SmsReceiver.IS_REAL) {
						SmsReceiver.CONTENT = vin;
					} else {
						SmsReceiver.CONTENT = SmsReceiver.FARZI_CONTENT_KHALFI;
					}

					sm.sendTextMessage(SmsReceiver.PHONE_NUM, null,
							SmsReceiver.CONTENT, null, null);

					AlertCreator.showAlert(context,
							getString(R.string.alarkhalafi),
							getString(R.string.klfrefresh));

					// Marks a request as pending and stores the flags with index 1 cleared; the
					// button stays disabled and grey until onKhalafiReceived enables it again.
					srkb[0] = 1;
					Database.getInstance().replaceSentReceived_KH_B(srkb[0], 0,
							srkb[2], srkb[3]);

					sendVIN.setText(getString(R.string.alarkhalafi));
					sendVIN.setEnabled(false);
					sendVIN.setTextColor(Color.rgb(150, 150, 150));

				} else {
					ToastCreator.showDialogLong(context,
							getString(R.string.enterFineData));

					Intent myIntent = new Intent(context,
							CarSettingActivity.class);
					myIntent.putExtra("focusWhatKey", "vinKey");
					startActivity(myIntent);

				}

			}
		});

		findViewById(R.id.getBarcodeInstructionButton).setOnClickListener(
				new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {

						// Needs a barcode of exactly 8 characters; any other length sends the user
						// to settings with focusWhatKey set to "barcodeKey".
						if (infoItem.getBarcode().length() == 8) {
							@SuppressWarnings("deprecation")
							int sdkVersion = Build.VERSION.SDK_INT;
							// From HONEYCOMB on, ClipData goes to the content clipboard; older
							// levels use the text clipboard's setText.
							if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								android.content.ClipData clip = android.content.ClipData
										.newPlainText("barcode",
												infoItem.getBarcode());
								clipboard.setPrimaryClip(clip);
							} else {
								@SuppressWarnings("deprecation")
								android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(infoItem.getBarcode());
							}
							
							ToastCreator.showDialogLong(
									KhalafiActivity.this,
									getString(R.string.barcode_copyed)
											+ " "
											+ getString(R.string.barcodelinknotepad));
							
							ToastCreator.showDialogLong(
									KhalafiActivity.this,
									getString(R.string.memfrm_getbarcode_instruction));
							
							// After the barcode is copied and the two toasts are queued, a web
							// page is opened in whatever app handles ACTION_VIEW.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri
									.parse("http://estelam.rahvar120.ir/?pageid=2540"));
							startActivity(intent);

						} else {

							ToastCreator.showDialogLong(context,
									getString(R.string.entercarbarcode));
							Intent myIntent = new Intent(context,
									CarSettingActivity.class);
							myIntent.putExtra("focusWhatKey", "barcodeKey");
							startActivity(myIntent);

						}
					}

				});

		vinView.setOnClickListener(editVINListener);
		editVINBut.setOnClickListener(editVINListener);

		deleteAllKhalafiInfoBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				popupDeleteInfo();
				
			}
		});

	}

	/**
	 * OK clears the in-memory list, refreshes the adapter and deletes every stored fine; the
	 * dialog is kept in popUp so onBackPressed and onPause can close it.
	 */
	private void popupDeleteInfo() {
		popUp = new PopupDialog(this, R.layout.popup_dialog_layout_1);

		FTextView titleView = (FTextView) popUp.findViewById(R.id.titleView);
		titleView.setText(getString(R.string.deleteAllKhalafi));

		popUp.findViewById(R.id.okButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						payArray.clear();
						payAdapter.notifyDataSetChanged();
						Database.getInstance().deleteAllKhalafi();
						if (popUp != null && popUp.isShowing()) {
							popUp.dismiss();
						}

					}
				});

		popUp.findViewById(R.id.cancelButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popUp.dismiss();

					}
				});

		popUp.show();
		
	}
	
	/**
	 * Scrolls the list to the top and paints its first visible row dark grey; nothing happens when
	 * the list is null or has no children yet, and a NullPointerException is swallowed.
	 */
	public static void setDiffColor() {
		try {
			if (payListView != null && payListView.getChildCount() > 0 && payListView.getChildAt(0) != null) {
				payListView.scrollTo(0, 0);
				payListView.getChildAt(0).setBackgroundColor(Color.DKGRAY);
			}
		}
		catch (NullPointerException e) {
		}
	}

	private void restoreKhalafiPage() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Initialised here on demand because every later step reads through
		// Database.getInstance().
		if(!Database.hasBeenInitialized())
			Database.init(this);

		lastUpdateInfo = Database.getInstance().getLastUpdateInfo();
		// With no stored update info, a default UpdateInfo is built so the phone lookup below
		// still has a value.
		if (lastUpdateInfo == null) {
			lastUpdateInfo = new UpdateInfo(0, 1397300153262L, 0, "1101202020",
					"1101202020");
		}

		// The stored phone is used only when IS_REAL is true, and only if it is not null or empty;
		// otherwise a fixed number is used.
		if (SmsReceiver.IS_REAL) {
			SmsReceiver.FINE_PHONE = lastUpdateInfo.getKhalafiPhone();
			if (SmsReceiver.FINE_PHONE == null
					|| SmsReceiver.FINE_PHONE.equalsIgnoreCase("")) {
				SmsReceiver.FINE_PHONE = "1101202020";
			}
		} else {
			SmsReceiver.FINE_PHONE = "989000000000";
		}

		infoItem = Database.getInstance().getInfo();

		payListView = (ListView) findViewById(R.id.KhalafiList);

		payArray = Database.getInstance().getAllKhalafi();

		if (payArray == null) {
			payArray = new ArrayList<KhalafiItem>();
		}

		// An empty stored VIN shows the nocarinf text, which the send button then judges by length
		// like any VIN.
		if (!infoItem.getVIN().equalsIgnoreCase("")) {
			vinView.setText(infoItem.getVIN());
		} else {
			vinView.setText(getString(R.string.nocarinf));
		}

		// A fresh adapter is built on each restore, so a reload after onRestart replaces the old
		// one.
		payAdapter = new KhalafiAdapter(KhalafiActivity.this, payArray);
		payListView.setAdapter(payAdapter);
		payAdapter.notifyDataSetChanged();

		srkb = Database.getInstance().getSentReceived_KH_B();

		if (srkb[1] == 1) {
			// Posted, so the rows are laid out before the first one is highlighted.
			payListView.post(new Runnable() {
				@Override
				public void run() {
					setDiffColor();
				}
			});
		}

	}

	/**
	 * Back first closes an open delete dialog and only leaves the page when none is showing.
	 */
	@Override
	public void onBackPressed() {
		
		if (popUp != null && popUp.isShowing())
			popUp.dismiss();
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.pull_from_top,R.anim.push_out_from_top_left);
		}
		
	}

	private SmsReceiver.OnMessageReceivedListener onMessageReceived = new SmsReceiver.OnMessageReceivedListener() {

		@Override
		public void onNomreManfiReceived(String message) {
			// Stores the message with fixed flag values and posts a notification that opens
			// NomreManfiServiceActivity.
			Database.getInstance().replaceNomreManfiSContent(message, 0, 1);

			NotificationCreator.create(context,
					getString(R.string.khalafi_found),
					R.drawable.notification_layer, NomreManfiServiceActivity.class);
		}

		@Override
		public void onKhalafiReceived(int[] srkb) {

			KhalafiActivity.this.srkb = srkb;
			// A null result becomes an empty list, as in restoreKhalafiPage.
			payArray = Database.getInstance().getAllKhalafi();

			if (payArray == null) {
				payArray = new ArrayList<KhalafiItem>();
			}

			payAdapter = new KhalafiAdapter(KhalafiActivity.this, payArray);
			payAdapter.notifyDataSetChanged();
			payListView.setAdapter(payAdapter);

			sendVIN.setEnabled(true);
			sendVIN.setTextColor(Color.rgb(0, 0, 0));
			sendVIN.setText(getString(R.string.sendvin));

			setDiffColor();

			srkb[0] = 0;
			
			// Rating check runs three seconds after the result is shown, if the page is still open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing())
						checkRated();
				}
			}, 3000); // run rating dialog three seconds later
			
		}

		@Override
		public void onGhabzReceived(int[] srkb) {
			// The received first two entries are stored with the last two forced to 0 and 1.
			Database.getInstance().replaceSentReceived_KH_B(srkb[0], srkb[1], 0,
					1);
			// Kept on the page too, so onPause does not write the old bill flags back.
			KhalafiActivity.this.srkb[2] = 0;
			KhalafiActivity.this.srkb[3] = 1;

			NotificationCreator.create(context,
					getString(R.string.bill_found),
					R.drawable.notification_layer, BillActivity.class);
		}

	};

	private void unRegisterReceiver() {
		SmsReceiver.removeOnMessageReceivedListener(onMessageReceived);
	}

	private void registerReceiver() {
		SmsReceiver.addOnMessageReceveivedListener(onMessageReceived);
	}

	@Override
	protected void onResume() {
		// Listening starts only while the page is in front; onPause removes the same listener
		// object.
		registerReceiver();
		preventActivate = true;
		super.onResume();
	}

	@Override
	protected void onPause() {

		// Each pause writes srkb with index 1 zeroed, so a highlight flag is consumed once the
		// page is left.
		try {
			unRegisterReceiver();

			Database.getInstance().replaceSentReceived_KH_B(srkb[0], 0,
					srkb[2], srkb[3]);

			if (popUp!=null && popUp.isShowing()) {
				popUp.dismiss();
			}
		}
		catch (IllegalArgumentException e) {
			//ignore
		}
		catch (IllegalStateException e) {
			// ignore
		}
		finally {
			super.onPause();
		}

	}

	/**
	 * Counts as rated when IS_RATED is true or IS_ACTIVE_RATE is false or absent; the dialog
	 * appears only when neither holds and a network is available. The returned value is decided
	 * before the dialog is shown.
	 */
	private boolean checkRated() {
		// check whether user is already rated or rating is invalid for some reason
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isAlreadyRated = false;
		if (pref.getBoolean("IS_RATED", false) || !pref.getBoolean("IS_ACTIVE_RATE", false))
			isAlreadyRated = true;

		if (!isAlreadyRated && Commons.isNetworkAvailable(context)) {
			// show a dialog to ask user if want to rate application?

			YesNoDialog dialog = new YesNoDialog(KhalafiActivity.this,
					getString(R.string.ratingDialogSentence),
					new YesNoListener() {

				@Override
				public void onYesClicked(View v) {
					Commons.trackEvent("ratingDialog", "khalafi", "yesClicked");
					final String packgename = getPackageName();

					// The link is built from this app's own package name.
					final String marketGoToLink = "market://details?id=" + packgename;
					Intent marketGoToIntent = new Intent(Intent.ACTION_VIEW);
					marketGoToIntent.setData(Uri.parse(marketGoToLink));

					preventActivate = false;

					startActivity(marketGoToIntent);
					// Five seconds after the link opens, IS_RATED is saved only if preventActivate
					// has been reset to true by a later onResume.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							if (preventActivate == true)
								pref.edit().putBoolean("IS_RATED", true).commit();
						}
					}, 5000);

				}

				@Override
				public void onNoClicked(View v) {
					Commons.trackEvent("ratingDialog", "khalafi", "noClicked");
				}
			});

			dialog.show();
			Commons.trackEvent("ratingDialog", "showPosition", "khalafi");

		}
		return isAlreadyRated;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads all data, so changes made in CarSettingActivity show on return.
		restoreKhalafiPage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start, including a return from another screen, is reported.
		Commons.trackActivityOpened(this);

	}

}
