/*
 * Callback pair for a yes/no choice; each handler receives a View.
 */
package com.velvelio.khalafi.eventHandler;

import android.view.View;

import java.util.EventListener;

public interface YesNoListener extends EventListener
{
  public abstract void onYesClicked(View view);
  public abstract void onNoClicked(View view);
}
