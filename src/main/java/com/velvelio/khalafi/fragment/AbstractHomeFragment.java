/*
 * Base of the home screen for one car profile, which sends SMS inquiries and shows whether a reply
 * is still awaited. onCreateView inflates the layout, fills the @Bind fields, reads the profile id
 * from MainActivity and lets the subclass fill its views. Each inquiry method looks up the
 * profile, checks its number, sends the SMS through sendInquiry and only then marks that inquiry
 * as waiting (state 1) in InquiryStateStore. showInquiryState redraws from that store. It runs on
 * resume, after each send, on every SMS callback and when the drawer switches profile.
 */
package com.velvelio.khalafi.fragment;

import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.AbstractMainActivity;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.BillManager;
import com.velvelio.khalafi.data.InquiryStateStore;
import com.velvelio.khalafi.listener.BillIdListener;
import com.velvelio.khalafi.model.BillIdentity;
import com.velvelio.khalafi.receiver.SmsListener;
import com.velvelio.khalafi.receiver.SmsReceiver;
import com.velvelio.ui.toast.Toaster;

/**
 * The home screen of the profile chosen in the drawer: the SMS inquiry, the banner of its last
 * reply and the update row.
 */
public abstract class AbstractHomeFragment extends BaseFragment implements BillIdListener, SmsListener {

    @Bind(R.id.violation_inquiry_sms)
    Button violationInquiryViaSmsDefault;
    @Bind(R.id.swipe_layout)
    View swipeL;
    @Bind(R.id.banner_container)
    View mContainer;
    @Bind(R.id.delete)
    View delete;
    @Bind(R.id.date_tv)
    TextView dateTV;
    @Bind(R.id.count_tv)
    TextView countTV;
    @Bind(R.id.amount_tv)
    TextView amountTV;
    @Bind(R.id.extra_line_tv)
    TextView extraLineTV;
    @Bind(R.id.update)
    View updateTV;

    /**
     * Profile id used for every BillManager and InquiryStateStore lookup; it is set in
     * onCreateView and replaced in onBillIdChanged.
     */
    int selectedIndex;
    /**
     * True while any of the three inquiries is in state 1; it is assigned before refreshWeekly
     * runs, so an override sees the new value.
     */
    boolean smsPending;

    protected AbstractHomeFragment(String fragmentTag) {
        super(fragmentTag);
    }

    abstract void initSubclassViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initSubclassViews so the @Bind fields are already filled when
        // the subclass uses them.
        ButterKnife.bind(this, rootView);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        selectedIndex = ((MainActivity) getActivity()).currentId;
        initSubclassViews();
        return rootView;
    }

    /**
     * Empty hook that showInquiryState calls last, after smsPending is updated.
     */
    public void refreshWeekly() {
    }

    /**
     * Shows the violation button as the profile's inquiry leaves it; the update row stays while
     * one of its inquiries waits for the reply.
     */
    void showInquiryState() {
        InquiryStateStore.State state = InquiryStateStore.getInstance().getState(selectedIndex);
        // While the violation inquiry waits (state 1) the button is disabled, so a second request
        // cannot be sent before the reply arrives.
        violationInquiryViaSmsDefault.setEnabled(state.getViolationState() != 1);
        violationInquiryViaSmsDefault.setText(state.getViolationState() == 1 ? R.string.waiting_for_sms : R.string.receive_by_sms);
        smsPending = state.getViolationState() == 1 || state.getBillState() == 1 || state.getNegativePointState() == 1;
        refreshWeekly();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the first redraw, so a reply that arrives after resume
        // still triggers showInquiryState.
        SmsReceiver.addListener(this);
        showInquiryState();
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, so no SMS callbacks reach this fragment
        // while it is paused.
        SmsReceiver.removeListener(this);
        super.onPause();
    }

    @Override
    public void onViolationReceived(int id) {
        // The id argument is ignored: the state is always re-read for selectedIndex, whichever
        // profile the reply was for.
        showInquiryState();
    }

    @Override
    public void onNegativePointReceived(int id) {
        showInquiryState();
    }

    @Override
    public void onBillReceived(int id) {
        showInquiryState();
    }

    /**
     * Asks for the profile's violations: the VIN goes to the SMS service.
     */
    void violationInquiry() {
        BillIdentity profile = BillManager.getInstance().getBill(selectedIndex);
        // The VIN is valid only at 17 or 18 characters; a 16-character VIN sends nothing and
        // leaves the state unchanged.
        if (sendInquiry(profile.getVin(), profile.getVin().length() == 17 || profile.getVin().length() == 18, R.string.enter_vin)) {
            InquiryStateStore.getInstance().setViolationState(selectedIndex, 1, 0);
            showInquiryState();
        }
    }

    /**
     * Asks for the profile's bill: the VIN followed by "*".
     */
    void billInquiry() {
        BillIdentity profile = BillManager.getInstance().getBill(selectedIndex);
        // The length check uses the VIN without the added "*", so an 18-character VIN goes out as
        // 19 characters.
        if (sendInquiry(profile.getVin() + "*", profile.getVin().length() == 17 || profile.getVin().length() == 18, R.string.enter_vin)) {
            InquiryStateStore.getInstance().setBillState(selectedIndex, 1, 0);
            showInquiryState();
        }
    }

    /**
     * Asks for the driver's negative points: the licence number.
     */
    void negativePointInquiry() {
        BillIdentity profile = BillManager.getInstance().getBill(selectedIndex);
        // Requires at least eight digits and nothing else, so "1234567" and "12A45678" are both
        // refused.
        if (sendInquiry(profile.getLicenseNumber(), profile.getLicenseNumber().matches("\\d{8,}"), R.string.enter_license)) {
            InquiryStateStore.getInstance().setNegativePointState(selectedIndex, 1, 0);
            showInquiryState();
        }
    }

    /**
     * Sends the request to the SMS service when the profile's number is valid; otherwise shows
     * the message and opens the settings to enter it.
     */
    private boolean sendInquiry(String content, boolean valid, int messageRes) {
        // For invalid input nothing is sent: a toast appears, the settings screen opens and false
        // tells the caller not to mark the inquiry as waiting.
        if (!valid) {
            Toaster.show(getString(messageRes));
            ((AbstractMainActivity) getActivity()).showFragment(new SettingsFragment(), false);
            return false;
        }
        // The service-centre address and the sent and delivery intents are all null, so no
        // delivery result comes back; the toast below only means the message was handed to
        // SmsManager.
        SmsManager.getDefault().sendTextMessage(SmsReceiver.secondarySender, null, content, null, null);
        Toaster.show(getString(R.string.sms_sent));
        return true;
    }

    void openInsurance() {
        ((AbstractMainActivity) getActivity()).openInsurance();
    }

    void open(BaseFragment fragment) {
        ((AbstractMainActivity) getActivity()).showFragment(fragment, false);
    }

    /**
     * Order matters: the new id is stored first, because both initSubclassViews and
     * showInquiryState read selectedIndex.
     */
    @Override
    public void onBillIdChanged(int billId) {
        selectedIndex = billId;
        initSubclassViews();
        showInquiryState();
    }
}
