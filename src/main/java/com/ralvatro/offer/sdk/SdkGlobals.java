/*
 * Static fields shared across SDK classes without synchronization; WebActivity reads webWallInfo,
 * so it must be set before that activity starts.
 */
package com.ralvatro.offer.sdk;

import com.ralvatro.offer.sdk.widget.WallInfo;

// SDK 全局状态
public class SdkGlobals {
	public static boolean bannerEnabled = false;   // 允许展示广告
	public static WallInfo webWallInfo;           // WebActivity 要打开的广告
	public static int detailStayTime;             // 详情页停留时间（服务器下发）
}
