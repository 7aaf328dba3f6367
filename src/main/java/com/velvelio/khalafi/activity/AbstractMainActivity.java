/*
 * Base for the main screen, left to subclasses to supply the home fragment and the navigation menu
 * listener. onCreate inflates the layout, binds views, sets up the toolbar, drawer and header
 * slider, then restores or shows a fragment and plays a reveal animation. Fragments are swapped
 * into content_frame, and each swap adds a back stack entry named by the fragment's tag. A back
 * press goes through the drawer, the search view and the fragment's own back handling, then pops
 * the stack, returns home or asks for a second press to exit. The header slider holds ad slides
 * and sometimes a promo slide; the app bar is expanded to show it only when showAd is set.
 */
package com.velvelio.khalafi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.velvelio.khalafi.R;
import com.velvelio.khalafi.ads.AdItem;
import com.velvelio.khalafi.ads.AdManager;
import com.velvelio.khalafi.ads.AdRefreshListener;
import com.velvelio.khalafi.callback.BackHandlingFragment;
import com.velvelio.khalafi.callback.ExitableFragment;
import com.velvelio.khalafi.callback.SearchListener;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.data.InsuranceRepository;
import com.velvelio.khalafi.fragment.BaseFragment;
import com.velvelio.khalafi.fragment.InsuranceFragment;
import com.velvelio.khalafi.util.Analytics;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.AppUtils;
import com.velvelio.khalafi.util.StartupListener;
import com.velvelio.khalafi.util.StartupTask;
import com.velvelio.ui.AdSlide;
import com.velvelio.ui.FNavigationView;
import com.velvelio.ui.PromoSlide;
import com.velvelio.ui.RevealLayout;
import com.velvelio.ui.toast.Toaster;

import java.util.ArrayList;

public abstract class AbstractMainActivity extends AbstractActivity {

    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @Bind(R.id.navigation_view)
    public FNavigationView navigationView;

    @Bind(R.id.mRevealLayout)
    RevealLayout mRevealLayout;

    /**
     * Guards revealContent so the reveal runs at most once per activity instance.
     */
    private boolean revealStarted = false;

    @Bind(R.id.slider)
    SliderLayout slider;
    /**
     * Static, so the task and its state outlive a single activity instance; exitApp sets it back
     * to null.
     */
    public static StartupTask preloadTask;
    /**
     * Number of slides added since the slider was last cleared; setToolbarTitle only expands the
     * app bar when it is above zero.
     */
    int slideCount;
    /**
     * Whether the app bar is expanded to show the slider; trackAdShown counts ad views only while
     * it is true.
     */
    boolean showAd;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @Bind(R.id.app_bar)
    AppBarLayout appBar;

    private DrawerToggle drawerToggle;

    /**
     * Routes clicks through onBackPressed, so they get the same drawer, search and fragment
     * handling as the back key.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    protected abstract void showHomeFragment();

    protected abstract NavigationView.OnNavigationItemSelectedListener createNavigationMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_main);

        // Must come before setupDrawer, which uses toolbar, drawerLayout, slider and
        // collapsingToolbar. setupDrawer in turn creates drawerToggle, which onPostCreate needs.
        ButterKnife.bind(this);
        setupDrawer();
        setupNavigation();

        restoreFragment(savedInstanceState);
        startReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume; startPreloadTask itself decides whether a new task is needed.
        this.startPreloadTask();
    }

    private void startReveal() {
        revealContent();
    }

    /**
     * Hides the content over 500 ms and finishes when that animation ends. Without a reveal layout
     * it finishes at once.
     */
    public void finishWithReveal() {
        if (mRevealLayout != null) {
            mRevealLayout.hide(getRevealCenterX(), getRevealMaxRadius(), 500);
            mRevealLayout.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mRevealLayout != null)
                        mRevealLayout.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        } else
            finish();
    }

    /**
     * The content is hidden first, and the reveal waits for the first global layout because the
     * center and radius come from the layout's width and height, which are zero before layout. The
     * listener removes itself so it fires once. Example: a 1080 x 1920 layout reveals from x 540
     * with radius 1824 over 800 ms.
     */
    public void revealContent() {
        if (!revealStarted) {
            revealStarted = true;
            animateDrawerIn();
            mRevealLayout.setContentShown(false);
            mRevealLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRevealLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mRevealLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRevealLayout.reveal(getRevealCenterX(), getRevealMaxRadius(), 800);
                        }
                    }, 50);
                }
            });
        }
    }

    private void animateDrawerIn() {
        // Slides the drawer up from 50 px below its place over 800 ms, starting after the same 50
        // ms delay as the reveal.
        TranslateAnimation toMoveAnimation = new TranslateAnimation(0, 0, 50, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(toMoveAnimation);
        animationSet.setDuration(800);
        animationSet.setStartOffset(50);
        drawerLayout.startAnimation(animationSet);
    }

    private int getRevealMaxRadius() {
        return (int) (mRevealLayout.getHeight() * 0.95f);
    }

    final int getRevealCenterX() {
        return (int) (mRevealLayout.getWidth() * 0.5f);
    }

    /**
     * On recreation with a back stack, the fragment at index count - 1 of the fragment list is
     * shown again with the back stack cleared. If its tag isn't HomeFragment, the app bar is
     * collapsed and ads are refreshed with false. With no saved state or an empty back stack, the
     * subclass shows home.
     */
    private void restoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().getFragments()
                    .get(getSupportFragmentManager().getBackStackEntryCount() - 1);
            showFragment(fragment, true);
            if (!fragment.getTag().equalsIgnoreCase("HomeFragment")) {
                showAd = false;
                appBar.setExpanded(showAd);
                AdManager.getInstance().refreshAds(this, false);
            }
        } else {
            showHomeFragment();
        }
    }

    /**
     * Does nothing when collapsingToolbar is null. showAd needs a searchable screen, at least one
     * slide and a random draw below 0.7. So with searchable true and 2 slides, the bar expands on
     * about 7 calls in 10; with no slides it never expands.
     */
    public void setToolbarTitle(int titleRes, boolean searchable) {
        if (collapsingToolbar != null) {
            String title = getString(titleRes);
            collapsingToolbar.setTitle(title);
            showAd = searchable && slideCount > 0 && Math.random() < 0.7;
            appBar.setExpanded(showAd);
            AdManager.getInstance().refreshAds(this, searchable);
        }
    }

    public SearchView searchView;

    /**
     * searchView must be assigned before this is called, and listeners are attached only when the
     * fragment in content_frame implements SearchListener.
     */
    public void setupSearchView() {
        final Fragment currentFragment = getCurrentFragment(getSupportFragmentManager());

        if (currentFragment instanceof SearchListener) {
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    ((SearchListener) currentFragment).onSearchClosed(searchView.getQuery().toString());
                    if (searchTask != null)
                        searchTask.running = false;
                    return false;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // A change marks the current task cancelled, and a new thread starts only when
                    // there is no task or the last one is no longer running. So typing while a
                    // search runs only raises the flag. Returning false leaves the search view's
                    // default handling in place.
                    if (searchTask != null)
                        searchTask.cancelled = true;
                    if (searchTask == null || !searchTask.running) {
                        searchTask = new SearchTask(AbstractMainActivity.this);
                        new Thread(searchTask).start();
                    }
                    return false;
                }
            });

            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            // A query already in the view, as after recreation, is sent to the fragment at once
            // instead of waiting for the next change.
            if (!TextUtils.isEmpty(searchView.getQuery()))
                ((SearchListener) currentFragment).onSearchQuery(searchView.getQuery().toString());
        }
    }

    SearchTask searchTask;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                try {
                    // If acting on the left drawer throws, as with no drawer on the left, the same
                    // calls are tried on the right side. The key event still goes to super.
                    if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    } else {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    }
                } catch (Error | IllegalArgumentException e) {
                    if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupDrawer() {
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Registered as a drawer listener so the toolbar indicator follows the drawer as it opens
        // and closes.
        drawerToggle = new DrawerToggle(
                this,
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        );

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerLayout.setScrimColor(AppUtils.getColor(R.color.drawer_scrim));
        setupSlider();
    }

    private void setupNavigation() {
        NavigationView.OnNavigationItemSelectedListener menu = createNavigationMenu();
        navigationView.setNavigationItemSelectedListener(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done after restore so the indicator matches whatever drawer state was restored.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the toggle consumes stop here. For the home item the start drawer is toggled, and
        // the item still goes on to super.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            if (item.getItemId() == android.R.id.home) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // This only ever shows the two purchase items, never hides them. The font is refreshed
        // after any visibility change.
        boolean showPurchaseItems = AppSettings.getInstance().shouldShowPurchaseItems();
        Menu m = navigationView.getMenu();
        if (showPurchaseItems) {
            m.findItem(R.id.action_quick_buy).setVisible(true);
            m.findItem(R.id.action_buy).setVisible(true);
        }
        navigationView.refreshFont();
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * The external insurance link is used only when the repository reports insurance available and
     * at least one app resolves the link. In every other case, including when insurance is
     * unavailable, eligible stays 0.
     */
    public void openInsurance() {

        int eligible = 0;
        Intent insurance = null;

        if (InsuranceRepository.getInstance().isInsuranceAvailable()) {
            insurance = new Intent(Intent.ACTION_VIEW, Uri.parse("carfriend://insurance"));
            eligible = AppUtils.countResolvers(insurance, this);
        }

        // no app handles the insurance link, so show it in-app
        if (eligible == 0) {
            showFragment(new InsuranceFragment(), false);
        } else {
            startActivity(insurance);
            Toaster.show(getString(R.string.toast_insurance_external));
        }
    }

    private void startPreloadTask() {
        // A new task is made when there is none, or when the stored one is neither running nor
        // finished. A task created while the login count is 2 or more is never executed, so it is
        // replaced on the next resume.
        if (preloadTask == null || (!preloadTask.isRunning() && !preloadTask.isFinished())) {
            preloadTask = new StartupTask(this);
            if (CreditManager.getInstance().getLoginCount() < 2) {
                preloadTask.setListener(new StartupListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                // From HONEYCOMB on, plain execute runs AsyncTasks one at a time, so the thread
                // pool executor is used to run this one alongside others.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    preloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                else
                    preloadTask.execute();
            }
        }
    }

    public void setupSlider() {
        slideCount = 0;
        // Each slide stays 12000 ms. slideCount is reset here because addSlides only adds to it.
        slider.setDuration(12000);
        addSlides();
        addSliderListener();
        if (slideCount == 0) {
            collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        }

        // On each ad refresh the slider is cleared and rebuilt with a fresh count. The page
        // listener added at setup stays in place, and any exception is printed instead of thrown.
        AdManager.getInstance().setAdRefreshListener(new AdRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    slider.removeAllSliders();
                    slideCount = 0;
                    addSlides();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void addSlides() {
        // Adds one slide per ad in list order, counting each.
        ArrayList<AdItem> ads = AdManager.getInstance().getAds(this);
        for (int i = 0; i < ads.size(); i++) {
            slider.addSlider(new AdSlide(this, ads.get(i)));
            slideCount++;
        }

        // the promo slide shows with a chance that shrinks each time it is shown
        float adChance = AppSettings.getInstance().getAdChance();
        // Math.random() is in [0, 1), so a stored chance of 0.3 passes about 3 times in 10 and is
        // saved as 0.25 after a pass. A chance of 0 or less never passes.
        if (adChance > Math.random()) {
            if (adChance >= 0) {
                AppSettings.getInstance().setAdChance(Math.max(adChance - 0.05F, 0.0F));
            }
            slider.addSlider(new PromoSlide(this));
            slideCount++;
        }
    }

    private void addSliderListener() {
        // Counts the slide current at setup, then again from every onPageSelected callback of the
        // listener.
        trackAdShown();
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                trackAdShown();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Counts a view only while the app bar is expanded and the current slide is an ad. The event
     * label carries the ad's field id, with value 0.
     */
    final void trackAdShown() {
        if (showAd) {
            com.daimajia.slider.library.SliderTypes.BaseSliderView slide = slider.getCurrentSlider();
            if (slide instanceof AdSlide) {
                Analytics.trackEvent("Ads", "Show Ad Mine", "FieldId: " + ((AdSlide) slide).getAd().getFieldId(), 0L);
            }
        }
    }

    /**
     * Any other tag, including null, checks the about item.
     */
    public void selectNavigationItem(String tag) {
        if ("HomeFragment".equals(tag)) {
            navigationView.setCheckedItem(R.id.action_home_page);
        } else if ("SettingsFragment".equals(tag)) {
            navigationView.setCheckedItem(R.id.action_settings);
        } else if ("ContactFragment".equals(tag)) {
            navigationView.setCheckedItem(R.id.action_contact_us);
        } else if ("PricingInquirySecondHandFragment".equals(tag)) {
            navigationView.setCheckedItem(R.id.action_quick_buy);
        } else if ("PurchaseFragment".equals(tag)) {
            navigationView.setCheckedItem(R.id.action_buy);
        } else
            navigationView.setCheckedItem(R.id.action_about);
    }

    /**
     * Returns false and does nothing when this same fragment is already in content_frame. With
     * clearBackStack, the stack is popped down through its first entry before the replace. Every
     * successful call adds exactly one back stack entry named by the fragment tag.
     */
    public boolean showFragment(BaseFragment fragment, boolean clearBackStack) {
        boolean navigated = false;

        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = getCurrentFragment(fm);

        if (!fragment.equals(currentFragment)) {
            if (clearBackStack && fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            fm.beginTransaction().addToBackStack(fragment.getFragmentTag()).replace(R.id.content_frame, fragment, fragment.getFragmentTag()).commit();
            navigated = true;
        }
        return navigated;
    }

    public Fragment getCurrentFragment(FragmentManager fm) {
        // Null when nothing has been placed in content_frame yet.
        return fm.findFragmentById(R.id.content_frame);
    }

    /**
     * Returns false when it had to close the drawer and true when the drawer was already closed.
     * handleBackPress relies on this so a back press that closes the drawer does nothing else.
     */
    public boolean closeDrawerIfOpen() {
        boolean navigated = true;

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            navigated = false;
        }

        return navigated;
    }

    /**
     * Mirrors closeDrawerIfOpen: false when it opened the drawer, true when it was already open.
     */
    public boolean openDrawerIfClosed() {
        boolean navigated = true;

        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT);
            navigated = false;
        }

        return navigated;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Starts at 0, so the first press always shows the toast instead of exiting.
     */
    private long lastBackPressTime;

    // a second back press within 3 seconds exits
    private void exitApp() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at t and t + 2500 ms exit. Presses at t and t + 3500 ms only restart
        // the window and show the toast again. On exit the cached startup result and preload task
        // are cleared, so the next launch preloads afresh.
        if (currentTime - lastBackPressTime < 3000) {
            Fragment first = (Fragment) getSupportFragmentManager().getFragments().get(0);
            if (first instanceof ExitableFragment) {
                ((ExitableFragment) first).onExit();
            } else
                finishWithReveal();
            StartupTask.cachedResult = null;
            preloadTask = null;
        } else {
            lastBackPressTime = currentTime;
            Toaster.show(getString(R.string.press_back_again_to_exit));
        }
    }

    /**
     * Order matters. Closing an open drawer consumes the press, a search view over a searching
     * fragment is collapsed, and a BackHandlingFragment that returns true keeps the stack as it
     * is.
     */
    public void handleBackPress() {
        if (closeDrawerIfOpen()) {
            Fragment fragment = getCurrentFragment(getSupportFragmentManager());

            if (fragment instanceof SearchListener && searchView != null)
                searchView.onActionViewCollapsed();

            if (fragment instanceof BackHandlingFragment) {
                if (!((BackHandlingFragment) fragment).handleBack()) {
                    popFragmentOrExit();
                }
            } else {
                popFragmentOrExit();
            }
        }
    }

    private void popFragmentOrExit() {
        // With one entry left, the home screen asks for exit, and any other lone screen is popped
        // and replaced by home. Deeper stacks just pop one entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (((Fragment) getSupportFragmentManager().getFragments().get(0)).getTag().equals("HomeFragment")) {
                exitApp();
            } else {
                getSupportFragmentManager().popBackStack();
                showHomeFragment();
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the fragment in content_frame, if any, after the activity's own
        // handling.
        Fragment fragment = getCurrentFragment(getSupportFragmentManager());
        if (fragment != null)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
