/*
 * Binds AbstractVideoAdFragment's waitL field to the view with id waitLayout and clears it on
 * unbind. findRequiredView fails with the given field description if that view is absent.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvelio.khalafi.R;

public class AbstractVideoAdFragment$$ViewBinder<T extends AbstractVideoAdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waitLayout, "field 'waitL'");
    target.waitL = view;
  }

  @Override public void unbind(T target) {
    target.waitL = null;
  }
}
