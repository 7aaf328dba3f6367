/*
 * Connects the views of AbstractPricingFragment's layout to its fields and click methods through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in source and casts it to the
 * field's declared type. It then stores the two body-insurance radio buttons as one array and
 * attaches a debouncing click listener to each help button and to the refresh button. unbind nulls
 * every field that bind filled. The order of the steps inside bind does not matter to the
 * fragment, but every view must exist in the layout: a missing view or a wrong type stops binding
 * with an exception.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class AbstractPricingFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.AbstractPricingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup; the value it holds is used only until the next
    // assignment.
    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.companySp, "field 'companySp'");
    // castView casts to the target field's type and throws, using the same description, if the
    // view is of another class.
    target.companySp = finder.castView(view, R.id.companySp, "field 'companySp'");
    view = finder.findRequiredView(source, R.id.carSp, "field 'carSp'");
    target.carSp = finder.castView(view, R.id.carSp, "field 'carSp'");
    view = finder.findRequiredView(source, R.id.yearSp, "field 'yearSp'");
    target.yearSp = finder.castView(view, R.id.yearSp, "field 'yearSp'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.odometerET, "field 'odometerET'");
    target.odometerET = finder.castView(view, R.id.odometerET, "field 'odometerET'");
    view = finder.findRequiredView(source, R.id.insuranceSp, "field 'insuranceSp'");
    target.insuranceSp = finder.castView(view, R.id.insuranceSp, "field 'insuranceSp'");
    view = finder.findRequiredView(source, R.id.insuranceDiscountSp, "field 'insuranceDiscountSp'");
    target.insuranceDiscountSp = finder.castView(view, R.id.insuranceDiscountSp, "field 'insuranceDiscountSp'");
    view = finder.findRequiredView(source, R.id.colorSp, "field 'colorSp'");
    target.colorSp = finder.castView(view, R.id.colorSp, "field 'colorSp'");
    view = finder.findRequiredView(source, R.id.odometerInc, "field 'odometerInc'");
    target.odometerInc = finder.castView(view, R.id.odometerInc, "field 'odometerInc'");
    view = finder.findRequiredView(source, R.id.paintOrSmoothGrid, "field 'paintOrSmoothGrid'");
    target.paintOrSmoothGrid = finder.castView(view, R.id.paintOrSmoothGrid, "field 'paintOrSmoothGrid'");
    view = finder.findRequiredView(source, R.id.replacedGrid, "field 'replacedGrid'");
    target.replacedGrid = finder.castView(view, R.id.replacedGrid, "field 'replacedGrid'");
    view = finder.findRequiredView(source, R.id.engineTV, "field 'engineTV'");
    target.engineTV = finder.castView(view, R.id.engineTV, "field 'engineTV'");
    view = finder.findRequiredView(source, R.id.engineHealthBar, "field 'engineHealthBar'");
    target.engineHealthBar = finder.castView(view, R.id.engineHealthBar, "field 'engineHealthBar'");
    view = finder.findRequiredView(source, R.id.gearboxTV, "field 'gearboxTV'");
    target.gearboxTV = finder.castView(view, R.id.gearboxTV, "field 'gearboxTV'");
    view = finder.findRequiredView(source, R.id.gearboxHealthBar, "field 'gearboxHealthBar'");
    target.gearboxHealthBar = finder.castView(view, R.id.gearboxHealthBar, "field 'gearboxHealthBar'");
    view = finder.findRequiredView(source, R.id.chassisTV, "field 'chassisTV'");
    target.chassisTV = finder.castView(view, R.id.chassisTV, "field 'chassisTV'");
    view = finder.findRequiredView(source, R.id.chassisHealthBar, "field 'chassisHealthBar'");
    target.chassisHealthBar = finder.castView(view, R.id.chassisHealthBar, "field 'chassisHealthBar'");
    view = finder.findRequiredView(source, R.id.suspensionTV, "field 'suspensionTV'");
    target.suspensionTV = finder.castView(view, R.id.suspensionTV, "field 'suspensionTV'");
    view = finder.findRequiredView(source, R.id.suspensionHealthBar, "field 'suspensionHealthBar'");
    target.suspensionHealthBar = finder.castView(view, R.id.suspensionHealthBar, "field 'suspensionHealthBar'");
    view = finder.findRequiredView(source, R.id.tiresTV, "field 'tiresTV'");
    target.tiresTV = finder.castView(view, R.id.tiresTV, "field 'tiresTV'");
    view = finder.findRequiredView(source, R.id.tiresHealthBar, "field 'tiresHealthBar'");
    target.tiresHealthBar = finder.castView(view, R.id.tiresHealthBar, "field 'tiresHealthBar'");
    view = finder.findRequiredView(source, R.id.coolerAndHeaterTV, "field 'coolerAndHeaterTV'");
    target.coolerAndHeaterTV = finder.castView(view, R.id.coolerAndHeaterTV, "field 'coolerAndHeaterTV'");
    view = finder.findRequiredView(source, R.id.coolerAndHeaterHealthBar, "field 'coolerAndHeaterHealthBar'");
    target.coolerAndHeaterHealthBar = finder.castView(view, R.id.coolerAndHeaterHealthBar, "field 'coolerAndHeaterHealthBar'");
    view = finder.findRequiredView(source, R.id.innerItemsTV, "field 'innerItemsTV'");
    target.innerItemsTV = finder.castView(view, R.id.innerItemsTV, "field 'innerItemsTV'");
    view = finder.findRequiredView(source, R.id.innerItemsHealthBar, "field 'innerItemsHealthBar'");
    target.innerItemsHealthBar = finder.castView(view, R.id.innerItemsHealthBar, "field 'innerItemsHealthBar'");
    view = finder.findRequiredView(source, R.id.otherAdditionalsET, "field 'otherAdditionalsET'");
    target.otherAdditionalsET = finder.castView(view, R.id.otherAdditionalsET, "field 'otherAdditionalsET'");
    view = finder.findRequiredView(source, R.id.otherAdditionalsInc, "field 'otherAdditionalsInc'");
    target.otherAdditionalsInc = finder.castView(view, R.id.otherAdditionalsInc, "field 'otherAdditionalsInc'");
    view = finder.findRequiredView(source, R.id.pricingThroughInternet, "field 'pricingThroughInternet'");
    target.pricingThroughInternet = finder.castView(view, R.id.pricingThroughInternet, "field 'pricingThroughInternet'");
    // Index 0 is the "have" button and index 1 the "don't have" button; both lookups share one
    // description, so an error for either names bodyInsuranceHaveRB.
    target.bodyInsuranceHaveRB = Finder.arrayOf(
        finder.<RadioButton>findRequiredView(source, R.id.rb_body_insurance_have, "field 'bodyInsuranceHaveRB'"),
        finder.<RadioButton>findRequiredView(source, R.id.rb_body_insurance_dont_have, "field 'bodyInsuranceHaveRB'"));
    // Each help button calls the fragment method of the same name; the view is not stored in any
    // field, only given the listener.
    view = finder.findRequiredView(source, R.id.engineHelp, "method 'engineHelp'");
    // DebouncingOnClickListener drops a click that comes before the main thread has finished with
    // the previous one. The guard is shared by all such listeners, so a quick double tap across
    // two help buttons runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.engineHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.gearboxHelp, "method 'gearboxHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gearboxHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.chassisHelp, "method 'chassisHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chassisHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.suspensionHelp, "method 'suspensionHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.suspensionHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tiresHelp, "method 'tiresHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tiresHelp();
      }
    });
    // The description and the call use coolerAndHeatherHelp exactly as the target declares it,
    // while the view id is coolerAndHeaterHelp.
    view = finder.findRequiredView(source, R.id.coolerAndHeaterHelp, "method 'coolerAndHeatherHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.coolerAndHeatherHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.innerItemsHelp, "method 'innerItemsHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.innerItemsHelp();
      }
    });
    // The refresh button gets the same debounced handling and calls the fragment's refresh.
    view = finder.findRequiredView(source, R.id.refresh, "method 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, including the radio array. The click listeners
   * stay attached to their views, and any later use of these fields on the target finds null.
   */
  @Override public void unbind(T target) {
    target.companySp = null;
    target.carSp = null;
    target.yearSp = null;
    target.scrollView = null;
    target.odometerET = null;
    target.insuranceSp = null;
    target.insuranceDiscountSp = null;
    target.colorSp = null;
    target.odometerInc = null;
    target.paintOrSmoothGrid = null;
    target.replacedGrid = null;
    target.engineTV = null;
    target.engineHealthBar = null;
    target.gearboxTV = null;
    target.gearboxHealthBar = null;
    target.chassisTV = null;
    target.chassisHealthBar = null;
    target.suspensionTV = null;
    target.suspensionHealthBar = null;
    target.tiresTV = null;
    target.tiresHealthBar = null;
    target.coolerAndHeaterTV = null;
    target.coolerAndHeaterHealthBar = null;
    target.innerItemsTV = null;
    target.innerItemsHealthBar = null;
    target.otherAdditionalsET = null;
    target.otherAdditionalsInc = null;
    target.pricingThroughInternet = null;
    target.bodyInsuranceHaveRB = null;
  }
}
