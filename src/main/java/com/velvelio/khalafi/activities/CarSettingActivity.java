/*
 * Edits the car's VIN, barcode and govahi number and two checkboxes, loading them from Database
 * and saving them back. onCreate reads the optional focusWhatKey extra, builds the views, adds the
 * listeners, then restoreSettingPage fills the fields and moves focus; onRestart refills them.
 * onPause writes every field through replaceInfo, so leaving by Save or by back both persist the
 * values. Typing 17 characters of VIN or 8 of barcode moves focus to the next field.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lannedor.persiantext.PersianText;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.InfoItem;
import com.velvelio.khalafi.ui.FButton;
import com.velvelio.khalafi.utils.Commons;

public class CarSettingActivity extends Activity {

	private EditText vinEdit, barcodeEdit, govahiNumberEdit;
	private FButton saveBut;
	private CheckBox recommendNotificationActivationCB, adsBannerActivationCB;

	private InfoItem infoItem;

	/**
	 * A null or empty value means there is no target. "vinKey", "barcodeKey" and "govaiNumKey"
	 * pick a field; other values are ignored.
	 */
	private String focusWhatVal = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(0, 0);

		focusWhatVal = getIntent().getStringExtra("focusWhatKey");

		initLayout();
		initListeners();
		restoreSettingPage();

	}

	private void initLayout() {

		setContentView(R.layout.activity_car_setting);

		DisplayMetrics metrics = new DisplayMetrics();
		CarSettingActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		recommendNotificationActivationCB = (CheckBox) CarSettingActivity.this
				.findViewById(R.id.setting_recommendNotification);
		adsBannerActivationCB = (CheckBox) CarSettingActivity.this
				.findViewById(R.id.setting_adsBanner);

		vinEdit = (EditText) findViewById(R.id.setting_vin);
		barcodeEdit = (EditText) findViewById(R.id.setting_barcode);
		govahiNumberEdit = (EditText) findViewById(R.id.setting_govaiNum);

		saveBut = (FButton) findViewById(R.id.setting_save);

		vinEdit.setTypeface(Commons._tf);
		vinEdit.setHint(PersianText.Instance
				.getText(getString(R.string.vin_number)));
		barcodeEdit.setTypeface(Commons._tf);
		barcodeEdit.setHint(PersianText.Instance
				.getText(getString(R.string.car_barcode)));
		govahiNumberEdit.setTypeface(Commons._tf);
		govahiNumberEdit.setHint(PersianText.Instance
				.getText(getString(R.string.govahi_number)));

		boolean isWithoutDelay = false;

		// A null or empty value takes the delayed path.
		if (focusWhatVal == null)
			isWithoutDelay = false;
		else if (focusWhatVal.equalsIgnoreCase(""))
			isWithoutDelay = false;
		else
			isWithoutDelay = true;

		// With a field to focus, show the inputs at once; otherwise show them
		// after a short delay and hide the soft keyboard
		if (isWithoutDelay) {
			vinEdit.setVisibility(View.VISIBLE);
			barcodeEdit.setVisibility(View.VISIBLE);
			govahiNumberEdit.setVisibility(View.VISIBLE);
		} else
			(new Handler()).postDelayed(new Runnable() {

				@Override
				public void run() {

					vinEdit.setVisibility(View.VISIBLE);
					barcodeEdit.setVisibility(View.VISIBLE);
					govahiNumberEdit.setVisibility(View.VISIBLE);

					// Runs after the delay, so the keyboard is hidden once the fields are visible.
					hideSoftKeyboard();

				}
			}, 300);
	}

	private void initListeners() {

		saveBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save does not write anything itself. finish leads to onPause, which stores the
				// fields.
				hideSoftKeyboard();
				finish();
			}
		});

		findViewById(R.id.setting_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CarSettingActivity.this.onBackPressed();
					}
				});

		vinEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				// Focus moves only at exactly 17 characters. An 18-character VIN, which
				// BillActivity also accepts, causes no further move.
				if (s.toString().length() == 17) {
					barcodeEdit.requestFocus();
				}
			}
		});

		barcodeEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (s.toString().length() == 8) {
					govahiNumberEdit.requestFocus();
				}
			}
		});

		recommendNotificationActivationCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// This only updates infoItem. onPause saves the checkbox states read
						// directly from the views.
						infoItem.setIsActiveRecommendNotification(isChecked);
					}
				});

		adsBannerActivationCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				infoItem.setIsActiveAdsBanner(isChecked);
			}
		});

	}

	private void restoreSettingPage() {
		
		if(!Database.hasBeenInitialized())
			Database.init(this);
		
		// The getters are assumed non-null. Empty values leave the fields unchanged.
		infoItem = Database.getInstance().getInfo();

		if (!infoItem.getGovahiNumber().equalsIgnoreCase(""))
			govahiNumberEdit.setText(infoItem.getGovahiNumber());

		if (!infoItem.getBarcode().equalsIgnoreCase(""))
			barcodeEdit.setText(infoItem.getBarcode());

		if (!infoItem.getVIN().equalsIgnoreCase(""))
			vinEdit.setText(infoItem.getVIN());

		// Runs after the stored text is set, so the focused field already holds its saved value.
		if (focusWhatVal != null) {
			if (focusWhatVal.equalsIgnoreCase("vinKey"))
				vinEdit.requestFocus();
			else if (focusWhatVal.equalsIgnoreCase("barcodeKey"))
				barcodeEdit.requestFocus();
			else if (focusWhatVal.equalsIgnoreCase("govaiNumKey"))
				govahiNumberEdit.requestFocus();
		}

		// The listeners are already attached, so a change here may fire them and copy the same
		// value into infoItem.
		recommendNotificationActivationCB.setChecked(infoItem.isActiveRecommendNotification());
		adsBannerActivationCB.setChecked(infoItem.isActiveAdsBanner());
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so nothing is hidden.
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {

		// The values come from the views, not from infoItem, so whatever is on screen is what gets
		// saved.
		Database.getInstance().replaceInfo(vinEdit.getText().toString(),
				barcodeEdit.getText().toString(),
				govahiNumberEdit.getText().toString(),
				recommendNotificationActivationCB.isChecked(),
				adsBannerActivationCB.isChecked());

		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from the database when the user comes back to this screen.
		restoreSettingPage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Commons.trackActivityOpened(this);
	}
}
