/*
 * Connects PurchaseFragment's views to its fields and its help button to a handler, finding each
 * view by id in the given source. bind must run after the layout is inflated, and unbind clears
 * both view fields.
 */
package com.velvelio.khalafi.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvelio.khalafi.R;

public class PurchaseFragment$$ViewBinder<T extends PurchaseFragment> implements ViewBinder<T>
{
	@Override 
	public void bind(final Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.gvShopping, "field 'shoppingGV'");
		target.shoppingGV = finder.castView(view, R.id.gvShopping, "field 'shoppingGV'");
		view = finder.findRequiredView(source, R.id.tvMsg, "field 'messageTV'");
		target.messageTV = finder.castView(view, R.id.tvMsg, "field 'messageTV'");
		// The fab is looked up only to attach a debounced listener, so no field holds it and
		// unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.fab, "method 'showHelp'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override 
			public void doClick(
				View v
			)
			{
				target.showHelp();
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		target.shoppingGV = null;
		target.messageTV = null;
	}
}
