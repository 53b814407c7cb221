/*
 * Shared map of DownloadTask by ad id as a string; it is concurrent because tasks are added and
 * removed on different threads.
 */
package com.ralvatro.offer.core;

import com.ralvatro.offer.sdk.service.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 进行中的下载任务，以广告 id 为键
public class DownloadRegistry {
	public static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
}
