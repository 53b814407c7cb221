/*
 * Runs on a background thread: it sleeps three seconds, then on the activity's UI thread fires the
 * listener with a null view if the shared BannerLoader.actionButton is still visible, collapsing
 * it like a second tap.
 */
package com.ralvatro.offer.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.widget.WallInfo;

// 下载按钮显示几秒后，像再点一次那样收起
class ActionButtonTask implements Runnable {
    private final BannerAdClickListener listener;
    private final Context context;

    ActionButtonTask(BannerAdClickListener listener, Context context, WallInfo info) {
        this.listener = listener;
        this.context = context;
    }

    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupt during the wait cancels the collapse.
            return;
        }
        ((Activity) context).runOnUiThread(() -> {
            if (BannerLoader.actionButton.getVisibility() == ImageView.VISIBLE) {
                listener.onClick(null);
            }
        });
    }
}
