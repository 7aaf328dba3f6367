/*
 * Common base for the entry activities that forward into the app.
 */
package com.velvelio.khalafi.target;

import com.velvelio.khalafi.activity.AbstractActivity;

public abstract class AbstractTargetAct extends AbstractActivity {
}
