package com.velvelio.khalafi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PrintablePricingInquiryResultActivity$$ViewBinder<T extends com.velvelio.khalafi.activity.PrintablePricingInquiryResultActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so each id must exist in the
    // activity's layout. The quoted text names the field in that error.
    view = finder.findRequiredView(source, 2131689629, "field 'carNameTV'");
    // castView converts the view to the field's declared type. A view of a different class fails
    // here with the same field description.
    target.carNameTV = finder.castView(view, 2131689629, "field 'carNameTV'");
    view = finder.findRequiredView(source, 2131689632, "field 'estimatedPriceTV'");
    target.estimatedPriceTV = finder.castView(view, 2131689632, "field 'estimatedPriceTV'");
    view = finder.findRequiredView(source, 2131689627, "field 'dateTV'");
    target.dateTV = finder.castView(view, 2131689627, "field 'dateTV'");
    view = finder.findRequiredView(source, 2131689630, "field 'modelTV'");
    target.modelTV = finder.castView(view, 2131689630, "field 'modelTV'");
    view = finder.findRequiredView(source, 2131689637, "field 'colorTV'");
    target.colorTV = finder.castView(view, 2131689637, "field 'colorTV'");
    view = finder.findRequiredView(source, 2131689635, "field 'yearBuiltShamsiTV'");
    target.yearBuiltShamsiTV = finder.castView(view, 2131689635, "field 'yearBuiltShamsiTV'");
    view = finder.findRequiredView(source, 2131689636, "field 'yearBuiltMiladiTV'");
    target.yearBuiltMiladiTV = finder.castView(view, 2131689636, "field 'yearBuiltMiladiTV'");
    view = finder.findRequiredView(source, 2131689638, "field 'useTV'");
    target.useTV = finder.castView(view, 2131689638, "field 'useTV'");
    view = finder.findRequiredView(source, 2131689639, "field 'remainingTimeOfInsuranceTV'");
    target.remainingTimeOfInsuranceTV = finder.castView(view, 2131689639, "field 'remainingTimeOfInsuranceTV'");
    view = finder.findRequiredView(source, 2131689640, "field 'insuranceDiscountTV'");
    target.insuranceDiscountTV = finder.castView(view, 2131689640, "field 'insuranceDiscountTV'");
    view = finder.findRequiredView(source, 2131689641, "field 'bodyInsuranceTV'");
    target.bodyInsuranceTV = finder.castView(view, 2131689641, "field 'bodyInsuranceTV'");
    view = finder.findRequiredView(source, 2131689642, "field 'paintOrSmoothTV'");
    target.paintOrSmoothTV = finder.castView(view, 2131689642, "field 'paintOrSmoothTV'");
    view = finder.findRequiredView(source, 2131689643, "field 'replacedTV'");
    target.replacedTV = finder.castView(view, 2131689643, "field 'replacedTV'");
    view = finder.findRequiredView(source, 2131689644, "field 'engineTV'");
    target.engineTV = finder.castView(view, 2131689644, "field 'engineTV'");
    view = finder.findRequiredView(source, 2131689645, "field 'gearboxTV'");
    target.gearboxTV = finder.castView(view, 2131689645, "field 'gearboxTV'");
    view = finder.findRequiredView(source, 2131689646, "field 'suspensionTV'");
    target.suspensionTV = finder.castView(view, 2131689646, "field 'suspensionTV'");
    view = finder.findRequiredView(source, 2131689647, "field 'chassisTV'");
    target.chassisTV = finder.castView(view, 2131689647, "field 'chassisTV'");
    view = finder.findRequiredView(source, 2131689648, "field 'tiresTV'");
    target.tiresTV = finder.castView(view, 2131689648, "field 'tiresTV'");
    view = finder.findRequiredView(source, 2131689649, "field 'coolerAndHeaterTV'");
    target.coolerAndHeaterTV = finder.castView(view, 2131689649, "field 'coolerAndHeaterTV'");
    view = finder.findRequiredView(source, 2131689650, "field 'innerItemsTV'");
    target.innerItemsTV = finder.castView(view, 2131689650, "field 'innerItemsTV'");
    view = finder.findRequiredView(source, 2131689651, "field 'otherAdditionalsTV'");
    target.otherAdditionalsTV = finder.castView(view, 2131689651, "field 'otherAdditionalsTV'");
    view = finder.findRequiredView(source, 2131689633, "field 'secondHandDetailsLL'");
    // This field is a plain View, so it is assigned without a cast.
    target.secondHandDetailsLL = view;
  }

  /**
   * Clears every bound field. Any code that reads these fields after unbinding gets null.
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
