/*
 * Binds the single container field of a VioGprsInquiryItemAdapter.NativeAdViewHolder, the view an
 * ad is loaded into, and clears it on unbind.
 */
package com.velvelio.khalafi.adapter.recyclerAdapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.velvelio.khalafi.R;

public class VioGprsInquiryItemAdapter$NativeAdViewHolder$$ViewBinder<T extends VioGprsInquiryItemAdapter.NativeAdViewHolder> implements ViewBinder<T> {
  /**
   * The container is looked up as required, so a layout lacking its id fails here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nativeAdContainer, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.nativeAdContainer, "field 'nativeAdContainer'");
  }

  @Override public void unbind(T target) {
    target.nativeAdContainer = null;
  }
}
