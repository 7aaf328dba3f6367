package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the suspension help view to suspensionHelp. The ButterKnife base class drops
 * rapid repeat clicks.
 */
class AbstractPricingFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final AbstractPricingFragment$$ViewBinder binder;
  final AbstractPricingFragment target;

  AbstractPricingFragment$$ViewBinder$4(AbstractPricingFragment$$ViewBinder binder, AbstractPricingFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.suspensionHelp();
  }
}
