/*
 * Posted to the UI thread so that views are only touched there; the package-visible banner field
 * is also used by BannerRewindSwitchTask.
 */
package com.ralvatro.offer.banner;

import android.view.View;

import com.ralvatro.offer.sdk.view.BannerView;

// UI线程：把新的广告View放进banner并切换过去
class BannerSwitchTask implements Runnable {
    final BannerView banner;
    private final View adView;

    BannerSwitchTask(BannerView banner, View adView) {
        this.banner = banner;
        this.adView = adView;
    }

    public void run() {
        banner.addView(adView);
        // The new view is the last child, so count minus one selects it and the flipper plays its
        // in and out animations.
        banner.setDisplayedChild(banner.getChildCount() - 1);
    }
}
