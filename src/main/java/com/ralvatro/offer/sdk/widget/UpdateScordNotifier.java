/*
 * YjfSDK calls exactly one of these per initInstance: success with codes 0, or failure with code
 * 400.
 */
package com.ralvatro.offer.sdk.widget;

// 积分/广告加载结果回调
public interface UpdateScordNotifier {
	void updateScoreSuccess(int type, int code, int totalScore, String message);

	void updateScoreFailed(int type, int code, String message);
}
