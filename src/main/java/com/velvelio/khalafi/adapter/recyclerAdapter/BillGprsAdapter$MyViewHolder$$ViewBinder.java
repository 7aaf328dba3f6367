/*
 * Connects a BillGprsAdapter.MyViewHolder to its row views: the two id text views are cast to
 * TextView, and the two copy controls are kept as plain views.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.velvelio.khalafi.R;

public class BillGprsAdapter$MyViewHolder$$ViewBinder<T extends BillGprsAdapter.MyViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of the four ids fails at bind time with
   * a message naming the field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.billIdTV, "field 'billIdTV'");
    target.billIdTV = finder.castView(view, R.id.billIdTV, "field 'billIdTV'");
    view = finder.findRequiredView(source, R.id.paymentIdTV, "field 'paymentIdTV'");
    target.paymentIdTV = finder.castView(view, R.id.paymentIdTV, "field 'paymentIdTV'");
    view = finder.findRequiredView(source, R.id.copyBillId, "field 'copyBillId'");
    target.copyBillId = view;
    view = finder.findRequiredView(source, R.id.copyPaymentId, "field 'copyPaymentId'");
    target.copyPaymentId = view;
  }

  /**
   * Clears all four references when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.billIdTV = null;
    target.paymentIdTV = null;
    target.copyBillId = null;
    target.copyPaymentId = null;
  }
}
