/*
 * Receives the result of the SDK initialisation that BannerRefresher starts when no user id is
 * known. Success refreshes the banner at once, provided the recorded activity is still in front.
 * Failure is passed to the banner's shared notifier as a type-4 failure with code 0.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

//YjfSDK   UpdateScordNotifier 回调
class BannerScoreCallback implements UpdateScordNotifier {
    final BannerRefresher refreshTask;
    private final Context context;
	private final BannerView bannerView;
	private final int bannerTag;

    BannerScoreCallback(BannerRefresher bannerRefresher, Context context, BannerView bannerView, int bannerTag) {
        this.refreshTask = bannerRefresher;
        this.context = context;
        this.bannerView = bannerView;
        this.bannerTag = bannerTag;
    }

    @Override
    public void updateScoreSuccess(int type, int code, int totalScore, String message) {
    	if(BannerLoader.isSameTopActivity(context)){
            BannerLoader.refreshBanner(this.context, this.bannerView, bannerTag);
        }
    }

    @Override
    public void updateScoreFailed(int type, int code, String message) {
    	if(BannerLoader.scoreNotifier != null){
			BannerLoader.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
		}
    }
}
