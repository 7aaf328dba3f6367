/*
 * Extends the video-ad fragment binder, so the superclass views are bound first and then the
 * lstViolations ListView. unbind likewise lets the superclass clear its fields before nulling
 * listView.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.velvelio.khalafi.R;

public class ViolationTableFragment$$ViewBinder<T extends ViolationTableFragment> extends AbstractVideoAdFragment$$ViewBinder<T>
{
	@Override 
	public void bind(final Finder finder, final T target, Object source)
	{
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.lstViolations, "field 'listView'");
		target.listView = finder.castView(view, R.id.lstViolations, "field 'listView'");
	}

	@Override
	public void unbind(T target)
	{
		super.unbind(target);
		target.listView = null;
	}
}
