/*
 * Shows the about screen: the installed app version, and buttons to go back, share a link, open
 * the author's other apps, leave a review and send support email. Reviews can also start from a
 * shake of the device. The listener is built in initLayoutAndListeners, registered in onResume and
 * removed in onPause. Both review paths clear preventActivate before opening the store. Five
 * seconds later, if onResume has not set it back to true, IS_RATED is saved as true in the default
 * shared preferences. So a user who comes back within five seconds is not marked as having rated.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.eventHandler.ShakeSensor;
import com.velvelio.khalafi.eventHandler.YesNoListener;
import com.velvelio.khalafi.items.AppType;
import com.velvelio.khalafi.ui.ToastCreator;
import com.velvelio.khalafi.ui.YesNoDialog;
import com.velvelio.khalafi.utils.Commons;

public class AboutActivity extends Activity {

    private ShakeSensor.OnShakeListener onShakeListener;
    private SensorManager sensorManager;
    private ShakeSensor shakeSensor;
	private boolean preventActivate = true;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing zero for both animations turns off the enter transition for this screen.
		overridePendingTransition(0, 0);
		initLayoutAndListeners();
	}

	private void initLayoutAndListeners() {
		setContentView(R.layout.activity_about);

		// back button
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();

					}

				});
		findViewById(R.id.icn_share).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// share
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						String message = "*** "
								+ PersianText.Instance
										.getText(getString(R.string.application_name))
								+ " ***\n" + Commons.getAppUrl(AboutActivity.this);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, message);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								getString(R.string.application_name));
						startActivity(Intent.createChooser(sendIntent,
								"Share via"));
					}

				});

		// This fallback is shown only if the package lookup throws; the exception is swallowed, so
		// the screen still loads.
		String versionName = "1.1.2";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		TextView version = ((TextView) findViewById(R.id.text_version));
		version.setText(getString(R.string.about) + " :: "
				+ getString(R.string.version) + " " + versionName);

		// This is checked once, when the layout is built, and the more-apps and shake handlers use
		// that result. A market installed later is only noticed when the activity is created
		// again.
		final boolean isMarketExist = Commons.isMarketExist(this);

		// more apps
		findViewById(R.id.btn_more_apps).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When no market app is found, the button does nothing on click.
						if (isMarketExist) {
							Intent goToIntent = new Intent(
									Intent.ACTION_VIEW);
							goToIntent.setData(Uri
									.parse(Commons.getAuthorAppsUrl()));
							startActivity(goToIntent);
						}

					}

				});

		// Set leave review button
		findViewById(R.id.btn_rate).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// As on the shake path, without an app for the review link the user is
						// offered a market download instead.
						if (Commons.isNetworkAvailable(AboutActivity.this)) {
							Commons.trackEvent("ratingDialog", "about", "rateClicked_withWifi");
                            String pack = getPackageName();
							String url = "market://details?id=" + pack;
							Intent goToIntent = new Intent(Intent.ACTION_VIEW);
							goToIntent.setData(Uri.parse(url));
							if (Commons.getNumberOfResults(goToIntent, AboutActivity.this) == 0) {
								goDownloadMarket();
								return;
							}
							// This must be set before the store opens, so that the delayed check
							// below sees it unless onResume resets it.
							preventActivate = false;
							startActivity(goToIntent);
							final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
							boolean isRated = pref.getBoolean("IS_RATED", false);
							if (!isRated) {
								// The Handler is created on the main thread, so the check also
								// runs there, 5000 ms after the store opens.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// This is true only if the activity has not resumed since
										// the store opened.
										if (!preventActivate)
											pref.edit().putBoolean("IS_RATED", true).commit();
									}
								}, 5000);
							}
						} else {
							Commons.trackEvent("ratingDialog", "about", "rateClicked_noWifi");
							ToastCreator.showDialogShort(AboutActivity.this,
									getString(R.string.message_nowifi));
						}

					}
				});

		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "support@mail.example" });

		// If no app can handle the email intent, no click handler is set and the contact label is
		// just turned white.
		if (Commons.getNumberOfResults(emailIntent, this) > 0)
			findViewById(R.id.icn_contact).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(emailIntent);

						}
					});
		else
			((TextView) findViewById(R.id.icn_contact)).setTextColor(Color.WHITE);

        // Unlike the rate button, this path relies on the earlier isMarketExist check rather than
        // resolving the review intent.
        onShakeListener = new ShakeSensor.OnShakeListener() {
            @Override
            public void onShake() {
                if (Commons.isNetworkAvailable(AboutActivity.this)) {
                    if (isMarketExist) {
                        Commons.trackEvent("ratingDialog", "about", "rateShake_withWifi");
						getPackageName();
						preventActivate = false;
						startActivity(Commons.getLeaveReviewIntent(AboutActivity.this));
						final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
						boolean isRated = pref.getBoolean("IS_RATED", false);
						if (!isRated) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!preventActivate)
										pref.edit().putBoolean("IS_RATED", true).commit();
								}
							}, 5000);
						}
                    } else {
                        goDownloadMarket();
                    }
                } else {
                    Commons.trackEvent("ratingDialog", "about", "rateShake_noWifi");
                    ToastCreator.showDialogShort(AboutActivity.this, getString(R.string.message_nowifi));
                }
            }
        };
        // Only the objects are created here; the accelerometer is listened to only between
        // onResume and onPause.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeSensor = new ShakeSensor();
        shakeSensor.setOnShakeListener(onShakeListener);
	}

    private void goDownloadMarket() {
        String msg;
        // Picks which store name the dialog shows: CanDo and Bazaar each have their own string,
        // and any other type uses the myket string.
        if (Commons.APP_TYPE == AppType.CanDo)
            msg = getString(R.string.android_market);
        else if (Commons.APP_TYPE == AppType.Bazaar)
            msg = getString(R.string.bazaar);
        else
            msg = getString(R.string.myket);

        // Show dialog for download market
        YesNoDialog downloadDlg = new YesNoDialog(AboutActivity.this, msg, new YesNoListener() {
            @Override
            public void onYesClicked(View view) {
                Intent dlIntent = new Intent(Intent.ACTION_VIEW);
                dlIntent.setData(Uri.parse(Commons.getDownloadMarketUrl()));
                startActivity(dlIntent);
            }

            @Override
            public void onNoClicked(View view) {
            }
        });
        downloadDlg.show();
    }

    @Override
	protected void onResume() {
		// Coming back to this screen sets the flag that stops a pending five-second check from
		// saving IS_RATED.
		preventActivate = true;
		super.onResume();
        sensorManager.registerListener(shakeSensor,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
	}

    @Override
    protected void onPause() {
        // sensorManager is set at the end of initLayoutAndListeners, which runs in onCreate, so
        // this check matters only if onCreate failed before then.
        if (sensorManager != null)
            sensorManager.unregisterListener(shakeSensor,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        super.onPause();
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Adds the slide exit animation, for both the hardware back key and the on-screen back
		// button, which calls this method.
		overridePendingTransition(R.anim.slide_right_animated, R.anim.slide_left_animated);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Commons.trackActivityOpened(this);
	}
}
