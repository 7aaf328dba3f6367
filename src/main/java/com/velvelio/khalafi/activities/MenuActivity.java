/*
 * Builds and runs the app's main menu screen: on creation it registers the install and the app
 * open with Parse in the background, makes sure the shared Database is initialized and seeded,
 * builds a vertical list of menu items, and may forward at once to KhalafiActivity or BillActivity
 * based on flags read from the database. Tapping an item detaches every item's click listener,
 * plays an exit animation in which the tapped item fades and the rest slide right, and starts the
 * target activity 350 ms later. The bill entry is gated by checkRated, which can show a rating
 * prompt instead, and preventActivate, reset in onResume, tells the delayed rating check whether
 * the user came back. The menu is rebuilt in onRestart, which restores the listeners, and
 * updateMode, set from the update screen's result, decides whether the update entry is included.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.ads.Advertisement;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.eventHandler.YesNoListener;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.itemsWhithUI.MyMenuItem;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.khalafi.ui.AnimationCreator;
import com.velvelio.khalafi.ui.FAdView;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.ui.YesNoDialog;
import com.velvelio.khalafi.utils.Commons;

public class MenuActivity extends Activity {

	/**
	 * Intent extra keys for an optional alert button; they are read alongside "notiAlertMsg" and
	 * "notiAlertTitle" in checkForStartMenuPage when the activity is opened from a notification.
	 */
	public static String EXTRA_ALERT_BUTTON_TEXT = "ExtraAlBtnText",
			EXTRA_ALERT_BUTTON_LINK = "ExtraAlBtnLink";

	private LinearLayout menuContentL;

	private AnimationSet animationSetFadeOut, animationSetSlideOutRight;

	private Context context;

	/**
	 * Preferences private to this activity, from getPreferences; checkRated uses the app-wide
	 * default preferences instead, so keys written here are not visible there.
	 */
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;

	private final String FIRST_OPEN_KEY = "firstOpenKey";

	/**
	 * Flags array filled from the database in checkForStartMenuPage; only indices 1 and 3 are
	 * read, and a value of 1 at either one redirects away from the menu.
	 */
	private int[] sentReceivedKhB;

	/**
	 * 0 until onActivityResult sees RESULT_OK from the update screen; once it is 1, later menu
	 * builds leave out the update item and its splitter.
	 */
	private int updateMode = 0;

	/**
	 * Set to true on every resume and set to false just before the store page is opened from the
	 * rating dialog, so the 5-second check can tell whether this activity came back in between.
	 */
	private boolean preventActivate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before any content view is set, which happens later in createMenuPage
		// through initApp; requesting a window feature after setContentView throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing 0 for both animations shows this screen without the default open transition.
		this.overridePendingTransition(0, 0);
		initApp();
	}

	private void initApp() {

		// The Parse calls run only above API level 7, and any exception is swallowed so an
		// analytics failure never stops startup.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				ParseInstallation.getCurrentInstallation().saveInBackground();
				ParseAnalytics.trackAppOpenedInBackground(getIntent());
			} catch (Exception e) {
			}
		}

		// The Database is a process-wide singleton, so it is initialized only once even when this
		// activity is created again.
		if (!Database.hasBeenInitialized())
			Database.init(this);

		// The first-open flag is written as false on every launch, and commit writes it
		// synchronously before the rest of startup runs.
		settings = getPreferences(MODE_PRIVATE);
		editor = settings.edit();
		editor.putBoolean(FIRST_OPEN_KEY, false);
		editor.commit();

		UpdateInfo lastUpdateInfo = Database.getInstance().getLastUpdateInfo();

		// On a fresh database with no stored update record, a default record with fixed values is
		// written so later reads of the last update info find one.
		if (lastUpdateInfo == null)
			Database.getInstance().replaceLastUpdateInfo(0L, 1397300153262L, 0L,
					"1101202020", "1101202020");

		// initBases must run before checkForStartMenuPage because it sets context, which the
		// redirect intents and alerts use, and the animation sets the menu listeners play.
		initBases();
		checkForStartMenuPage();
	}

	/**
	 * Returns false only when IS_RATED is false and IS_ACTIVE_RATE is true, and in that case shows
	 * the rating dialog. For example, IS_RATED=false and IS_ACTIVE_RATE=false gives true, so the
	 * bill screen opens with no prompt.
	 */
	private boolean checkRated() {
		boolean isRated = false;

		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		isRated = pref.getBoolean("IS_RATED", false);
		// The branches collapse to isRated = IS_RATED || !IS_ACTIVE_RATE; both prompt flags
		// default to false when absent.
		if (isRated)
			isRated = true;
		else if (pref.getBoolean("IS_ACTIVE_RATE", false))
			isRated = false;
		else
			isRated = true;

		// The dialog is shown without blocking, and the method returns false at once, so the bill
		// screen is not opened on this tap whatever the user answers.
		if (!isRated) {
			YesNoDialog dialog = new YesNoDialog(MenuActivity.this,
					getString(R.string.ratingDialogBill), new YesNoListener() {

						@Override
						public void onYesClicked(View view) {
							// Without a network the store page is not opened and a short message
							// is shown; IS_RATED stays false, so the prompt appears again on the
							// next bill tap.
							if (Commons.isNetworkAvailable(context)) {
								Commons.trackEvent("ratingDialog", "menu",
										"yesClicked_withWifi");
								final String pack = getPackageName();
								final String link = "market://details?id="
										+ pack;

								Intent goToIntent = new Intent(
										Intent.ACTION_VIEW);
								goToIntent.setData(Uri.parse(link));
								// This must be cleared before startActivity: leaving for the store
								// pauses this activity, and only onResume sets it back to true.
								preventActivate = false;
								startActivity(goToIntent);
								// If the activity has not resumed within 5 seconds, the user is
								// assumed to be in the market page and the app counts as rated
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										if (!preventActivate)
											pref.edit()
													.putBoolean("IS_RATED",
															true).commit();
									}
								}, 5000L);
							} else {
								Commons.trackEvent("ratingDialog", "menu",
										"yesClicked_noWifi");
								ToastCreator.showDialogShort(context,
										getString(R.string.internetConErr));
							}
						}

						@Override
						public void onNoClicked(View view) {
							Commons.trackEvent("ratingDialog", "menu",
									"noClicked");
						}
					});
			// The analytics event is sent each time the prompt is shown, separately from the yes
			// and no events sent from the dialog buttons.
			Commons.trackEvent("ratingDialog", "showPosition", "menu");
			dialog.show();
		}
		return isRated;
	}

	/**
	 * Keeps the activity as context for the listeners and inner runnables, and builds the two
	 * shared animation sets once; every button animation reuses these same two instances.
	 */
	private void initBases() {
		context = this;

		animationSetFadeOut = AnimationCreator
				.getAnimationSetFadeOut(context);
		animationSetSlideOutRight = AnimationCreator
				.getAnimationSetSlideOutRight(context);
	}

	/**
	 * The menu is always built first, so when a redirect starts another activity the menu is
	 * already underneath it when the user goes back.
	 */
	private void checkForStartMenuPage() {
		createMenuPage();

		boolean lastRun = false;

		sentReceivedKhB = Database.getInstance().getSentReceived_KH_B();

		// Index 1 takes priority over index 3; for example, values {?,1,?,1} open only
		// KhalafiActivity. setDiffColor is called right after the start request, before that
		// activity's own lifecycle runs.
		if (sentReceivedKhB[1] == 1) {
			lastRun = true;
			Intent myIntent = new Intent(context, KhalafiActivity.class);
			startActivity(myIntent);

			KhalafiActivity.setDiffColor();
		} else if (sentReceivedKhB[3] == 1) {
			lastRun = true;
			Intent myIntent = new Intent(context, BillActivity.class);
			startActivity(myIntent);
		}

		// The notification alert is shown only when no redirect happened, so it is never raised
		// under another screen.
		if (!lastRun) {
			String alertMessage = getIntent().getStringExtra("notiAlertMsg"),
					alertBtnLink = getIntent()
							.getStringExtra(EXTRA_ALERT_BUTTON_LINK),
					alertBtnText = getIntent().getStringExtra(EXTRA_ALERT_BUTTON_TEXT);

			// A missing or empty message means the activity was not opened from an alert
			// notification, and nothing is shown or tracked.
			if (alertMessage != null && !alertMessage.equalsIgnoreCase("")) {
				Commons.trackEvent("parse_noti", "opened", "success");

				String title = getIntent().getStringExtra("notiAlertTitle");
				// The two-button form is used only when a link is present; the button text may
				// still be null in that case.
				if (alertBtnLink != null && !alertBtnLink.equalsIgnoreCase(""))
					AlertCreator.showAlert(context, title, alertMessage,
							alertBtnText, alertBtnLink);
				else
					AlertCreator.showAlert(context, title, alertMessage);
			}
		}
	}

	/**
	 * Rebuilds the whole item list from scratch and attaches fresh listeners; because it clears
	 * the container first, calling it again from onRestart neither duplicates items nor keeps the
	 * detached listeners of the last tap.
	 */
	private void createServiceJarayemPage() {
		menuContentL.removeAllViews();

		MyMenuItem itemKh = new MyMenuItem(getString(R.string.sabte_kh), 0,
				R.drawable.ic_kh_sabte, this);
		MyMenuItem itemBill = new MyMenuItem(getString(R.string.net),
				0, R.drawable.ic_net, this);
		MyMenuItem itemVT = new MyMenuItem(getString(R.string.violation_table),
				0, R.drawable.ic_table, this);
		MyMenuItem itemNMS = new MyMenuItem(getString(R.string.nomre_manfi),
				0, R.drawable.ic_nomre_manfi, this);
		MyMenuItem itemNMT = new MyMenuItem(getString(R.string.nomre_manfi_table),
				0, R.drawable.ic_nomre_manfi_table, this);
		MyMenuItem itemSET = new MyMenuItem(getString(R.string.setting),
				0, R.drawable.ic_setting, this);
		MyMenuItem itemUPD = new MyMenuItem(getString(R.string.update),
				0, R.drawable.ic_update, this);
		// Unlike the other items, the about item passes its drawable as the second argument and 0
		// as the third.
		MyMenuItem itemAbout = new MyMenuItem(getString(R.string.about),
				R.drawable.ic_info, 0, this);

		// These are final so the anonymous listener and the delayed runnables can capture them and
		// identify the tapped view by reference.
		final LinearLayout khalafiServiceBut = itemKh.layout, violationsBut = itemVT.layout,
				nomreManfiServiceBut = itemNMS.layout,
				nomreManfiTableBut = itemNMT.layout, settingBut = itemSET.layout,
				updateBut = itemUPD.layout, aboutBut = itemAbout.layout, billBut = itemBill.layout;

		// A fresh splitter is inflated for each gap because a view can have only one parent;
		// inflating with attachToRoot false returns it unattached so addView can add it.
		menuContentL.addView(khalafiServiceBut);

		ImageView iv = (ImageView) LayoutInflater.from(this).inflate(
				R.layout.splitter, menuContentL, false).findViewById(
				R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(billBut);

		iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.splitter,
				menuContentL, false).findViewById(R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(violationsBut);

		iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.splitter,
				menuContentL, false).findViewById(R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(nomreManfiServiceBut);

		iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.splitter,
				menuContentL, false).findViewById(R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(nomreManfiTableBut);

		iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.splitter,
				menuContentL, false).findViewById(R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(settingBut);

		// The update item is still created and gets a listener below even when it is left out
		// here; it is just never added to the layout.
		if (updateMode != 1) {
			iv = (ImageView) LayoutInflater.from(this).inflate(
					R.layout.splitter, menuContentL, false).findViewById(
					R.id.splitterIV);
			menuContentL.addView(iv);

			menuContentL.addView(updateBut);
		}

		iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.splitter,
				menuContentL, false).findViewById(R.id.splitterIV);
		menuContentL.addView(iv);

		menuContentL.addView(aboutBut);

		// A single listener serves all eight items and branches on which view was clicked.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v == violationsBut) {

					// All listeners are removed before anything else, so further taps during the
					// 350 ms animation cannot start a second activity; they come back only when
					// the page is rebuilt in onRestart.
					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					// The 350 ms delay lets the exit animations play before the new activity
					// covers the menu.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									ViolationTableActivity.class);
							startActivity(myIntent);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					// The tapped item fades out while the others slide right, and each branch
					// swaps which item gets the fade set.
					violationsBut.startAnimation(animationSetFadeOut);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetSlideOutRight);
				} else if (v == khalafiServiceBut) {

					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									KhalafiActivity.class);
							startActivity(myIntent);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetFadeOut);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetSlideOutRight);
					aboutBut.setOnClickListener(null);

				} else if (v == nomreManfiServiceBut) {

					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									NomreManfiServiceActivity.class);
							startActivity(myIntent);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut.startAnimation(animationSetFadeOut);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetSlideOutRight);
				} else if (v == nomreManfiTableBut) {
					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									NomreManfiTableActivity.class);
							startActivity(myIntent);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut.startAnimation(animationSetFadeOut);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetSlideOutRight);
				} else if (v == settingBut) {
					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									CarSettingActivity.class);
							startActivity(myIntent);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetFadeOut);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetSlideOutRight);
				} else if (v == billBut) {

					// checkRated may show the rating dialog; only when it returns true are the
					// listeners removed and the bill screen started, otherwise the menu stays
					// fully clickable.
					boolean isRated = checkRated();

					if (isRated) {
						violationsBut.setOnClickListener(null);
						khalafiServiceBut.setOnClickListener(null);
						billBut.setOnClickListener(null);
						nomreManfiServiceBut.setOnClickListener(null);
						nomreManfiTableBut.setOnClickListener(null);
						settingBut.setOnClickListener(null);
						updateBut.setOnClickListener(null);
						aboutBut.setOnClickListener(null);

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent myIntent = new Intent(context,
										BillActivity.class);
								startActivity(myIntent);
							}
						}, 350);

						khalafiServiceBut
								.startAnimation(animationSetSlideOutRight);
						billBut.startAnimation(animationSetFadeOut);
						nomreManfiServiceBut
								.startAnimation(animationSetSlideOutRight);
						nomreManfiTableBut
								.startAnimation(animationSetSlideOutRight);
						violationsBut.startAnimation(animationSetSlideOutRight);
						settingBut.startAnimation(animationSetSlideOutRight);
						updateBut.startAnimation(animationSetSlideOutRight);
						aboutBut.startAnimation(animationSetSlideOutRight);
					}

				} else if (v == updateBut) {
					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent myIntent = new Intent(context,
									UpdateActivity.class);
							// Request code 5 is matched in onActivityResult to detect a successful
							// update.
							startActivityForResult(myIntent, 5);
						}
					}, 350);

					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetFadeOut);
					aboutBut.startAnimation(animationSetSlideOutRight);
				} else if (v == aboutBut) {
					violationsBut.setOnClickListener(null);
					khalafiServiceBut.setOnClickListener(null);
					billBut.setOnClickListener(null);
					nomreManfiServiceBut.setOnClickListener(null);
					nomreManfiTableBut.setOnClickListener(null);
					settingBut.setOnClickListener(null);
					updateBut.setOnClickListener(null);
					aboutBut.setOnClickListener(null);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							startActivity(new Intent(context,
									AboutActivity.class));
						}
					}, 350);
					khalafiServiceBut.startAnimation(animationSetSlideOutRight);
					billBut.startAnimation(animationSetSlideOutRight);
					nomreManfiServiceBut
							.startAnimation(animationSetSlideOutRight);
					nomreManfiTableBut
							.startAnimation(animationSetSlideOutRight);
					violationsBut.startAnimation(animationSetSlideOutRight);
					settingBut.startAnimation(animationSetSlideOutRight);
					updateBut.startAnimation(animationSetSlideOutRight);
					aboutBut.startAnimation(animationSetFadeOut);
				}

			}

		};

		violationsBut.setOnClickListener(listener);
		khalafiServiceBut.setOnClickListener(listener);
		billBut.setOnClickListener(listener);
		nomreManfiServiceBut.setOnClickListener(listener);
		nomreManfiTableBut.setOnClickListener(listener);
		settingBut.setOnClickListener(listener);
		updateBut.setOnClickListener(listener);
		aboutBut.setOnClickListener(listener);
	}

	/**
	 * Called from every onResume, so ad files are checked and the ad is set again each time the
	 * screen comes back after onPause collapsed it.
	 */
	private void checkForAds() {
		Advertisement.checkAdFiles();
		Advertisement.setAd(this);
	}

	/**
	 * Sets the layout, finds the container the items are added to, and wires the on-screen back
	 * button; it must run before createServiceJarayemPage, which needs menuContentL.
	 */
	private void createMenuPage() {
		this.setContentView(R.layout.activity_menu);

		menuContentL = (LinearLayout) findViewById(R.id.menuContentL);

		// The on-screen back button goes through onBackPressed so it plays the same exit
		// transition as the hardware back key.
		findViewById(R.id.menuBackBTN).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		createServiceJarayemPage();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result, including a cancelled update, leaves updateMode
		// unchanged.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK)
			updateMode = 1;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super, so the custom pair replaces the default closing transition of this
		// finishing activity.
		this.overridePendingTransition(R.anim.anim_right_current,
				R.anim.anim_left_intro);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the menu rebuilds the items, which resets their animations and reattaches
		// the click listeners removed by the last tap.
		createServiceJarayemPage();
	}

	@Override
	protected void onDestroy() {
		// Drops the reference to the menu container and, through it, its child item views.
		menuContentL = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Both ad views are collapsed to zero height when leaving; a null check is needed because
		// the layout may not contain them.
		View ad = findViewById(R.id.tAd);
		if (ad != null) {
			ViewGroup.LayoutParams params = ad.getLayoutParams();
			params.height = 0;
			ad.setLayoutParams(params);
		}

		// The animated ad also has its GIF stopped before it is collapsed.
		FAdView myAdIV = (FAdView) findViewById(R.id.trMyAd);

		if (myAdIV != null) {
			myAdIV.stopGif();
			ViewGroup.LayoutParams params = myAdIV.getLayoutParams();
			params.height = 0;
			myAdIV.setLayoutParams(params);
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracked on every start, so returning to the menu from another screen counts as a new
		// open.
		Commons.trackActivityOpened(this);
	}

	@Override
	protected void onResume() {
		// Any pending 5-second rating check that runs after this sees true and does not mark the
		// app as rated.
		preventActivate = true;
		checkForAds();
		super.onResume();
	}
}
