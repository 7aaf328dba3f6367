/*
 * Connects the activity's view fields to views in an inflated layout, and later clears them. bind
 * looks up each id in source through the ButterKnife Finder, casts the result to the field's type
 * and stores it on the target, so it must run before the activity reads any of these fields.
 * findRequiredView fails when an id is absent, and the quoted field name is what appears in that
 * failure. unbind sets the same fields back to null.
 */
package com.velvelio.khalafi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.velvelio.khalafi.R;

/**
 * Fields are assigned through T, so this binder also fills subclasses of the activity, and those
 * fields must not be private.
 */
public class PrintablePricingInquiryResultActivity$$ViewBinder<T extends com.velvelio.khalafi.activity.PrintablePricingInquiryResultActivity> implements ViewBinder<T> {
  /**
   * source is the object the views are searched in, such as the activity itself. The single view
   * local is reused for every lookup.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup by id, then castView, which casts to the
    // field's declared type, TextView here, taken from the assignment target.
    view = finder.findRequiredView(source, R.id.carNameTV, "field 'carNameTV'");
    target.carNameTV = finder.castView(view, R.id.carNameTV, "field 'carNameTV'");
    view = finder.findRequiredView(source, R.id.estimatedPriceTV, "field 'estimatedPriceTV'");
    target.estimatedPriceTV = finder.castView(view, R.id.estimatedPriceTV, "field 'estimatedPriceTV'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.modelTV, "field 'modelTV'");
    target.modelTV = finder.castView(view, R.id.modelTV, "field 'modelTV'");
    view = finder.findRequiredView(source, R.id.colorTV, "field 'colorTV'");
    target.colorTV = finder.castView(view, R.id.colorTV, "field 'colorTV'");
    view = finder.findRequiredView(source, R.id.yearBuiltShamsiTV, "field 'yearBuiltShamsiTV'");
    target.yearBuiltShamsiTV = finder.castView(view, R.id.yearBuiltShamsiTV, "field 'yearBuiltShamsiTV'");
    view = finder.findRequiredView(source, R.id.yearBuiltMiladiTV, "field 'yearBuiltMiladiTV'");
    target.yearBuiltMiladiTV = finder.castView(view, R.id.yearBuiltMiladiTV, "field 'yearBuiltMiladiTV'");
    view = finder.findRequiredView(source, R.id.useTV, "field 'useTV'");
    target.useTV = finder.castView(view, R.id.useTV, "field 'useTV'");
    view = finder.findRequiredView(source, R.id.remainingTimeOfInsuranceTV, "field 'remainingTimeOfInsuranceTV'");
    target.remainingTimeOfInsuranceTV = finder.castView(view, R.id.remainingTimeOfInsuranceTV, "field 'remainingTimeOfInsuranceTV'");
    view = finder.findRequiredView(source, R.id.insuranceDiscountTV, "field 'insuranceDiscountTV'");
    target.insuranceDiscountTV = finder.castView(view, R.id.insuranceDiscountTV, "field 'insuranceDiscountTV'");
    view = finder.findRequiredView(source, R.id.bodyInsuranceTV, "field 'bodyInsuranceTV'");
    target.bodyInsuranceTV = finder.castView(view, R.id.bodyInsuranceTV, "field 'bodyInsuranceTV'");
    view = finder.findRequiredView(source, R.id.paintOrSmoothTV, "field 'paintOrSmoothTV'");
    target.paintOrSmoothTV = finder.castView(view, R.id.paintOrSmoothTV, "field 'paintOrSmoothTV'");
    view = finder.findRequiredView(source, R.id.replacedTV, "field 'replacedTV'");
    target.replacedTV = finder.castView(view, R.id.replacedTV, "field 'replacedTV'");
    view = finder.findRequiredView(source, R.id.engineTV, "field 'engineTV'");
    target.engineTV = finder.castView(view, R.id.engineTV, "field 'engineTV'");
    view = finder.findRequiredView(source, R.id.gearboxTV, "field 'gearboxTV'");
    target.gearboxTV = finder.castView(view, R.id.gearboxTV, "field 'gearboxTV'");
    view = finder.findRequiredView(source, R.id.suspensionTV, "field 'suspensionTV'");
    target.suspensionTV = finder.castView(view, R.id.suspensionTV, "field 'suspensionTV'");
    view = finder.findRequiredView(source, R.id.chassisTV, "field 'chassisTV'");
    target.chassisTV = finder.castView(view, R.id.chassisTV, "field 'chassisTV'");
    view = finder.findRequiredView(source, R.id.tiresTV, "field 'tiresTV'");
    target.tiresTV = finder.castView(view, R.id.tiresTV, "field 'tiresTV'");
    view = finder.findRequiredView(source, R.id.coolerAndHeaterTV, "field 'coolerAndHeaterTV'");
    target.coolerAndHeaterTV = finder.castView(view, R.id.coolerAndHeaterTV, "field 'coolerAndHeaterTV'");
    view = finder.findRequiredView(source, R.id.innerItemsTV, "field 'innerItemsTV'");
    target.innerItemsTV = finder.castView(view, R.id.innerItemsTV, "field 'innerItemsTV'");
    view = finder.findRequiredView(source, R.id.otherAdditionalsTV, "field 'otherAdditionalsTV'");
    target.otherAdditionalsTV = finder.castView(view, R.id.otherAdditionalsTV, "field 'otherAdditionalsTV'");
    // secondHandDetailsLL is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.secondHandDetailsLL, "field 'secondHandDetailsLL'");
    target.secondHandDetailsLL = view;
  }

  /**
   * Nulls all 22 fields that bind set, so the target stops holding views; reading any of them
   * afterwards gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.carNameTV = null;
    target.estimatedPriceTV = null;
    target.dateTV = null;
    target.modelTV = null;
    target.colorTV = null;
    target.yearBuiltShamsiTV = null;
    target.yearBuiltMiladiTV = null;
    target.useTV = null;
    target.remainingTimeOfInsuranceTV = null;
    target.insuranceDiscountTV = null;
    target.bodyInsuranceTV = null;
    target.paintOrSmoothTV = null;
    target.replacedTV = null;
    target.engineTV = null;
    target.gearboxTV = null;
    target.suspensionTV = null;
    target.chassisTV = null;
    target.tiresTV = null;
    target.coolerAndHeaterTV = null;
    target.innerItemsTV = null;
    target.otherAdditionalsTV = null;
    target.secondHandDetailsLL = null;
  }
}
