/*
 * Binds the eleven fields of a VioGprsInquiryItemAdapter.MyViewHolder, which are a container,
 * eight text views, a payment button and a selection checkbox, to the views of a violation row,
 * and releases them on unbind.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.velvelio.khalafi.R;

public class VioGprsInquiryItemAdapter$MyViewHolder$$ViewBinder<T extends VioGprsInquiryItemAdapter.MyViewHolder> implements ViewBinder<T> {
  /**
   * Each id is looked up as required, so a row layout missing one fails here with a message naming
   * the field. castView then converts the view to the field's declared type: ViewGroup, TextView,
   * Button or CheckBox.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.mContainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.typeTV, "field 'typeTV'");
    target.typeTV = finder.castView(view, R.id.typeTV, "field 'typeTV'");
    view = finder.findRequiredView(source, R.id.amount_tv, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.amount_tv, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.violationCodeTV, "field 'violationCodeTV'");
    target.violationCodeTV = finder.castView(view, R.id.violationCodeTV, "field 'violationCodeTV'");
    view = finder.findRequiredView(source, R.id.explainTV, "field 'explainTV'");
    target.explainTV = finder.castView(view, R.id.explainTV, "field 'explainTV'");
    view = finder.findRequiredView(source, R.id.cityTV, "field 'cityTV'");
    target.cityTV = finder.castView(view, R.id.cityTV, "field 'cityTV'");
    view = finder.findRequiredView(source, R.id.placeTV, "field 'placeTV'");
    target.placeTV = finder.castView(view, R.id.placeTV, "field 'placeTV'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.serialTV, "field 'serialTV'");
    target.serialTV = finder.castView(view, R.id.serialTV, "field 'serialTV'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    // The checkbox found here is the one whose listener and checked state onBindViewHolder sets on
    // each bind.
    view = finder.findRequiredView(source, R.id.selectedCB, "field 'selectedCB'");
    target.selectedCB = finder.castView(view, R.id.selectedCB, "field 'selectedCB'");
  }

  /**
   * Nulls all eleven references so the holder no longer holds the row's views.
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
