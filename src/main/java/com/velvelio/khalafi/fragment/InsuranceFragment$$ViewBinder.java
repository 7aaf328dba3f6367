/*
 * Connects the insurance screen's layout to InsuranceFragment. bind looks up each required view in
 * source by resource id, stores eight of them in the fragment's view fields, and attaches click
 * listeners that call the fragment's handler methods. Two parallel groups are wired, one over the
 * plain ids and one over the body_ ids, and each group has date, title, amount, reminder, done,
 * inquiry and order controls. unbind clears only the stored fields; the click listeners stay
 * attached to the views.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;
import com.velvelio.khalafi.R;

public class InsuranceFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.InsuranceFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so source must already hold the inflated layout. The description
   * string passed with each id is what ButterKnife reports if that id is missing.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Reused for each lookup in turn, so each listener is set right after its own lookup and
    // before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTV' and method 'dateClicked'");
    target.dateTV = finder.castView(view, R.id.date_tv, "field 'dateTV'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one date picker
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTV' and method 'titleClicked'");
    target.titleTV = finder.castView(view, R.id.title_tv, "field 'titleTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClicked();
      }
    });
    // Amount and reminder views only get a field here. Amount clicks are taken by the wrapper
    // views bound below, and the fragment attaches its own change listeners to the checkboxes.
    view = finder.findRequiredView(source, R.id.amount_tv, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.amount_tv, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.reminder_cb, "field 'reminderCB'");
    target.reminderCB = finder.castView(view, R.id.reminder_cb, "field 'reminderCB'");
    view = finder.findRequiredView(source, R.id.body_date_tv, "field 'bodyDateTV' and method 'bodyDateClicked'");
    target.bodyDateTV = finder.castView(view, R.id.body_date_tv, "field 'bodyDateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bodyDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.body_title_tv, "field 'bodyTitleTV' and method 'bodyTitleClicked'");
    target.bodyTitleTV = finder.castView(view, R.id.body_title_tv, "field 'bodyTitleTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bodyTitleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.body_amount_tv, "field 'bodyAmountTV'");
    target.bodyAmountTV = finder.castView(view, R.id.body_amount_tv, "field 'bodyAmountTV'");
    view = finder.findRequiredView(source, R.id.body_reminder_cb, "field 'bodyReminderCB'");
    target.bodyReminderCB = finder.castView(view, R.id.body_reminder_cb, "field 'bodyReminderCB'");
    // From here on, the wrapper and button views are looked up only to attach listeners and are
    // not kept in any field.
    view = finder.findRequiredView(source, R.id.amount_wrapper, "method 'amountClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amountClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.body_amount_wrapper, "method 'bodyAmountClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bodyAmountClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.done_tv, "method 'doneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.body_done_tv, "method 'bodyDoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bodyDoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.inquiry_tv, "method 'inquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.body_inquiry_tv, "method 'bodyInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bodyInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv, "method 'order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = finder.findRequiredView(source, R.id.body_order_tv, "method 'orderBodyInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderBodyInsurance();
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned, so the fragment holds no view references
   * after unbinding. The click listeners are not removed.
   */
  @Override
  public void unbind(T target) {
    target.dateTV = null;
    target.titleTV = null;
    target.amountTV = null;
    target.reminderCB = null;
    target.bodyDateTV = null;
    target.bodyTitleTV = null;
    target.bodyAmountTV = null;
    target.bodyReminderCB = null;
  }
}
