/*
 * Base class of the main activity's screens. It keeps the back-stack tag given by the subclass and
 * passes the saved-state bundle to the restoreState and saveState hooks. On resume it sets the
 * toolbar title from getLayoutId and selects the drawer item for the tag; this happens only inside
 * an AbstractMainActivity. Screens that implement SearchListener get an options menu whose search
 * view is handed to the activity.
 */
package com.velvelio.khalafi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.AbstractMainActivity;
import com.velvelio.khalafi.callback.BackHandlingFragment;
import com.velvelio.khalafi.callback.SearchListener;

/**
 * A screen of the main activity. Its tag names it on the back stack; when it shows, the toolbar
 * takes its title and the drawer marks its entry.
 */
public abstract class BaseFragment extends Fragment implements BackHandlingFragment {
    /**
     * Fixed at construction; selectNavigationItem receives it on every resume.
     */
    private final String fragmentTag;
    protected View rootView;
    protected View view;

    protected BaseFragment(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * @return the string id of the toolbar title
     */
    protected int getLayoutId() {
        return R.string.app_name;
    }

    public View findViewById(int id) {
        // Looks in rootView when set and falls back to view; if both are null the call throws
        // NullPointerException.
        return (rootView != null ? rootView : view).findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only SearchListener screens ask for an options menu, so onCreateOptionsMenu runs only
        // for them.
        setHasOptionsMenu(this instanceof SearchListener);
        // The bundle is null on a first creation, so overrides of restoreState must accept null.
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    public void restoreState(Bundle b) {
    }

    public void saveState(Bundle b) {
    }

    @Override
    public void onStart() {
        super.onStart();
        showAdOnStart();
    }

    public void showAdOnStart() {
    }

    public void showAdOnResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showAdOnResume();
        // Hosts other than AbstractMainActivity skip the title and drawer update.
        if (getActivity() instanceof AbstractMainActivity) {
            AbstractMainActivity activity = (AbstractMainActivity) getActivity();
            activity.setToolbarTitle(getLayoutId(), this instanceof SearchListener);
            activity.selectNavigationItem(getFragmentTag());
        }
    }

    /**
     * A screen that searches gets the toolbar's search view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (this instanceof SearchListener) {
            inflater.inflate(R.menu.menu_search, menu);
            AbstractMainActivity activity = (AbstractMainActivity) getActivity();
            // The search view is stored on the activity before setupSearchView is called.
            activity.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
            activity.setupSearchView();
        }
    }

    @Override
    public boolean handleBack() {
        // false means this screen does not consume the back press.
        return false;
    }
}
