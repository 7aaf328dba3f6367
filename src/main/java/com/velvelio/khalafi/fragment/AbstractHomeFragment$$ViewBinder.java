/*
 * Binds the views of an AbstractHomeFragment's layout to the fragment's fields and wires its
 * buttons, as a Butter Knife ViewBinder. bind must run before any of these fields is used. It
 * looks up each id in the source through the Finder. findRequiredView throws when an id is
 * missing, and the quoted text names the field or method for that error. Clicks go through
 * DebouncingOnClickListener, which ignores a quick repeat click. The open buttons build a new
 * fragment on each click, so nothing carries over between openings. unbind clears the fields set
 * here, but leaves the click listeners on the views.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class AbstractHomeFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.AbstractHomeFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The SMS violation button is both a field and a click target, so it is cast and kept before
    // its listener is set.
    view = finder.findRequiredView(source, R.id.violation_inquiry_sms, "field 'violationInquiryViaSmsDefault'");
    target.violationInquiryViaSmsDefault = finder.castView(view, R.id.violation_inquiry_sms, "field 'violationInquiryViaSmsDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.violationInquiry();
      }
    });
    // The quoted text only labels the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.bill_inquiry_sms, "method 'billInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.billInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.negative_point_inquiry_sms, "method 'negativePointInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.negativePointInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.web_violation_inquiry, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // A new fragment is made on each click and handed to the fragment's open method.
        target.open(new VioGprsInquiryFragment());
      }
    });
    view = finder.findRequiredView(source, R.id.web_negative_point_inquiry, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open(new NegativePointGprsInquiryWebViewFragment());
      }
    });
    view = finder.findRequiredView(source, R.id.pay_bill, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open(new PaymentFragment());
      }
    });
    view = finder.findRequiredView(source, R.id.violation_table, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open(new ViolationTableFragment());
      }
    });
    view = finder.findRequiredView(source, R.id.negative_point_table, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open(new NegativePointTableFragment());
      }
    });
    // The insurance button only calls openInsurance, which decides what to show.
    view = finder.findRequiredView(source, R.id.insurance_btn, "method 'openInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openInsurance();
      }
    });
    // swipeL, mContainer, delete and updateTV are stored as plain Views with no cast.
    target.swipeL = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeL'");
    target.mContainer = finder.findRequiredView(source, R.id.banner_container, "field 'mContainer'");
    target.delete = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTV'");
    // castView converts the view to the field's type and throws when the view's class does not
    // fit.
    target.dateTV = finder.castView(view, R.id.date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.count_tv, "field 'countTV'");
    view = finder.findRequiredView(source, R.id.amount_tv, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.amount_tv, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.extra_line_tv, "field 'extraLineTV'");
    target.extraLineTV = finder.castView(view, R.id.extra_line_tv, "field 'extraLineTV'");
    target.updateTV = finder.findRequiredView(source, R.id.update, "field 'updateTV'");
  }

  /**
   * Clears only the fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.violationInquiryViaSmsDefault = null;
    target.swipeL = null;
    target.mContainer = null;
    target.delete = null;
    target.dateTV = null;
    target.countTV = null;
    target.amountTV = null;
    target.extraLineTV = null;
    target.updateTV = null;
  }
}
