/*
 * Called exactly once per TailUtils.preload run, on the thread doing the preload.
 */
package com.ralvatro.offer.tail;

// 尾屏广告预加载结果：code 0 已就绪，1 没有可用广告
public interface TailNotifier {
    void getTailData(int code, String message);
}
