/*
 * Connects the fragment's layout to its fields and click handlers in the Butter Knife binder
 * style. bind looks up each view by id in the source, casts it to the field's type, stores it on
 * the target and wires three buttons to the fragment's payment and fallback-inquiry methods. The
 * parent binder runs first in both bind and unbind, so fields declared in the base fragment are
 * handled before these. unbind clears the fields once the view is gone.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

/**
 * T is bounded by the fragment, so the assignments below can reach its package-private fields
 * directly.
 */
public class VioGprsInquiryFragment$$ViewBinder<T extends VioGprsInquiryFragment> extends AbstractVioGprsInquiryFragment$$ViewBinder<T> {
    /**
     * findRequiredView throws, naming the quoted field, when an id is absent from the layout, so
     * every id listed here must exist in the inflated view; the quoted text only feeds that
     * message.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_all_amount, "field 'allAmountTV'");
        target.allAmountTV = finder.castView(view, R.id.tv_all_amount, "field 'allAmountTV'");
        view = finder.findRequiredView(source, R.id.tv_all_count, "field 'allCountTV'");
        target.allCountTV = finder.castView(view, R.id.tv_all_count, "field 'allCountTV'");
        view = finder.findRequiredView(source, R.id.tv_selected_items_amount, "field 'selectedAmountTV'");
        target.selectedAmountTV = finder.castView(view, R.id.tv_selected_items_amount, "field 'selectedAmountTV'");
        view = finder.findRequiredView(source, R.id.tv_selected_items_count, "field 'selectedCountTV'");
        target.selectedCountTV = finder.castView(view, R.id.tv_selected_items_count, "field 'selectedCountTV'");
        // One lookup serves both the field and the click handler, so the listener goes on the same
        // view that was stored.
        view = finder.findRequiredView(source, R.id.btn_selected_payment, "field 'selectedPayment' and method 'paySelected'");
        target.selectedPayment = finder.castView(view, R.id.btn_selected_payment, "field 'selectedPayment'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending on the main thread, so a quick double tap does not start payment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paySelected();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_selection_summary, "field 'selectedTV'");
        target.selectedTV = finder.castView(view, R.id.tv_selection_summary, "field 'selectedTV'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'messageTV'");
        target.messageTV = finder.castView(view, R.id.tv_message, "field 'messageTV'");
        view = finder.findRequiredView(source, R.id.tv_lp_11, "field 'lp55'");
        target.lp55 = finder.castView(view, R.id.tv_lp_11, "field 'lp55'");
        view = finder.findRequiredView(source, R.id.tv_lp_a, "field 'lpAlphabet'");
        target.lpAlphabet = finder.castView(view, R.id.tv_lp_a, "field 'lpAlphabet'");
        view = finder.findRequiredView(source, R.id.tv_lp_555, "field 'lp555'");
        target.lp555 = finder.castView(view, R.id.tv_lp_555, "field 'lp555'");
        view = finder.findRequiredView(source, R.id.tv_lp_59, "field 'lp11'");
        target.lp11 = finder.castView(view, R.id.tv_lp_59, "field 'lp11'");
        // Container, progress and image views are kept as plain View, so they are stored without a
        // cast.
        view = finder.findRequiredView(source, R.id.mrl_license_plate, "field 'licensePlate'");
        target.licensePlate = view;
        view = finder.findRequiredView(source, R.id.tv_inquiry_date, "field 'inquiryDateTV'");
        target.inquiryDateTV = finder.castView(view, R.id.tv_inquiry_date, "field 'inquiryDateTV'");
        view = finder.findRequiredView(source, R.id.mrl_inquiry_msg, "field 'inquiryMsgLL'");
        target.inquiryMsgLL = view;
        view = finder.findRequiredView(source, R.id.tv_inquiry_msg, "field 'inquiryMsgTV'");
        target.inquiryMsgTV = finder.castView(view, R.id.tv_inquiry_msg, "field 'inquiryMsgTV'");
        view = finder.findRequiredView(source, R.id.pb_inquiry_wait, "field 'waitingPB'");
        target.waitingPB = view;
        view = finder.findRequiredView(source, R.id.iv_error, "field 'errorIV'");
        target.errorIV = view;
        view = finder.findRequiredView(source, R.id.mrl_extra, "field 'oldMethodInquiryMRL'");
        target.oldMethodInquiryMRL = view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
        // The pay-all and fallback buttons have no field; only their listeners are attached, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_pay_all, "method 'payAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payAll();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_old_method_inquiry, "method 'oldMethodInquiry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oldMethodInquiry();
            }
        });
    }

    /**
     * Setting the fields to null stops the fragment from holding the destroyed view tree; the
     * listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.allAmountTV = null;
        target.allCountTV = null;
        target.selectedAmountTV = null;
        target.selectedCountTV = null;
        target.selectedPayment = null;
        target.selectedTV = null;
        target.messageTV = null;
        target.lp55 = null;
        target.lpAlphabet = null;
        target.lp555 = null;
        target.lp11 = null;
        target.licensePlate = null;
        target.inquiryDateTV = null;
        target.inquiryMsgLL = null;
        target.inquiryMsgTV = null;
        target.waitingPB = null;
        target.errorIV = null;
        target.oldMethodInquiryMRL = null;
        target.recyclerView = null;
    }
}
