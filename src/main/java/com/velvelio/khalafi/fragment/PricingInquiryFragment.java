/*
 * Drives a pricing inquiry form for a car record, filled from the last stored record or one picked
 * from a list. pricingThroughInternet stamps savedCar, builds the encoded request text, validates
 * the form and asks for confirmation. sendInquiry then charges one credit and sends the request;
 * its callback either opens the result list or refunds the credit through rollBackCoin. A record
 * picked in the list activity comes back through onActivityResult under request code 45 and is
 * loaded into the form, and onRecordSaved writes the record through the repository.
 */
package com.velvelio.khalafi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.pricing.PricingQuery;
import com.velvelio.pricing.model.CarInfo;
import com.velvelio.khalafi.activity.AbstractMainActivity;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.activity.PricingInquiryListActivity;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.data.PricingInquiryRepository;
import com.velvelio.khalafi.dialog.ConfirmCallback;
import com.velvelio.khalafi.dialog.ConfirmDialog;
import com.velvelio.khalafi.dialog.MessageDialog;
import com.velvelio.khalafi.model.PricingInquiryResponse;
import com.velvelio.khalafi.dialog.HelpDialog;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.ContextTask;
import com.velvelio.khalafi.api.RequestService;
import com.velvelio.khalafi.ui.AlertCreator;
import com.velvelio.ui.toast.Toaster;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class PricingInquiryFragment extends AbstractPricingFragment {

    /**
     * Whole-second request time from the latest stampRequestTime call. It stays 0 until that first
     * call, and buildRequestText puts it into the query.
     */
    private long requestTimestamp;

    protected PricingInquiryFragment(String tag) {
        super(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pricing_inquiry, container, false);

        ButterKnife.bind(this, rootView);

        resources = getResources();
        // This cast requires the host to be MainActivity. Its currentId becomes pendingCarId
        // before load(false) fills the form.
        pendingCarId = ((MainActivity) getActivity()).currentId;

        setListeners();
        load(false);
        scheduleLoad();

        return rootView;
    }

    /**
     * Reuses the last stored car as the form record. A nonzero request time is cleared and status
     * set to -1, the same reset sendInquiry applies before sending.
     */
    @Override
    void reloadSource() {

        CarInfo car = PricingInquiryRepository.getInstance().getLast();

        if (car != null) {
            if (car.getRequestTime() > 0) {
                car.setRequestTime(0L);
                car.setStatus(-1);
            }

            savedCar = car;
        }
    }

    @Override
    protected void createRecord() {
        savedCar = new CarInfo();
    }

    @OnClick(R.id.help)
    void showHelp() {

        if (!isAdded())
            return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.content_pricing_help, null);

        HelpDialog helpDialog = new HelpDialog(getContext(), view);
        helpDialog.show(findViewById(R.id.help));
    }

    /**
     * Creates the record if none exists, then stamps it with the time in whole seconds. For
     * example, 1234567 ms gives 1234. getRequestTimestamp returns this value into the query.
     */
    private long stampRequestTime() {

        if (savedCar == null)
            createRecord();

        requestTimestamp = System.currentTimeMillis() / 1000;

        savedCar.setRequestTime(requestTimestamp);

        return requestTimestamp;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public String buildRequestText() {

        // saveToRecord runs first, and the query is then built from savedCar, the client id and
        // the stamped request time before being encoded with the activity.
        saveToRecord();

        String queryString = PricingQuery.buildQuery((CarInfo) savedCar, AppUtils.getClientId(getContext()), this.getRequestTimestamp());

        return AppUtils.encodeRequest(getActivity(), queryString);
    }

    /**
     * Refunds one credit and reports it only when the fragment is not flagged as detached; a true
     * flag makes the call do nothing. If showing the alert with the given context throws, the same
     * text goes to a toast built from the application context. The analytics event carries the
     * request text and the credit count returned by refund.
     */
    public static void rollBackCoin(Context c, boolean fragmentIsDetached, String requestText) {

        if (!fragmentIsDetached) {

            int endCredit = CreditManager.getInstance().refund(1);

            try {
                AlertCreator.showAlert(c,
                        c.getString(R.string.failureTitle),
                        c.getString(R.string.inquiryRolledBack, 1, endCredit));
            } catch (Exception e) {
                Toaster.show(AppUtils.appContext.getString(R.string.failureTitle) + "\n"
                        + AppUtils.appContext.getString(R.string.inquiryRolledBack, 1, endCredit));
            }

            Analytics.trackEvent("Pricing", "Failed Roll Back Coin", requestText, endCredit);
        }
    }

    /**
     * Only an existing car, with newCar false, is charged one credit, and a toast shows the count
     * that charge returns. The analytics event is sent in both cases, with value 1 for a new car
     * and 0 otherwise.
     */
    public static void logInquiry(boolean newCar) {

        if (!newCar) {
            int startCredit = CreditManager.getInstance().charge(1);
            Toaster.show(AppUtils.appContext.getString(R.string.inquiryCharge, 1,
                    startCredit));
        }

        Analytics.trackEvent("Pricing", "Inquiry", "GPRS, IsNewCar", newCar ? 1 : 0);
    }

    @OnClick(R.id.pricingThroughInternet)
    void pricingThroughInternet() {

        //temporary disable submit button to prevent repeated requests
        disableTemporarily(pricingThroughInternet);

        // Stamping comes first so buildRequestText sees the new timestamp. It also creates
        // savedCar when none exists, before setCredit is called on it.
        stampRequestTime();

        final int startCredit = CreditManager.getInstance().getCredit();
        // The record stores the credit as it will be after this inquiry; for example, a balance of
        // 10 is saved as 9.
        savedCar.setCredit(startCredit - 1);

        // buildRequestText runs saveToRecord before validation, so that step happens even when the
        // form is then rejected.
        final String requestText = buildRequestText();

        if (!validateForm())
            return;

        final int messageId = R.string.pricingThroughInternetConfirmation;

        if (AppUtils.isNetworkAvailable(getActivity())) {

            // Credit is checked before confirming; the actual charge happens in sendInquiry
            // only after the user confirms.
            if (CreditManager.getInstance().checkCredit(1.0F, (AbstractMainActivity) getActivity(), 5)) {
                new ConfirmDialog(getContext(),
                        getString(R.string.compinyPricingTitle),
                        getString(messageId),
                        getString(R.string.okBtn), new ConfirmCallback() {
                    @Override
                    public void onResult(String result) {
                        sendInquiry(requestText);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, false).show();
            }

        } else {
            // Without a network, the message dialog's task calls pricingThroughInternet again,
            // repeating the stamping and checks from the start.
            new MessageDialog(
                    getActivity(), getString(R.string.pricingInquiryNoGPRSError),
                    new ContextTask(getActivity()) {
                        @Override
                        public void execute() {
                            pricingThroughInternet();
                        }
                    }).show();

        }

    }

    private void sendInquiry(final String requestText) {

        // Charges one credit before sending; the callbacks below refund it through rollBackCoin on
        // a null response or a failure.
        logInquiry(false);

        savedCar.setRequestTime(0L);
        savedCar.setStatus(-1);

        RequestService.sendPricingInquiry(
                requestText,
                getContext().getPackageName(),
                new Callback<PricingInquiryResponse>() {
                    @Override
                    public void success(PricingInquiryResponse cars, Response response) {
                        handleResponse(cars, response);
                    }

                    public void handleResponse(PricingInquiryResponse cars, Response response) {
                        if (cars != null) {

                            // The intent is built on the application context, so it can still
                            // start the list activity once the fragment is no longer added, which
                            // needs FLAG_ACTIVITY_NEW_TASK. When the fragment is added, request
                            // code 45 lets onActivityResult pick up the chosen record.
                            Intent it = new Intent(AppUtils.appContext, PricingInquiryListActivity.class);
                            it.putExtra("PricingInquiryRawResponse", cars);
                            it.putExtra("IsNewCar", false);

                            if (isAdded()) {
                                startActivityForResult(it, 45);
                            } else {
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppUtils.appContext.startActivity(it);
                            }

                        } else {
                            //null response
                            Analytics.trackEvent("Pricing", "Null Response", response.getUrl(), 0);

                            // Passing false means the refund happens whether or not the fragment
                            // is still added; only the message path depends on attachment.
                            rollBackCoin(getContext(), false, requestText);

                            try {
                                // Throwing when detached sends the message to the
                                // application-context toast in the catch block.
                                if (isAdded())
                                    AlertCreator.showAlert(getContext(),
                                            getString(R.string.pricingFailureTitle),
                                            getString(R.string.pricing_total_failure_internet_null_response));
                                else
                                    throw new Exception("fragment is not attached");
                            } catch (Exception e) {
                                Toaster.show(AppUtils.appContext.getString(R.string.pricingFailureTitle) + "\n"
                                        + AppUtils.appContext.getString(R.string.pricing_total_failure_internet_null_response));
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Analytics.trackEvent("Pricing", "No Response", error.getUrl(), 0);

                        // Takes the same refund path as a null response, with the error message
                        // appended to the request text for analytics.
                        rollBackCoin(getContext(), false, requestText + "," + error.getLocalizedMessage());

                        try {
                            if (isAdded())
                                AlertCreator.showAlert(getContext(),
                                        getString(R.string.pricingFailureTitle),
                                        getString(R.string.pricing_total_failure_internet_no_response));
                            else
                                throw new Exception("fragment is not attached");
                        } catch (Exception e) {
                            Toaster.show(AppUtils.appContext.getString(R.string.pricingFailureTitle) + "\n"
                                    + AppUtils.appContext.getString(R.string.pricing_total_failure_internet_no_response));
                        }

                    }


                });

    }

    /**
     * Re-enables the view after 5000 ms on the calling thread's looper, so taps within that window
     * cannot start another inquiry from this button.
     */
    private void disableTemporarily(final View v) {
        v.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 5000);
    }

    /**
     * Checks year, then car, then odometer, and stops at the first one missing, showing its
     * message and scrolling the form to the top. Position 0 in either spinner counts as no choice.
     * Returns true only when all three are set.
     */
    private boolean validateForm() {

        if (yearSp.getSelectedItemPosition() == 0) {
            Toaster.show(getString(R.string.should_choose_year));
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (selectedCarPosition() == 0) {
            Toaster.show(getString(R.string.should_choose_car));
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (TextUtils.isEmpty(odometerET.getText())) {
            Toaster.show(getString(R.string.pricingInquiryNoOdometerError));
            odometerET.setError(getString(R.string.pricingInquiryNoOdometerError));
            scrollView.fullScroll(View.FOCUS_UP);
            odometerET.requestFocus();
        } else
            return true;
        return false;
    }

    @OnClick(R.id.lastItems)
    void lastPricing() {
        if (!isAdded())
            return;

        Intent it = new Intent(getActivity(), PricingInquiryListActivity.class);
        startActivityForResult(it, 45);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 45
                && resultCode == Activity.RESULT_OK) {
            // A missing RequestSeqId extra gives -1, which leaves the form as it is. Otherwise the
            // record is looked up in the repository and loaded with load(true).
            long pId = data.getLongExtra("RequestSeqId", -1);

            if (pId != -1) {
                savedCar = PricingInquiryRepository.getInstance().find(pId);

                load(true);
            }
        }

    }

    @Override
    protected void onRecordSaved() {
        // An empty odometer field is stored as -1; otherwise the text is parsed as an integer, so
        // the text 120000 gives 120000.
        savedCar.setOdometer(odometerET.getText().length() != 0 ? Integer.valueOf(odometerET.getText().toString()) : -1);
        PricingInquiryRepository.getInstance().save((CarInfo) savedCar);
    }

}
