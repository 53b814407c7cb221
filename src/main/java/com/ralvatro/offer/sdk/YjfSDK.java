/*
 * Process-wide singleton that registers the device: initInstance blocks on a form POST to init.do,
 * reads the user id from a JSON answer whose status is ok, stores it in the SDK preferences and
 * reports the result once through the notifier. getInstance must come first, because it sets the
 * context and notifier that initInstance uses. A missing answer, bad JSON or a status other than
 * ok all end in the failure callback with code 400.
 */
package com.ralvatro.offer.sdk;

import android.content.Context;

import com.ralvatro.offer.sdk.net.HttpUtil;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.util.LogUtil;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import org.json.JSONObject;

// SDK 初始化：向服务器注册设备，取得用户 id
public class YjfSDK {
	public static final String SERVICE_URL = "http://sdk.offerwall.example/EScore_Service/";
	private static YjfSDK instance = null;
	private Context context;
	private UpdateScordNotifier notifier;

	private YjfSDK() {}

	/**
	 * Every call overwrites context and notifier on the one instance, so the last caller's
	 * notifier gets the results of later initInstance calls.
	 */
	public static synchronized YjfSDK getInstance(Context context, UpdateScordNotifier notifier) {
		if (instance == null) {
			instance = new YjfSDK();
		}
		instance.context = context;
		instance.notifier = notifier;
		return instance;
	}

	/** 在调用者的线程里请求初始化接口，结果通过 UpdateScordNotifier 回调 */
	public void initInstance(String appId, String appKey, String channel, String extra) {
		// Copied once so that both callbacks go to the notifier set at the start, even if
		// getInstance swaps it meanwhile.
		UpdateScordNotifier notifier = this.notifier;
		String userId = null;
		byte[] bytes = HttpUtil.post(context, SERVICE_URL + "visit/init.do",
				"appId=" + appId + "&appKey=" + appKey + "&channel=" + channel + "&extra=" + extra);
		try {
			// A null body from HttpUtil makes this throw, which is caught and logged, so userId
			// stays null.
			JSONObject json = Util.Bytes2Json(bytes);
			if (json.getString("status").equalsIgnoreCase("ok")) {
				userId = json.getJSONObject("data").getString("userId");
			}
		} catch (Exception e) {
			LogUtil.error("[ERR]", "initInstance: " + e);
		}
		if (userId == null) {
			notifier.updateScoreFailed(0, 400, "初始化失败!");
			return;
		}
		// commit writes synchronously, so DeviceUtil.getUserId already returns the id when the
		// success callback fires.
		context.getSharedPreferences(DeviceUtil.PREFERENCES, Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
		notifier.updateScoreSuccess(0, 0, 0, "初始化成功!");
	}
}
