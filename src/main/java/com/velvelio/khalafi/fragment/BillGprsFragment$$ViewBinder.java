/*
 * Binds gprsRecyclerView to recyclerView and sends payBtn clicks to billPay through a
 * DebouncingOnClickListener, which drops clicks that come too close together. unbind clears only
 * recyclerView; the click listener stays on the button.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class BillGprsFragment$$ViewBinder<T extends BillGprsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gprsRecyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.gprsRecyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.payBtn, "method 'billPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.billPay();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
