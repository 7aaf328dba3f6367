/*
 * Binds the main activity's views into its fields and releases them. bind looks up each of seven
 * views by resource id in the source and casts it into the matching field of the target, and
 * unbind sets the same seven fields back to null. Each description string names the field in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.velvelio.khalafi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velvelio.khalafi.R;

public class AbstractMainActivity$$ViewBinder<T extends AbstractMainActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id that isn't found, so the source layout must contain every
    // one of these seven views.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.navigation_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.mRevealLayout, "field 'mRevealLayout'");
    target.mRevealLayout = finder.castView(view, R.id.mRevealLayout, "field 'mRevealLayout'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the target holds no views after unbinding; each field
    // must be bound again before use.
    target.drawerLayout = null;
    target.navigationView = null;
    target.mRevealLayout = null;
    target.slider = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
  }
}
