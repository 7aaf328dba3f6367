/*
 * Wraps the support drawer toggle so the activity's options menu is prepared again each time the
 * drawer finishes opening or closing.
 */
package com.velvelio.khalafi.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The toolbar's drawer button; opening or closing the drawer prepares its menu again.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    private final AbstractMainActivity activity;

    /**
     * activity receives the menu invalidation; host, drawer, toolbar and the two string resources
     * go to the base toggle.
     */
    DrawerToggle(AbstractMainActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(host, drawerLayout, toolbar, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The super call keeps the toggle's own open-state handling before the menu is
        // invalidated.
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }
}
