/*
 * Blocking preload on the caller's thread: it fetches the ad list for tailType, takes the first
 * entry whose app is not installed, loads its picture and keeps both in static fields for
 * TailSDK.showTail. The notifier is always called exactly once, with code 0 when an ad was kept
 * and 1 when the list is null or every app is installed.
 */
package com.ralvatro.offer.tail;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralvatro.offer.banner.BannerLoader;
import com.ralvatro.offer.sdk.util.DrawableUtil;
import com.ralvatro.offer.sdk.util.ImageLoader;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.List;

/**
 * 尾屏广告预加载
 */
public class TailUtils {
    public static WallInfo adInfo;
    static Drawable picture;

    public static void preload(Context context, int tailType, TailNotifier notifier) {
        List adList = BannerLoader.fetchAdList(context, -1, tailType, 0);
        if (adList != null) {
            for (Object ad : adList) {
                WallInfo info = (WallInfo) ad;
                // State 3 marks an installed app, so those are skipped and the first remaining
                // entry is used.
                if (info.state != 3) {
                    // The picture is loaded before adInfo is set; a failed image still stores the
                    // ad with a null picture and reports success.
                    picture = DrawableUtil.fromStream(ImageLoader.openStream(context, info.adimage_url));
                    adInfo = info;
                    notifier.getTailData(0, "尾屏数据预加载成功");
                    return;
                }
            }
        }
        notifier.getTailData(1, "尾屏数据预加载失败");
    }
}
