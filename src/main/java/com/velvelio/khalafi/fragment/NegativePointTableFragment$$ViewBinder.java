/*
 * Binds the required list view from the inflated layout into the fragment's listView field after
 * the parent binder has run, and clears that field again on unbind after the parent unbinding.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.velvelio.khalafi.R;

public class NegativePointTableFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.NegativePointTableFragment> extends com.velvelio.khalafi.fragment.AbstractVideoAdFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
