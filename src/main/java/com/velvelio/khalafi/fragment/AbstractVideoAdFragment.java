/*
 * Base for fragments that gate their content behind a video ad, using the AppSettings balance, the
 * CreditManager level and MainActivity's static videoAd. On resume it either hides the wait
 * layout, prompts for the ad, or leaves through the activity's back handling. Subclasses supply
 * the required balance through getAdInterval and call consumeAdCredit to charge it. The
 * showClicked and decreasedBalance flags survive recreation through saveState and restoreState, so
 * a recreated fragment neither prompts again nor charges twice.
 */
package com.velvelio.khalafi.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.activity.MainActivity;
import com.velvelio.khalafi.data.CreditManager;
import com.velvelio.khalafi.util.AppSettings;
import com.velvelio.khalafi.util.date.DateUtils;
import com.velvelio.ui.toast.Toaster;

abstract public class AbstractVideoAdFragment extends BaseFragment {

    @Bind(R.id.waitLayout)
    View waitL;

    private boolean decreasedBalance = false;
    private boolean balanceLimitReached = false;
    private boolean showClicked = false;

    public AbstractVideoAdFragment(String tag) {
        super(tag);
    }

    /**
     * Charges at most once per fragment state, and never while the level is 2 or more or while the
     * fragment is detached.
     */
    void consumeAdCredit(int value) {
        if (!decreasedBalance && !balanceLimitReached && isAdded()) {
            AppSettings.getInstance().decreaseBalance(value);
            decreasedBalance = true;
        }
    }

    @Override
    public void restoreState(Bundle b) {
        if (b != null) {
            // Missing keys read as false, and the key names must match those written in saveState.
            showClicked = b.getBoolean("ShowClicked");
            decreasedBalance = b.getBoolean("DecreasedBalance");
        }
        super.restoreState(b);
    }

    @Override
    public void saveState(Bundle b) {
        b.putBoolean("ShowClicked", showClicked);
        b.putBoolean("DecreasedBalance", decreasedBalance);
        super.saveState(b);
    }

    void showAdPrompt() {
        // Set before showing, so the next resume with a balance still too low goes back instead of
        // prompting again.
        showClicked = true;
        Toaster.show(getString(R.string.ad_showing_prompt));
        MainActivity.videoAd.show();
    }

    @Override
    public void showAdOnResume() {
        super.showAdOnResume();

        // Ads are only required when the day value is a multiple of three
        int interval = (DateUtils.getInstance().getDay() % 3) == 0 ? getAdInterval() : 0;
        // Example: on day 9, 9 % 3 == 0, so with getAdInterval() of 5 and a balance of 3 the wait
        // layout stays and the prompt appears. On day 10 the interval is 0, so any non-negative
        // balance hides the layout.
        balanceLimitReached = CreditManager.getInstance().getLevel() >= 2;
        if (balanceLimitReached || AppSettings.getInstance().getBalance() >= interval || !MainActivity.videoAd.isAvailable()) {
            waitL.setVisibility(View.GONE);
        } else {
            if (!showClicked) {
                showAdPrompt();
            } else {
                ((MainActivity) getActivity()).handleBackPress();
            }
        }
    }

    abstract int getAdInterval();

    @Override
    public void showAdOnStart() {
        super.showAdOnStart();

        if (
                balanceLimitReached ||
                        AppSettings.getInstance().getBalance() >= 0 ||
                        !MainActivity.videoAd.isAvailable() ||
                        showClicked
                ) {
        } else {
            showAdPrompt();
        }
    }
}
