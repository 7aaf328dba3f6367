/*
 * Connects a ContactFragment to its inflated layout: bind looks up the version, release-date and
 * SMS text views by id, assigns them to the fragment's fields, and attaches click handlers that
 * call sendSms, site and onEmailClicked. unbind clears only the three fields and leaves the click
 * listeners on the views.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class ContactFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.ContactFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when the id is absent from the layout, so every
    // one of these views must exist.
    target.appVersionTV = finder.castView(finder.findRequiredView(source, R.id.app_version, "field 'appVersionTV'"), R.id.app_version, "field 'appVersionTV'");
    target.releaseDateTV = finder.castView(finder.findRequiredView(source, R.id.release_date, "field 'releaseDateTV'"), R.id.release_date, "field 'releaseDateTV'");
    View view;
    view = finder.findRequiredView(source, R.id.sms, "field 'smsContactTV' and method 'sendSms'");
    target.smsContactTV = finder.castView(view, R.id.sms, "field 'smsContactTV'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap starts one composer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.site, "method 'site'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.site();
      }
    });
    view = finder.findRequiredView(source, R.id.email, "method 'onEmailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.appVersionTV = null;
    target.releaseDateTV = null;
    target.smsContactTV = null;
  }
}
