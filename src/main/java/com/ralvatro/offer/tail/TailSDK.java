/*
 * Singleton for a full-screen tail ad: preloadTail runs the SDK init on a new thread with a
 * ScoreUpdateHandler built from this instance and the tail type, and showTail later shows whatever
 * TailUtils stored in a dialog that closes on tap. getInstance is not synchronized and overwrites
 * the context and notifier on every call.
 */
package com.ralvatro.offer.tail;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.YjfSDK;

/**
 * 尾屏广告：预加载与展示
 */
public class TailSDK {
    private static TailSDK instance = null;
    Context mContext;
    TailNotifier mTailNotifier;

    private TailSDK() {}

    public static TailSDK getInstance(Context context, TailNotifier notifier) {
        if (instance == null) {
            instance = new TailSDK();
        }
        instance.mContext = context;
        instance.mTailNotifier = notifier;
        return instance;
    }

    /** 后台线程初始化，成功后预加载 tailType 类型的尾屏广告 */
    public void preloadTail(final int tailType) {
        // initInstance blocks on the network, so it runs on its own thread, and its result goes to
        // the ScoreUpdateHandler, not directly to the caller's notifier.
        new Thread(() -> YjfSDK.getInstance(mContext, new ScoreUpdateHandler(this, tailType)).initInstance("", "", "", "")).start();
    }

    /** 展示预加载的尾屏广告，点击关闭，并异步上报展示 */
    public void showTail() {
        // Nothing is shown until a preload has stored an ad; adInfo is not cleared, so a second
        // call shows the same ad again.
        if (TailUtils.adInfo == null) {
            return;
        }
        // The dialog uses the context from the most recent getInstance call.
        final Dialog dialog = new Dialog(mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(TailUtils.picture);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
        new Thread(new TailReportTask(mContext)).start();
    }
}
