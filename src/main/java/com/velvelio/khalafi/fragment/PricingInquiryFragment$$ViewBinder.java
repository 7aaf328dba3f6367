/*
 * Wires the help, internet pricing and last items views to showHelp, pricingThroughInternet and
 * lastPricing, after the parent binder has bound the shared fields. Each view is looked up as
 * required, so a layout missing one fails at bind time rather than on click. Each handler is
 * wrapped in ButterKnife's debouncing click listener. Unbind only delegates to the parent, since
 * this binder assigns no fields.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class PricingInquiryFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.PricingInquiryFragment> extends com.velvelio.khalafi.fragment.AbstractPricingFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.help, "method 'showHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showHelp();
        }
      });
    view = finder.findRequiredView(source, R.id.pricingThroughInternet, "method 'pricingThroughInternet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pricingThroughInternet();
        }
      });
    view = finder.findRequiredView(source, R.id.lastItems, "method 'lastPricing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.lastPricing();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
