/*
 * Shows the stored violation inquiry for the selected bill id as a list with totals, plate and
 * date, and drives a web page to pay the chosen items. requestInquiry hands page HTML to
 * InquiryLoader, and both its asynchronous callback and a synchronous reload end in loadInquiry.
 * loadInquiry reads the repositories into allItems, may insert a null ad slot, copies the list
 * into filteredItems for the adapter and refreshes the header and selection summary. Search
 * narrows filteredItems from allItems, and the payment methods inject jQuery calls into the web
 * view before showing it in place of the list. allItems, filteredItems and inquiry are shared by
 * all these paths, and each loop over items skips the null slot.
 */
package com.velvelio.khalafi.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.adapter.recyclerAdapter.ViolationItemListener;
import com.velvelio.khalafi.adapter.recyclerAdapter.VioGprsInquiryItemAdapter;
import com.velvelio.khalafi.ads.AdManager;
import com.velvelio.khalafi.data.InquiryRepository;
import com.velvelio.khalafi.data.ViolationRepository;
import com.velvelio.khalafi.dialog.MessageDialog;
import com.velvelio.khalafi.callback.SearchListener;
import com.velvelio.khalafi.model.BillItem;
import com.velvelio.khalafi.model.ViolationInquiry;
import com.velvelio.khalafi.model.ViolationItem;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.ContextTask;
import com.velvelio.khalafi.util.InquiryCallback;
import com.velvelio.khalafi.util.InquiryLoader;
import com.velvelio.khalafi.util.MoneyFormatter;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.ui.toast.Toaster;

import java.util.ArrayList;

/**
 * Receives search text from the hosting activity through SearchListener and keeps its lists in
 * step with it.
 */
public class VioGprsInquiryFragment extends AbstractVioGprsInquiryFragment implements SearchListener {
    @Bind(R.id.tv_all_amount)
    TextView allAmountTV;
    @Bind(R.id.tv_all_count)
    TextView allCountTV;
    @Bind(R.id.tv_selected_items_amount)
    TextView selectedAmountTV;
    @Bind(R.id.tv_selected_items_count)
    TextView selectedCountTV;
    @Bind(R.id.btn_selected_payment)
    Button selectedPayment;
    @Bind(R.id.tv_selection_summary)
    TextView selectedTV;
    @Bind(R.id.tv_message)
    TextView messageTV;
    @Bind(R.id.tv_lp_11)
    TextView lp55;
    @Bind(R.id.tv_lp_a)
    TextView lpAlphabet;
    @Bind(R.id.tv_lp_555)
    TextView lp555;
    @Bind(R.id.tv_lp_59)
    TextView lp11;
    @Bind(R.id.mrl_license_plate)
    View licensePlate;
    @Bind(R.id.tv_inquiry_date)
    TextView inquiryDateTV;
    @Bind(R.id.mrl_inquiry_msg)
    View inquiryMsgLL;
    @Bind(R.id.tv_inquiry_msg)
    TextView inquiryMsgTV;
    @Bind(R.id.pb_inquiry_wait)
    View waitingPB;
    @Bind(R.id.iv_error)
    View errorIV;
    @Bind(R.id.mrl_extra)
    View oldMethodInquiryMRL;
    @Bind(R.id.rv_list)
    RecyclerView recyclerView;
    /**
     * Last inquiry read by loadInquiry; null means nothing is stored for the bill, which blocks
     * the payment menu and blanks the header.
     */
    ViolationInquiry inquiry;
    private RecyclerView.LayoutManager layoutManager;
    private com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager itemManager;
    private VioGprsInquiryItemAdapter adapter;
    /**
     * allItems is the full stored list, possibly with one null ad slot; filteredItems is what the
     * adapter is given and is refilled in place from allItems, never reassigned after loadInquiry
     * first uses it.
     */
    private ArrayList<ViolationItem> filteredItems = new ArrayList<>(), allItems = new ArrayList<>();

    public VioGprsInquiryFragment() {
        super("VioGprsInquiryFragment");
    }

    /**
     * Page scripts can call the interface under the name HTMLOUT; it is registered only on API 17
     * and above, and before the base setup runs.
     */
    @Override
    void setupWebView() {
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(new HtmlOutInterface(this), "HTMLOUT");
        }
        super.setupWebView();
    }

    /**
     * The list is configured each time the web container is shown, so a new layout manager and
     * touch guard replace any earlier ones.
     */
    @Override
    void showWebContainer() {
        super.showWebContainer();
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        itemManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        // While item animations run, the guard takes over vertical scroll gestures so touches
        // cannot act on items that are still moving.
        itemManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        itemManager.setEnabled(true);
        com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator itemAnimator = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();
        // On API 23 and below nested scrolling is turned off for the list.
        if (Build.VERSION.SDK_INT <= 23)
            recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(itemAnimator);
        itemManager.attachRecyclerView(recyclerView);
    }

    /**
     * Switches to the list view and rebuilds it from storage for selectedBillId; callers must run
     * it on the UI thread, since it touches views.
     */
    final void loadInquiry() {
        prettyViewContainer.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
        // The lookup runs every time, so a changed bill id or freshly stored result shows up on
        // the next call.
        inquiry = InquiryRepository.getInstance().findByBillId(selectedBillId);
        if (inquiry != null) {
            recyclerView.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.INVISIBLE);
            allItems = ViolationRepository.getInstance().findByInquiry(inquiry.getId());
            if (allItems.size() > 0) {
                // The ad slot is a null entry that the adapter receives along with the items.
                if (AdManager.getInstance().shouldShowAd()) {
                    // The position lands in 1 to size-1, never before the first item: with 5 items
                    // Math.random() gives 1.0 up to just under 5.0, so 1 to 4. With 1 item the
                    // product is 0 and the position is 1, equal to the size, so the slot is
                    // appended instead.
                    int position = (int) (Math.random() * (allItems.size() - 1) + 1);
                    if (position == allItems.size())
                        allItems.add(null);
                    else
                        allItems.add(position, null);
                }
                // filteredItems is cleared and refilled rather than replaced, so the list passed
                // to the adapter on first creation is the one that changes.
                if (filteredItems == null)
                    filteredItems = new ArrayList<>();
                else
                    filteredItems.clear();
                filteredItems.addAll(allItems);
                // The adapter is built once; later loads only notify it. Its listener pays a
                // single item directly, or recomputes the totals when a checkbox changes.
                if (adapter == null) {
                    adapter = new VioGprsInquiryItemAdapter(getContext(), filteredItems);
                    adapter.setListener(new ViolationItemListener() {
                        @Override
                        public void onPaymentClick(ViolationItem item) {
                            payViolations(new ViolationItem[]{item});
                        }

                        @Override
                        public void onSelectionChanged(ViolationItem item) {
                            updateSelectionSummary();
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Stored inquiry but no items: the message is shown instead of the list, while the
                // header still shows the inquiry's totals.
                showNoResult();
            }
        } else {
            // Nothing stored for this bill, so pay-all and the summary must not see the last one's.
            allItems = new ArrayList<>();
            showNoResult();
        }
        // Both refreshes run on every path, so the header and selection totals always match the
        // list just loaded.
        updateInquiryViews();
        updateSelectionSummary();
    }

    /**
     * Shows the waiting state, then starts an asynchronous load through InquiryLoader and also
     * queues a synchronous load of the same HTML on the UI thread. Both paths finish by calling
     * loadInquiry.
     */
    void requestInquiry(final String html) {
        inquiryMsgLL.setVisibility(View.VISIBLE);
        waitingPB.setVisibility(View.VISIBLE);
        errorIV.setVisibility(View.GONE);
        oldMethodInquiryMRL.setVisibility(View.GONE);
        inquiryMsgTV.setText(getString(R.string.requesting_inquiry));
        // The callbacks arrive off the UI thread, so each hops to it with runOnUiThread, and only
        // while getView() is non-null, so a destroyed view is not touched.
        new InquiryLoader(getContext(), selectedBillId, new InquiryCallback() {
            @Override
            public void onInquiryLoaded(ViolationInquiry inquiry) {

            }

            @Override
            public void onItemsLoaded(ArrayList<ViolationItem> items) {
                if (VioGprsInquiryFragment.this.getView() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Analytics.trackEvent("Violation", "Received Response Violation Inquiry GPRS", "Response handling", 0L);
                            loadInquiry();
                            inquiryMsgLL.setVisibility(View.GONE);
                            // This reads the fragment's inquiry field, which loadInquiry has just
                            // set. An empty plate part shows the fallback inquiry option.
                            if (TextUtils.isEmpty(inquiry.getLp55()))
                                oldMethodInquiryMRL.setVisibility(View.VISIBLE);
                            consumeAdCredit(7);
                        }
                    });
            }

            @Override
            public void onFailure() {
                if (VioGprsInquiryFragment.this.getView() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingPB.setVisibility(View.GONE);
                            errorIV.setVisibility(View.VISIBLE);
                            inquiryMsgTV.setText(getString(R.string.receive_error));
                            // On failure the user is told no inquiry was received, and confirming
                            // the dialog reloads the inquiry page.
                            new MessageDialog(getActivity(), getString(R.string.no_inquiry), new ContextTask(getActivity()) {
                                @Override
                                public void execute() {
                                    loadInquiryPage();
                                }
                            }).show();
                        }
                    });
            }

            // On error the fallback option is shown and the message is sent to analytics, with
            // value 1 when the device is online and 0 when it is not.
            @Override
            public void onError(final String error) {
                if (VioGprsInquiryFragment.this.getView() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            oldMethodInquiryMRL.setVisibility(View.VISIBLE);
                            waitingPB.setVisibility(View.GONE);
                            errorIV.setVisibility(View.VISIBLE);
                            inquiryMsgTV.setText(getString(R.string.fault));
                            // A null message becomes an empty label and a long one is cut to its
                            // first 100 characters, e.g. a 250-character error keeps characters 0
                            // to 99.
                            String label = error;
                            if (label == null)
                                label = "";
                            label = label.length() > 100 ? label.substring(0, 100) : label;
                            Analytics.trackEvent("Violation", "Occurred Error Violation Inquiry GPRS", label, AppUtils.isOnline(VioGprsInquiryFragment.this.getContext()) ? 1L : 0L);
                        }
                    });
            }
        }).load(html);
        // This runs after load() is called; when loadSync reports success the page load is stopped
        // and the list is shown at once, and loadInquiry is called either way.
        getActivity().runOnUiThread(new
                Runnable() {

                    @Override
                    public void run() {
                        if (new InquiryLoader(getContext(), selectedBillId, null).loadSync(html)) {
                            Toaster.showMessage(VioGprsInquiryFragment.this.getString(R.string.hidden_webview_message));
                            webView.stopLoading();
                            consumeAdCredit(6);
                        }
                        loadInquiry();
                    }
                });
    }

    @Override
    int getAdInterval() {
        return 7;
    }

    /**
     * Fills the header from inquiry, or with a not-taken date, zero amount and zero count when
     * there is none. The plate row is shown only when lp55 is non-empty.
     */
    private void updateInquiryViews() {
        if (inquiry != null) {
            inquiryDateTV.setText(getString(R.string.status_inquiry_at, DateUtils.format(inquiry.getDate()).toString()));
            allAmountTV.setText(MoneyFormatter.format(inquiry.getTotalAmount()));
            allCountTV.setText(getString(R.string.item_count, inquiry.getCount()));
            lp55.setText(inquiry.getLp55());
            lpAlphabet.setText(inquiry.getLpAlphabet());
            lp555.setText(inquiry.getLp555());
            lp11.setText(inquiry.getLp11());
            if (TextUtils.isEmpty(inquiry.getLp55()))
                licensePlate.setVisibility(View.GONE);
            else
                licensePlate.setVisibility(View.VISIBLE);
        } else {
            inquiryDateTV.setText(getString(R.string.status_inquiry_at, getString(R.string.no_inquiry_taken)));
            allAmountTV.setText("0");
            allCountTV.setText(getString(R.string.item_count, 0));
            licensePlate.setVisibility(View.GONE);
        }
    }

    private void showNoResult() {
        recyclerView.setVisibility(View.INVISIBLE);
        messageTV.setVisibility(View.VISIBLE);
    }

    /**
     * Passes every entry of allItems, including any null ad slot, which payViolations then skips.
     */
    @OnClick(R.id.btn_pay_all)
    void payAll() {
        ViolationItem[] checkedItems = new ViolationItem[allItems.size()];
        allItems.toArray(checkedItems);
        payViolations(checkedItems);
    }

    /**
     * Collects the checked, non-null items; with none checked nothing happens.
     */
    @OnClick(R.id.btn_selected_payment)
    void paySelected() {
        ArrayList<ViolationItem> checkedItems = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i) == null || !allItems.get(i).isSelected())
                continue;
            checkedItems.add(allItems.get(i));
        }
        if (checkedItems.size() > 0) {
            ViolationItem[] checkedItemsArray = new ViolationItem[checkedItems.size()];
            checkedItems.toArray(checkedItemsArray);
            payViolations(checkedItemsArray);
        }
    }

    /**
     * Opens LinkFragment for the fallback inquiry and records now as the last inquiry date.
     */
    @OnClick(R.id.btn_old_method_inquiry)
    void oldMethodInquiry() {
        Analytics.trackEvent("Violation", "Violation Inquiry GPRS", "Go to link", 0L);
        LinkFragment linkFragment = new LinkFragment();
        ((MainActivity) getActivity()).showFragment(linkFragment, false);
        AppSettings.getInstance().setLastInquiryDate(DateUtils.now());
    }

    /**
     * For each usable item, a script ticks the page checkbox whose paper attribute equals the
     * paper id, then calls the page's Add() and CheckAll(). Once at least one item is used, the
     * payment option is chosen and the web view replaces the list.
     */
    private void payViolations(ViolationItem[] items) {
        ArrayList<BillItem> paperIds = new ArrayList<>();
        int i = 0;
        for (ViolationItem itemText : items) {
            if (itemText != null) {
                // Both ids must be digits only; the paper id is put into the script as a bare
                // number, and an item that fails the check shows an error toast and is left out.
                if (!TextUtils.isEmpty(itemText.getPaperId()) && itemText.getPaperId().matches("\\d+")
                        && itemText.getBillNumber().matches("\\d+")) {
                    webView.loadUrl("javascript: " +
                            "(function() {" +
                            "$('#t1 input[type=checkbox]').each(function(){" +
                            "if($(this).attr('paper') == " + itemText.getPaperId() + "){" +
                            "$(this).prop('checked', true);" +
                            "}" +
                            "});" +
                            "Add();" +
                            " CheckAll();" +
                            "}) ();");
                    // The bill number goes through Long.valueOf and back, so leading zeros drop:
                    // "00123" becomes "123".
                    paperIds.add(new BillItem(itemText.getPaperId(), String.valueOf(Long.valueOf(itemText.getBillNumber()))));
                } else {
                    Toaster.showError(getString(R.string.Vio_GPRS_PaperIdAndBillNumberMessage));
                }
            } else {
                i--;
            }
            i++;
        }
        // paperIds counts the items that reached the page; with none, the web view stays hidden
        // and a not-ready message is shown.
        if (paperIds.size() > 0) {
            webView.loadUrl("javascript: " +
                    "(function() {" +
                    "$('#peyment_1').find('input[name=selectpay]').prop('checked', true);" +
                    "CheckIframeInputs();" +
                    "}) ();");
            prettyViewContainer.setVisibility(View.GONE);
            webViewContainer.setVisibility(View.VISIBLE);
            Toaster.showMessage(getString(R.string.hidden_payment_message));
        } else {
            Toaster.showMessage(getString(R.string.VioGPRS_NotReadyForPaymentMessage));
        }
    }

    /**
     * Sums the count and amount of checked, non-null items. With none checked, the summary text is
     * shown in place of the pay-selected button, and the totals read 0.
     */
    final void updateSelectionSummary() {
        int selectedItemsAmount = 0, selectedItemsCount = 0;
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i) == null || !allItems.get(i).isSelected())
                continue;
            selectedItemsCount++;
            selectedItemsAmount += allItems.get(i).getAmount();
        }
        if (selectedItemsCount == 0) {
            selectedTV.setVisibility(View.VISIBLE);
            selectedPayment.setVisibility(View.GONE);
        } else {
            selectedTV.setVisibility(View.GONE);
            selectedPayment.setVisibility(View.VISIBLE);
        }
        selectedAmountTV.setText(MoneyFormatter.format(selectedItemsAmount));
        selectedCountTV.setText(getString(R.string.item_count, selectedItemsCount));
    }

    /**
     * Releases the touch guard and detaches the animator and adapter before the base teardown;
     * afterwards recyclerView is null, so loadInquiry must not run until the view is bound again.
     */
    @Override
    public void onDestroyView() {
        if (itemManager != null) {
            itemManager.release();
            itemManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(adapter);
            adapter = null;
        }
        layoutManager = null;
        super.onDestroyView();
    }

    /**
     * Returns true only when a filter was applied; otherwise the full list is restored.
     */
    private boolean applySearch(String query) {
        boolean filtered = false;
        final int minimum = 2;
        String[] digitMap;
        // Queries shorter than 2 characters are treated as no query; longer ones are split into
        // words on the space string resource.
        if (query != null && query.length() >= minimum)
            digitMap = query.split(getString(R.string.space));
        else
            digitMap = null;
        if (adapter != null)
            adapter.setDigitMap(digitMap);
        // An empty first word also counts as no query, so the full list is restored.
        if (digitMap != null && digitMap.length > 0 && !digitMap[0].equalsIgnoreCase("")) {
            filterItems(digitMap);
            filtered = true;
        } else {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        return filtered;
    }

    /**
     * Refills filteredItems with the non-null items for which every search word is contained,
     * case-sensitively, in at least one of seven fields. For words "a" and "b", an item matching
     * "a" in its title and "b" in its code is kept; one matching only "a" is not.
     */
    private void filterItems(String[] digitMap) {
        filteredItems.clear();
        for (int i = 0, size = allItems.size(); i < size; i++) {
            ViolationItem item = allItems.get(i);
            if (item == null)
                continue;
            // An item is kept only when every search word matches one of its fields
            for (int j = 0; j < digitMap.length; j++) {
                if (item.getTitle().contains(digitMap[j]) || item.getType().contains(digitMap[j]) || item.getDescription().contains(digitMap[j])
                        || item.getCode().contains(digitMap[j]) || item.getLocation().contains(digitMap[j])
                        || item.getPaperId().contains(digitMap[j]) || item.getBillNumber().contains(digitMap[j])) {
                    // The item is added only once the last word has matched; the first word that
                    // matches no field stops the inner loop.
                    if (j == digitMap.length - 1)
                        filteredItems.add(item);
                } else {
                    break;
                }
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.string.vio_gprs_title;
    }

    /**
     * Hides the soft keyboard only when a view has focus, since the window token comes from that
     * view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * When the closed search had text, highlighting is cleared and the full list restored; an
     * empty query leaves the list as it is. The keyboard is hidden in both cases.
     */
    @Override
    public void onSearchClosed(String query) {
        if (query.length() > 0) {
            if (adapter != null)
                adapter.setDigitMap(null);
            filteredItems.clear();
            filteredItems.addAll(allItems);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        hideKeyboard();
    }

    @Override
    public boolean handleBack() {
        return defaultBackPressed();
    }

    @Override
    public void onSearchQuery(String text) {
        applySearch(text);
    }

    /**
     * Stores the new bill id and runs the web view setup again, which on API 17 and above
     * registers the HTMLOUT interface again.
     */
    @Override
    public void onBillIdChanged(int billId) {
        selectedBillId = billId;
        setupWebView();
    }

    /**
     * A different menu resource is used below KitKat.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate menu to add items to action bar if it is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            inflater.inflate(R.menu.menu_vio_gprs_inquiry, menu);
        else
            inflater.inflate(R.menu.menu_vio_gprs_inquiry2, menu);
        // Hand the search view to the activity and let it set it up
        ((MainActivity) getActivity()).searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        ((MainActivity) getActivity()).setupSearchView();
    }

    /**
     * The payment screen opens only when an inquiry is loaded; every item still goes on to the
     * base handler, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_payment) {
            if (inquiry != null)
                ((MainActivity) getActivity()).showFragment(new PaymentFragment(), true);
            else
                Toaster.showError(getString(R.string.get_inquiry_first));
        }
        return super.onOptionsItemSelected(item);
    }
}
