/*
 * Posts one event to report.do on the caller's thread and ignores the answer; before init the user
 * id is null and goes out as the text null.
 */
package com.ralvatro.offer.sdk.service;

import android.content.Context;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.net.HttpUtil;
import com.ralvatro.offer.sdk.util.DeviceUtil;

// 埋点上报，type 6 为展示
public class ReportUtil {
	public static void report(Context context, int type, int adId, int pageType, int bannerTag, String extra) {
		HttpUtil.post(context, YjfSDK.SERVICE_URL + "visit/report.do", "userId=" + DeviceUtil.getUserId(context) + "&type=" + type
				+ "&adId=" + adId + "&page_type=" + pageType + "&bannerTag=" + bannerTag + "&extra=" + extra);
	}
}
