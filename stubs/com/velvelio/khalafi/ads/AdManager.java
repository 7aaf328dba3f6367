// Stand-in for the app's own ad service (its ad server is not part of this project and an ad
// service is not rebuilt): it serves no ads, so the header slider gets none, and it tells the
// slider to rebuild whenever a screen asks for a refresh.
package com.velvelio.khalafi.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class AdManager {
    private static final AdManager instance = new AdManager();
    private AdRefreshListener listener;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void refreshAds(Activity activity, boolean showAds) {
        if (listener != null)
            listener.onRefresh();
    }

    public void setAdRefreshListener(AdRefreshListener listener) {
        this.listener = listener;
    }

    public ArrayList<AdItem> getAds(Context context) {
        return new ArrayList<>();
    }

    public boolean shouldShowAd() {
        return false;
    }
}
