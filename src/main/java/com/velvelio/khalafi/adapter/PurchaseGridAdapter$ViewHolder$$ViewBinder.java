/*
 * Wires the three text views of a PurchaseGridAdapter.ViewHolder to the matching views of a grid
 * cell, and clears them again on unbind.
 */
package com.velvelio.khalafi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.velvelio.khalafi.R;

public class PurchaseGridAdapter$ViewHolder$$ViewBinder<T extends PurchaseGridAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each view is looked up as required, so a cell layout missing any of the three ids fails here,
   * naming the field, instead of leaving a null field; castView then turns it into the field's
   * TextView type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailTV, "field 'detailTV'");
    target.detailTV = finder.castView(view, R.id.detailTV, "field 'detailTV'");
    view = finder.findRequiredView(source, R.id.priceTV, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.priceTV, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.discountOrRecommendTV, "field 'discountOrRecommendTV'");
    target.discountOrRecommendTV = finder.castView(view, R.id.discountOrRecommendTV, "field 'discountOrRecommendTV'");
  }

  /**
   * Drops the holder's references to the cell's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.detailTV = null;
    target.priceTV = null;
    target.discountOrRecommendTV = null;
  }
}
