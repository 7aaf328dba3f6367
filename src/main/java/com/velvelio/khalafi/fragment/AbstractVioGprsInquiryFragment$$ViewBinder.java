/*
 * Extends the video-ad binder: super.bind binds waitL first, then the web view, wait indicator,
 * both containers and URL label are found by id, and castView converts each to its field type.
 * unbind clears the parent's field and then these five, so no view references outlive the view.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvelio.khalafi.R;

public class AbstractVioGprsInquiryFragment$$ViewBinder<T extends AbstractVioGprsInquiryFragment> extends AbstractVideoAdFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.wait = view;
    view = finder.findRequiredView(source, R.id.prettyViewContainer, "field 'prettyViewContainer'");
    target.prettyViewContainer = view;
    view = finder.findRequiredView(source, R.id.webViewContainer, "field 'webViewContainer'");
    target.webViewContainer = view;
    view = finder.findRequiredView(source, R.id.urlTV, "field 'urlTV'");
    target.urlTV = finder.castView(view, R.id.urlTV, "field 'urlTV'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
    target.wait = null;
    target.prettyViewContainer = null;
    target.webViewContainer = null;
    target.urlTV = null;
  }
}
