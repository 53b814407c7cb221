/*
 * Text-banner tap handler: a BannerAdClickListener built with null as its third argument, adding
 * no behaviour of its own.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.WallInfo;

// 文字banner点击：与图片banner同样跳转
class TextBannerClickListener extends BannerAdClickListener {

    TextBannerClickListener(WallInfo info, Context context) {
        super(info, context, null);
    }
}
