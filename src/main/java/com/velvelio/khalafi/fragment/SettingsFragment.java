/*
 * Screen for editing the current profile. onCreateView finds the four fields, fills them from the
 * profile that MainActivity reports as current and wires the save button. onBillIdChanged reloads
 * the fields when the drawer switches profile. save trims each value, checks them in a fixed order
 * and writes them back through BillManager only if every check passes. It then renames the profile
 * in the activity's drawer list.
 */
package com.velvelio.khalafi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.model.AlarmEntry;
import com.velvelio.ui.toast.Toaster;

/**
 * Edits the current profile: its name, the card's barcode, the VIN and the driving-licence
 * number. A number of the wrong form is refused with its message; an empty one is allowed.
 */
public class SettingsFragment extends BaseFragment implements BillIdListener {
    private EditText nameET;
    private EditText barcodeET;
    private EditText vinET;
    private EditText licenseET;
    /**
     * Entry being edited; it is replaced on each profile change and is the object that save writes
     * back.
     */
    private AlarmEntry profile;

    public SettingsFragment() {
        super("SettingsFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.string.settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        nameET = (EditText) findViewById(R.id.name_et);
        barcodeET = (EditText) findViewById(R.id.barcode_et);
        vinET = (EditText) findViewById(R.id.vin_et);
        licenseET = (EditText) findViewById(R.id.license_et);
        // Runs after the four EditTexts are found, because onBillIdChanged writes into them.
        onBillIdChanged(((MainActivity) getActivity()).currentId);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return rootView;
    }

    @Override
    public void onBillIdChanged(int billId) {
        profile = BillManager.getInstance().getEntry(billId);
        nameET.setText(profile.getName());
        barcodeET.setText(profile.getIdentifier());
        vinET.setText(profile.getVin());
        licenseET.setText(profile.getLicenseNumber());
    }

    void save() {
        String name = nameET.getText().toString().trim();
        String barcode = barcodeET.getText().toString().trim();
        String vin = vinET.getText().toString().trim();
        String license = licenseET.getText().toString().trim();
        int error = 0;
        // The first failing check decides the message: an empty name with a bad barcode shows only
        // the name message. Barcode needs exactly 8 digits, the VIN 17 or 18 characters of any
        // kind and the licence 8 or more digits.
        if (name.isEmpty())
            error = R.string.please_enter_name;
        else if (!barcode.isEmpty() && !barcode.matches("\\d{8}"))
            error = R.string.wrong_barcode;
        else if (!vin.isEmpty() && vin.length() != 17 && vin.length() != 18)
            error = R.string.wrong_vin;
        else if (!license.isEmpty() && !license.matches("\\d{8,}"))
            error = R.string.wrong_license;
        // On any error nothing is stored and the fields keep what the user typed.
        if (error != 0) {
            Toaster.show(getString(error));
            return;
        }
        profile.setName(name);
        profile.setIdentifier(barcode);
        profile.setVin(vin);
        profile.setLicenseNumber(license);
        BillManager.getInstance().save(profile);

        MainActivity activity = (MainActivity) getActivity();
        // Renames the drawer item at selectedPosition, which is assumed to be this profile's
        // position.
        activity.itemNames.set(activity.selectedPosition, name);
        activity.refreshProfileNames();
        Toaster.show(getString(R.string.successfully_changes_set_to_profile, name));
    }
}
