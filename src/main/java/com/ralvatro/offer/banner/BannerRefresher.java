/*
 * Runs the banner polling loop on a thread started by BannerLoader.startBanner. Each cycle first
 * checks for a user id: without one it initialises YjfSDK with a BannerScoreCallback that
 * refreshes the banner on success. With one, it refreshes the banner only while the recorded
 * activity is in front. It then sleeps refreshInterval seconds. The loop ends once a newer
 * startBanner call has moved BannerLoader.threadCounter on.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.util.LogUtil;
import com.ralvatro.offer.sdk.view.BannerView;

//Banner展示 轮询
class BannerRefresher implements Runnable {
    private final Context context;
    private final BannerView bannerView;
    private final int bannerTag;

    BannerRefresher(Context context, BannerView bannerView, int bannerTag) {
        this.context = context;
        this.bannerView = bannerView;
        this.bannerTag = bannerTag;
    }

    public void run() {
        // For example, the thread named "1BannerInst" keeps looping while threadCounter is 2 and
        // stops after its current cycle once another start raises the counter to 3.
        while (Thread.currentThread().getName().equals((BannerLoader.threadCounter - 1) + "BannerInst")) {
            try {
            	if(DeviceUtil.getUserId(this.context) == null || DeviceUtil.getUserId(this.context).equals("")){
            		
            		try {
            			YjfSDK.getInstance(this.context, new BannerScoreCallback(this, this.context, this.bannerView, this.bannerTag)).initInstance("", "","", "");
            		} catch (Exception e) {
    					if(BannerLoader.scoreNotifier != null){
    						BannerLoader.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
    					}
    					LogUtil.error("[ERR]", e.getLocalizedMessage(), e);
    				}
            	}else{
                	// The refresh is skipped while another activity is in front, but the loop
                	// keeps sleeping and checking.
                	if(BannerLoader.isSameTopActivity(context)){
                        BannerLoader.refreshBanner(this.context, this.bannerView, bannerTag);
                    }
            	}
        		
        		if (BannerLoader.refreshInterval <= 0) {
        			//默认刷新时间 5s
        			BannerLoader.refreshInterval = 5;
                }
        		
        		// The interval is in seconds; for example, an ad interval of 30 gives a 30000 ms
        		// sleep.
        		Thread.sleep(BannerLoader.refreshInterval * 1000);
            } catch (Exception e) {
                // After any failure the notifier hears about it, and the thread still sleeps one
                // interval before the next attempt, so repeated errors cannot spin the loop.
                LogUtil.error("[ERR]","showBanner: " + e);
                if(BannerLoader.scoreNotifier != null){
					BannerLoader.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
				}
                try {
                    Thread.sleep(BannerLoader.refreshInterval * 1000);
                } catch (InterruptedException ie) {
                }
            }
        }
    }
}
