/*
 * Lists the bills passed in the fragment arguments, copies a tapped bill id to the clipboard, and
 * opens a web payment page from the pay button. onCreateView binds the views and sets up the list
 * and animator. restoreBills then builds the adapter from the "Amount" and "BillList" arguments,
 * and billPay uses the amount for an analytics event. onDestroyView tears down what
 * setupRecyclerView and restoreBills created, so the touch guard and the wrapped adapters let go
 * of the view.
 */
package com.velvelio.khalafi.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapter.recyclerAdapter.BillGprsAdapter;
import com.velvelio.khalafi.adapter.recyclerAdapter.ItemClickListener;
import com.velvelio.khalafi.model.BillItem;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.ui.toast.Toaster;

import java.util.ArrayList;

public class BillGprsFragment extends BaseFragment {
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<BillItem> billList = new ArrayList<>();
    private BillGprsAdapter adapter;
    /**
     * A touch action guard which, once attached, blocks vertical scrolling while item animations
     * run.
     */
    private com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager swipeManager;
    /**
     * Amount from the arguments; 0 when the key is absent, which skips the analytics event in
     * billPay.
     */
    private long amount;

    @Bind(R.id.gprsRecyclerView)
    RecyclerView recyclerView;

    public BillGprsFragment() {
        super("BillGprsFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gprs_drawer, container, false);
        ButterKnife.bind(this, rootView);

        setupRecyclerView();

        restoreBills();

        return rootView;
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        swipeManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        swipeManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        swipeManager.setEnabled(true);

        com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();
        // Nested scrolling is turned off on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            recyclerView.setNestedScrollingEnabled(false);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(animator);

        swipeManager.attachRecyclerView(recyclerView);
    }

    private void restoreBills() {
        if (adapter == null) {
            Bundle b = getArguments();
            if (b != null) {
                // getLong returns 0 when the key is absent. Without arguments no adapter is set
                // and the list stays empty.
                amount = b.getLong("Amount");
                billList = (ArrayList<BillItem>) b.getSerializable("BillList");
                adapter = new BillGprsAdapter(billList);

                adapter.setItemClickListener(itemCopyListener);

                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private ItemClickListener itemCopyListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, String billId) {
            // Empty ids are ignored: nothing is copied and no toast appears.
            if (!"".equals(billId)) {
                // API 11 and above use the ClipData clipboard; older versions use the text-only
                // android.text.ClipboardManager.
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText(getString(R.string.bill_id_label), billId);
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(billId);
                }

                // The toast is placed at the tapped item's on-screen x and y position.
                int[] p = new int[2];
                view.getLocationOnScreen(p);
                Toaster.showAt(billId + " " + getString(R.string.has_been_copied), p);
            }
        }
    };

    @OnClick(R.id.payBtn)
    void billPay() {
        // Only positive amounts are tracked; the browser opens either way.
        if (amount > 0) {
            Analytics.trackEvent("Violation", "Bill Pay Button", "Via Violation Response", amount);
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://sadad.shaparak.ir/billpayment"));
        startActivity(i);
    }


    @Override
    protected int getLayoutId() {
        return R.string.bill_list_title;
    }

    @Override
    public void onDestroyView() {
        // Released first, while recyclerView is still attached. swipeManager is still null if
        // setupRecyclerView never ran.
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            // releaseAll frees the adapter together with any adapters it wraps.
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(adapter);
            adapter = null;
        }

        layoutManager = null;

        super.onDestroyView();
    }
}
