/*
 * Decodes drawables from the SDK assets or from any stream; every failure is logged and gives
 * null, so callers must accept a null drawable.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class DrawableUtil {
	/** SDK assets 里的图片，失败返回 null */
	public static Drawable fromAsset(String name, Context context) {
		try {
			return fromStream(context.getAssets().open(name));
		} catch (Exception e) {
			LogUtil.error("[ERR]", "fromAsset " + name + ": " + e);
			return null;
		}
	}

	/**
	 * The stream is not closed here.
	 */
	public static Drawable fromStream(InputStream in) {
		try {
			return Drawable.createFromStream(in, null);
		} catch (Exception e) {
			LogUtil.error("[ERR]", "fromStream: " + e);
			return null;
		}
	}
}
