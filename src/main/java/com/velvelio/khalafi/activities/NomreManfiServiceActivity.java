/*
 * A screen that sends the saved govahi number by SMS to SmsReceiver.NOMREMANFI_PHONE and shows the
 * reply. onCreate finds the views, attaches the listeners, then calls
 * restoreNomreManfiServicePage, which puts the phone numbers into SmsReceiver's static fields and
 * fills the views from Database; onRestart repeats that load. The send handler writes
 * SmsReceiver.PHONE_NUM and CONTENT and marks the item as sent. The reply listener is registered
 * in onResume and removed in onPause; it shows the answer and may ask for a rating. onPause writes
 * the shown content and the sent flag back to Database.
 */
package com.velvelio.khalafi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.eventHandler.YesNoListener;
import com.velvelio.khalafi.items.InfoItem;
import com.velvelio.khalafi.items.NomreManfiServiceItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.receivers.SmsReceiver;
import com.velvelio.khalafi.receivers.SmsReceiver.OnMessageReceivedListener;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.khalafi.ui.FButton;
import com.velvelio.khalafi.ui.FIButton;
import com.velvelio.khalafi.ui.FTextView;
import com.velvelio.khalafi.ui.NotificationCreator;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.ui.YesNoDialog;
import com.velvelio.khalafi.utils.Commons;

public class NomreManfiServiceActivity extends Activity {
	/**
	 * Loaded by restoreNomreManfiServicePage; the copy button reads the govahi number from here
	 * rather than from the view.
	 */
	private InfoItem infoItem;
	private FIButton editCartGovahiBut,clearContentBut;
	private FButton sendGovahiNumber;
	private FTextView shomareGovahiView,contentTV;
	private Context context;
	/**
	 * Holds the stored content and sent flag; the send button sets the flag to 1 and onPause
	 * writes it back with the visible content.
	 */
	private NomreManfiServiceItem nomreManfiServiceItem;
	/**
	 * Reset to true in onResume and set to false just before the store opens; the delayed check in
	 * checkRated reads it to see whether this screen came back.
	 */
	private boolean preventActivate=true;
	private UpdateInfo lastUpdateInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(0, 0);
		
		// initLayout must run before initListeners, which attaches handlers to the views it finds,
		// and restore runs last because it fills those views.
		initBases();
		initLayout();
		initListeners();
		
		restoreNomreManfiServicePage();
	}
	
	// --@end OnCreate section

	private void initBases() {
		context = this;
	}

	private void initLayout() {
		setContentView(R.layout.nomre_manfi_service);
		
		sendGovahiNumber=(FButton)findViewById(R.id.nomre_manfi_service_send);
		editCartGovahiBut = (FIButton) findViewById(R.id.nomre_manfi_service_edit);
		clearContentBut = (FIButton) findViewById(R.id.nomre_manfi_service_table_clear);
		shomareGovahiView = (FTextView) findViewById(R.id.nomre_manfi_service_shomare_govahi);
		contentTV = (FTextView) findViewById(R.id.nomre_manfi_service_table_content_view);
	}

	private void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						onBackPressed();
					}
				});
		
		// Obtained once and shared by the send handler below.
		final SmsManager smsManager=SmsManager.getDefault();
		sendGovahiNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read from the view, so it is whatever restoreNomreManfiServicePage
				// displayed, including the placeholder string when no number is stored.
				String govahiNumber=(shomareGovahiView.getText()==null)?"":shomareGovahiView.getText().toString();
				// Only eight or more digits pass: "12345678" is accepted, "1234567" is too short
				// and "1234-5678" fails the digit pattern. Failing input opens CarSettingActivity
				// with the govahi field focused.
				if(govahiNumber.length()<8 || !govahiNumber.matches("\\d*"))
				{
					ToastCreator.showDialogLong(context, getString(R.string.constant_entekhabGovahiStr));
					
					Intent myIntent = new Intent(context, CarSettingActivity.class);
					myIntent.putExtra("focusWhatKey", "govaiNumKey");
					startActivity(myIntent);
				}
				else{
					// NOMREMANFI_PHONE is set by restoreNomreManfiServicePage, which runs in onCreate
					// before any tap can reach here.
					SmsReceiver.PHONE_NUM=SmsReceiver.NOMREMANFI_PHONE;
					SmsReceiver.CONTENT=govahiNumber;
					// No sent or delivery intents are passed, so the send result is not reported
					// here; the answer comes back through onNomreManfiReceived.
					smsManager.sendTextMessage(SmsReceiver.PHONE_NUM , null, SmsReceiver.CONTENT, null, null);
					AlertCreator.showAlert(context, getString(R.string.asar_ershol), getString(R.string.asar_ersholSent));
					
					// The flag is set to 1 both in memory and in Database, so onPause later writes
					// 1 again along with the visible content.
					nomreManfiServiceItem.setNewSentNM(1);
					Database.getInstance().replaceNomreManfiSContent(nomreManfiServiceItem.getContent(), 1, 0);
					
					// The button stays disabled until onNomreManfiReceived enables it again with
					// the resend label.
					sendGovahiNumber.setText(getString(R.string.asar_ershol));
					sendGovahiNumber.setEnabled(false);
					sendGovahiNumber.setTextColor(Color.rgb(150, 150, 150));
				}
			}
		});
		
		// Shared by the edit button and the number view. Both open CarSettingActivity with the
		// govahi field focused, and onRestart reloads the number on return.
		OnClickListener editGovahiNumberListener =new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(context, CarSettingActivity.class);
				myIntent.putExtra("focusWhatKey", "govaiNumKey");
				startActivity(myIntent);
			}
		};
		editCartGovahiBut.setOnClickListener(editGovahiNumberListener);
		shomareGovahiView.setOnClickListener(editGovahiNumberListener);
		
		clearContentBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing only changes the item and the view; the empty text reaches Database
				// when onPause saves contentTV.
				nomreManfiServiceItem.setContent("");
				contentTV.setText("");
				findViewById(R.id.nomre_manfi_service_table_clear_container).setVisibility(View.GONE);
			}
		});
		
		findViewById(R.id.nomre_manfi_service_copy_shomare_govahi).setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Continues only when the saved govahi number passes the send button's check;
				// otherwise it redirects the same way as the send button.
				String govahiNumber=infoItem.getGovahiNumber()==null?"":infoItem.getGovahiNumber();
				if(govahiNumber.length()>=8 && govahiNumber.matches("\\d*")) {

					// API 11 and later use the ClipData clipboard; older releases fall back to the
					// text-only android.text.ClipboardManager.
					if (Build.VERSION.SDK_INT >= 11) {
						android.content.ClipboardManager clipboard = (android
								.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("govahiname",
								infoItem.getGovahiNumber());
						clipboard.setPrimaryClip(clip);
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(infoItem.getGovahiNumber());
					}

					ToastCreator.showDialogLong(NomreManfiServiceActivity.this,
							getString(R.string.clipboard_content_copied) + " "
									+ getString(R.string.about_textyadashtbadeshomareh));

					ToastCreator.showDialogLong(NomreManfiServiceActivity.this,
							getString(R.string.note1));

					// After the copy and the two toasts, the fixed web page is opened in a browser
					// so the copied number can be pasted there.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent
							.setData(Uri
									.parse("http://estelam.rahvar120.ir/?pageid=395"));
					startActivity(browserIntent);
				}
				else {
					ToastCreator.showDialogLong(context, getString(R.string.constant_entekhabGovahiStr));
					
					Intent myIntent = new Intent(context, CarSettingActivity.class);
					myIntent.putExtra("focusWhatKey", "govaiNumKey");
					startActivity(myIntent);
				}
			}
		});
	}
	
	private void restoreNomreManfiServicePage() {
		// Initialises Database on demand if it has not been set up yet.
		if(!Database.hasBeenInitialized())
			Database.init(this);
		lastUpdateInfo=Database.getInstance().getLastUpdateInfo();
		// When no update info is stored, built-in defaults are used so the phone getters below
		// still return values.
		if(lastUpdateInfo==null)
			lastUpdateInfo=new UpdateInfo(0,1397300153262L, 0, "1101202020", "1101202020");
		// In real mode both numbers come from the update info, and a null or empty value falls
		// back to the default number. Otherwise only FINE_PHONE is set, to the demo number, and
		// NOMREMANFI_PHONE keeps whatever value it already had.
		if(SmsReceiver.IS_REAL) {
			SmsReceiver.FINE_PHONE=lastUpdateInfo.getKhalafiPhone();
			SmsReceiver.NOMREMANFI_PHONE=lastUpdateInfo.getManfiPhone();
			if(SmsReceiver.FINE_PHONE==null || SmsReceiver.FINE_PHONE.equalsIgnoreCase("")) {
				SmsReceiver.FINE_PHONE="1101202020";
			}
			if(SmsReceiver.NOMREMANFI_PHONE==null || SmsReceiver.NOMREMANFI_PHONE.equalsIgnoreCase("")) {
				SmsReceiver.NOMREMANFI_PHONE ="1101202020";
			}
		} else{
			//fo demo
			SmsReceiver.FINE_PHONE = "989000000000";
		}
		
		infoItem=Database.getInstance().getInfo();
		nomreManfiServiceItem=Database.getInstance().getNomreManfiServiceItem();
		
		String content=nomreManfiServiceItem.getContent();
		if(content==null)
			content="";
		contentTV.setText(content);
		// The clear container is only made visible here, never hidden, so otherwise it keeps its
		// layout or cleared state.
		if(!content.equalsIgnoreCase(""))
			findViewById(R.id.nomre_manfi_service_table_clear_container).setVisibility(View.VISIBLE);
		
		String govahiNum=infoItem.getGovahiNumber();
		// A null or empty stored number is shown as a string resource instead.
		if(govahiNum==null || govahiNum.equalsIgnoreCase(""))
			govahiNum=getString(R.string.clipboard_content_copied);
		shomareGovahiView.setText(govahiNum);
	}
	
	private void unRegisterReceiver() {
		SmsReceiver.removeOnMessageReceivedListener(onMessageReceived);
	}
	
	private void registerReceiver() {		
		SmsReceiver.addOnMessageReceveivedListener(onMessageReceived);
	}

	/**
	 * Registered only between onResume and onPause, so replies are handled here only while this
	 * screen is in the foreground.
	 */
	private OnMessageReceivedListener onMessageReceived=new OnMessageReceivedListener() {
		@Override
		public void onNomreManfiReceived(String content) {
			// A reply shows its content, enables the send button again as a resend and reveals the
			// clear button.
			ToastCreator.showDialogLong(context, content);

			sendGovahiNumber.setEnabled(true);
			sendGovahiNumber.setText(getString(R.string.asar_ResendGovahi));
			
			contentTV.setText(content);
			
			findViewById(R.id.nomre_manfi_service_table_clear_container).setVisibility(View.VISIBLE);
			
			//ask for a rating after a short delay, if the screen is still open
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing())
						checkRated();
				}
			}, 3000);
		}

		// Stores parser[2] and parser[3] alongside the fixed values 0 and 1, so parser needs at
		// least four entries. It then posts a notification that opens KhalafiActivity.
		@Override
		public void onKhalafiReceived(int[] parser) {
			//deal with parser
			Database.getInstance().replaceSentReceived_KH_B(0, 1, parser[2],
					parser[3]);
			//notify user
			NotificationCreator.create(context,getString(R.string.main_khalafiRecieved),R.drawable.notification_layer, KhalafiActivity.class);
		}

		// Stores parser[0] and parser[1] alongside the fixed values 0 and 1, so parser needs at
		// least two entries. It then posts a notification that opens BillActivity.
		@Override
		public void onGhabzReceived(int[] parser) {
			//deal with parser
			Database.getInstance().replaceSentReceived_KH_B(parser[0],
					parser[1], 0,1);
			//notify user
			NotificationCreator.create(context,getString(R.string.main_ghabzRecieved),R.drawable.notification_layer, BillActivity.class);
		}
    };
    
	/**
	 * Counts as rated when IS_RATED is true or IS_ACTIVE_RATE is false or missing. The Yes/No
	 * dialog is shown only when neither holds and the network is available. It returns the rated
	 * state as read, before any answer to the dialog.
	 */
	private boolean checkRated() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isRated=pref.getBoolean("IS_RATED", false) || !pref.getBoolean("IS_ACTIVE_RATE", false);
		if(!isRated && Commons.isNetworkAvailable(context))
		{
			YesNoDialog dialog=new YesNoDialog(this,getString(R.string.rate_str),new YesNoListener() {
				@Override
				public void onYesClicked(View view) {
					String pack = NomreManfiServiceActivity.this.getPackageName();
					String url = "market://details?id=" + pack;
					Intent goToIntent = new Intent(Intent.ACTION_VIEW);
					goToIntent.setData(Uri.parse(url));
					//send to mrket
					preventActivate=false;
					startActivity(goToIntent);
					//mark as rated if the activity has resumed again after 5 seconds
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// True here means onResume ran again within five seconds of the store
							// being opened; that is taken as the user having rated, and IS_RATED
							// is saved.
							if(preventActivate)
								pref.edit().putBoolean("IS_RATED", true).commit();
						}
					}, 5000);
				}
				
				@Override
				public void onNoClicked(View view) {}
			});
			dialog.show();
		}
		return isRated;
	}
	
	// -- @end excution life

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit transition with the pop animations.
		overridePendingTransition(R.anim.anim_pop_left_right,
				R.anim.anim_pop_right_left);
	}
	
	@Override
	protected void onPause() {
		// Stops reply handling first, then saves the visible content and the sent flag, always
		// passing 0 as the third value.
		unRegisterReceiver();
		
		Database.getInstance().replaceNomreManfiSContent(contentTV.getText().toString(), nomreManfiServiceItem.getNewSentNM(), 0);
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		registerReceiver();
		// Re-arms the flag, so a five-second check still pending from checkRated will mark the app
		// as rated.
		preventActivate=true;
		
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the data on return, for example after the govahi number was edited in
		// CarSettingActivity.
		restoreNomreManfiServicePage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Commons.trackActivityOpened(this);
	}
}
// --@end main class
