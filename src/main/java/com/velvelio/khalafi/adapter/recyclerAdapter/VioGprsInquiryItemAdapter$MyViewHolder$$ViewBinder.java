package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds all eleven views of MyViewHolder. Each lookup fails with its field description when the id
 * is missing, so item_violation_gprs must contain every one of them.
 */
public class VioGprsInquiryItemAdapter$MyViewHolder$$ViewBinder<T extends VioGprsInquiryItemAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // mContainer is cast to its declared ViewGroup type, so the view with that id has to be a
    // ViewGroup.
    view = finder.findRequiredView(source, 2131689622, "field 'mContainer'");
    target.mContainer = finder.castView(view, 2131689622, "field 'mContainer'");
    view = finder.findRequiredView(source, 2131689690, "field 'typeTV'");
    target.typeTV = finder.castView(view, 2131689690, "field 'typeTV'");
    view = finder.findRequiredView(source, 2131689670, "field 'amountTV'");
    target.amountTV = finder.castView(view, 2131689670, "field 'amountTV'");
    view = finder.findRequiredView(source, 2131689692, "field 'violationCodeTV'");
    target.violationCodeTV = finder.castView(view, 2131689692, "field 'violationCodeTV'");
    view = finder.findRequiredView(source, 2131689691, "field 'explainTV'");
    target.explainTV = finder.castView(view, 2131689691, "field 'explainTV'");
    view = finder.findRequiredView(source, 2131689695, "field 'cityTV'");
    target.cityTV = finder.castView(view, 2131689695, "field 'cityTV'");
    view = finder.findRequiredView(source, 2131689694, "field 'placeTV'");
    target.placeTV = finder.castView(view, 2131689694, "field 'placeTV'");
    view = finder.findRequiredView(source, 2131689627, "field 'dateTV'");
    target.dateTV = finder.castView(view, 2131689627, "field 'dateTV'");
    view = finder.findRequiredView(source, 2131689693, "field 'serialTV'");
    target.serialTV = finder.castView(view, 2131689693, "field 'serialTV'");
    // payment must be a Button and selectedCB a CheckBox for these casts to pass.
    view = finder.findRequiredView(source, 2131689697, "field 'payment'");
    target.payment = finder.castView(view, 2131689697, "field 'payment'");
    view = finder.findRequiredView(source, 2131689698, "field 'selectedCB'");
    target.selectedCB = finder.castView(view, 2131689698, "field 'selectedCB'");
  }

  /**
   * Clears every bound reference, in the order they were bound.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.typeTV = null;
    target.amountTV = null;
    target.violationCodeTV = null;
    target.explainTV = null;
    target.cityTV = null;
    target.placeTV = null;
    target.dateTV = null;
    target.serialTV = null;
    target.payment = null;
    target.selectedCB = null;
  }
}
