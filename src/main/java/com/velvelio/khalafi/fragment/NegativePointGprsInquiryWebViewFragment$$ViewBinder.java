/*
 * Binds the negative-point web screen. The parent ad-fragment binder runs first, then the web
 * view, loading indicator and URL view are looked up by id, and all three are required. unbind
 * clears the three fields after the parent's unbind.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.velvelio.khalafi.R;

public class NegativePointGprsInquiryWebViewFragment$$ViewBinder<T extends com.velvelio.khalafi.fragment.NegativePointGprsInquiryWebViewFragment> extends com.velvelio.khalafi.fragment.AbstractVideoAdFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.webView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
    target.wait = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.urlTV = finder.findRequiredView(source, R.id.url, "field 'urlTV'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
    target.wait = null;
    target.urlTV = null;
  }
}
