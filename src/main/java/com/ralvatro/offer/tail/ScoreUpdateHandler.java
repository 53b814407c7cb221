/*
 * Handles the result of a score upload, preloading tail-screen ads on success and sending code 1
 * to the tail notifier on failure.
 */
package com.ralvatro.offer.tail;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 计分上报用回调
 *
 */

class ScoreUpdateHandler implements UpdateScordNotifier {
    final TailSDK tailSdk;
    private final int tailType;

    ScoreUpdateHandler(TailSDK sdk, int tailType){
        tailSdk = sdk;
        this.tailType = tailType;
    }


    /**
     * The score result arguments are ignored here; only the tail type captured at construction
     * decides what gets preloaded.
     */
    @Override
    public void updateScoreSuccess(int type, int code, int totalScore,
                                   String message) {
        //预加载尾屏广告;

        TailUtils.preload(tailSdk.mContext, tailType, tailSdk.mTailNotifier);
    }

    @Override
    public void updateScoreFailed(int type, int code, String message) {
        tailSdk.mTailNotifier.getTailData(1,"初始化接口调用失败，开屏数据预加载失败");
    }
}
