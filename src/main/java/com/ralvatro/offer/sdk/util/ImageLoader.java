/*
 * Fetches images over the network with URL.openStream and its default connection settings; both
 * methods log failures and give null. loadDrawable ignores its context and callback and decodes on
 * the caller's thread.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

// 从网络取图片，与 HttpUtil 走同样的连接设置
public class ImageLoader {
	public static InputStream openStream(Context context, String url) {
		try {
			return new URL(url).openStream();
		} catch (Exception e) {
			LogUtil.error("[ERR]", "openStream " + url + ": " + e);
			return null;
		}
	}

	public static Drawable loadDrawable(Context context, String url, Object callback) {
		return DrawableUtil.fromStream(openStream(context, url));
	}
}
