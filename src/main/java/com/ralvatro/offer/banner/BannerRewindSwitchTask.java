/*
 * Used when the animation cycle wraps around: it drops all children but the last, then adds and
 * shows the new ad view through BannerSwitchTask.
 */
package com.ralvatro.offer.banner;

import android.view.View;

import com.ralvatro.offer.sdk.view.BannerView;

// 动画轮完一圈时切换：先去掉之前各轮留下的广告View，只留当前显示的一个
class BannerRewindSwitchTask extends BannerSwitchTask {

    BannerRewindSwitchTask(BannerView banner, View adView) {
        super(banner, adView);
    }

    public void run() {
        banner.removeViews(0, banner.getChildCount() - 1);
        super.run();
    }
}
