/*
 * Extends the home-screen binder. bind first lets the parent binder attach the inherited fields,
 * then wires debounced clicks on the update view to HomeFragment.update. unbind only delegates,
 * because this level binds no fields.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class HomeFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.HomeFragment> extends com.velvelio.khalafi.fragment.AbstractHomeFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.update, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
