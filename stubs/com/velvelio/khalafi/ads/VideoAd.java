// Stand-in for the rewarded video ad of the ad network (an ad service is not rebuilt): an ad is
// always reported ready, but showing it plays nothing and earns no reward, so the app's balance
// gate stays as it is.
package com.velvelio.khalafi.ads;

public class VideoAd {
    public int shown;

    public boolean isAvailable() {
        return true;
    }

    public void show() {
        shown++;
    }
}
