package com.velvelio.khalafi.activity;

import android.view.View;

/**
 * Default handler for the toolbar navigation button: it just finishes the activity.
 */
class AbstractSimpleUpActionBarActivity$1 implements View.OnClickListener {
    final AbstractSimpleUpActionBarActivity activity;

    AbstractSimpleUpActionBarActivity$1(AbstractSimpleUpActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
