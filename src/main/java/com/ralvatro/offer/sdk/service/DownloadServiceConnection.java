/*
 * Entry point for an ad tap: an installed app (state 3) is launched, and a downloadable one (state
 * 0) gets a registered DownloadTask on a new thread. Any other state, such as 1 while downloading
 * or 2 after a failure, is ignored here.
 */
package com.ralvatro.offer.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.widget.WallInfo;

// 下载入口：已安装则打开应用，否则在后台线程下载
public class DownloadServiceConnection {
	private static final DownloadServiceConnection instance = new DownloadServiceConnection();

	/**
	 * Both arguments are ignored; every caller gets the same eagerly created instance.
	 */
	public static DownloadServiceConnection getInstance(Context context, Handler handler) {
		return instance;
	}

	public void startDownload(Context context, WallInfo info) {
		if (info.state == 3) {
			// null when the package has no launcher activity, and then nothing happens.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
			if (intent != null) {
				context.startActivity(intent);
			}
		} else if (info.state == 0) {
			DownloadTask task = new DownloadTask(context, info);
			DownloadRegistry.tasks.put(String.valueOf(info.id), task);
			// Set before the thread starts, so a second tap in the meantime matches no branch and
			// cannot start a duplicate download.
			info.state = 1;
			new Thread(task).start();
		}
	}
}
