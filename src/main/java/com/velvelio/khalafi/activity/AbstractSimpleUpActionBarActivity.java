/*
 * Base for activities with an up-style toolbar: onStart reports the subclass's screen name to
 * Analytics, and initUpToolbar installs the layout's toolbar as the support action bar with an
 * inflated custom title view. Subclasses must set a content view containing R.id.toolbar before
 * calling initUpToolbar, because the toolbar is looked up in the current layout.
 */
package com.velvelio.khalafi.activity;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.util.Analytics;

public abstract class AbstractSimpleUpActionBarActivity extends AbstractActivity
{
    public android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onStart()
    {
        super.onStart();
        Analytics.trackScreen(getScreenName());
    }

    // screen name reported to analytics
    protected abstract String getScreenName();

    protected void initUpToolbar(int titleId)
    {
        setUpToolbar(titleId, new FinishClickListener(this));
    }

    protected void setUpToolbar(int titleId, View.OnClickListener clickListener)
    {
        // The activity title is blanked so the action bar shows only the custom view's text.
        setTitle("");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_forward);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(clickListener);

        // The field must be set before setupActionBarView runs, since that method configures the
        // bar through it.
        actionBar = getSupportActionBar();

        setupActionBarView(titleId);
    }

    private void setupActionBarView(int titleId)
    {
        View v = LayoutInflater.from(this).inflate(R.layout.view_abs_back, null);
        // A titleId of 0 leaves the inflated layout's own abs_title text unchanged.
        if (titleId != 0)
        {
            TextView title = (TextView) v.findViewById(R.id.abs_title);
            title.setText(titleId);
        }
        actionBar.setCustomView(v);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Static nested listener that holds its activity explicitly; a tap on the navigation icon
     * finishes that activity.
     */
    static class FinishClickListener implements View.OnClickListener {
        final AbstractSimpleUpActionBarActivity activity;

        FinishClickListener(AbstractSimpleUpActionBarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
