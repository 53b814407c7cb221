/*
 * Worker started by DownloadServiceConnection: it streams resourceUrl into the app's files
 * directory under fileName, then removes its registry entry, resets the ad to state 0 and asks the
 * system to open the file as an APK. The shared WallInfo state is written from this worker thread
 * and read by the tapping code.
 */
package com.ralvatro.offer.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.net.HttpUtil;
import com.ralvatro.offer.sdk.util.LogUtil;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

// 下载广告的安装包，完成后交给系统安装器；失败时 state 为 2，任务留在 DownloadRegistry 里
public class DownloadTask implements Runnable {
	private final Context context;
	public final WallInfo wallInfo;

	DownloadTask(Context context, WallInfo wallInfo) {
		this.context = context;
		this.wallInfo = wallInfo;
	}

	public void run() {
		// The file name comes from the ad, so a second download of the same ad overwrites the
		// earlier file.
		File file = new File(context.getFilesDir(), wallInfo.fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				HttpUtil.copy(new URL(wallInfo.resourceUrl).openStream(), out);
			} finally {
				// The finally closes the file even when the copy fails; a partly written file is
				// left in place.
				out.close();
			}
		} catch (Exception e) {
			LogUtil.error("[ERR]", "download " + wallInfo.resourceUrl + ": " + e);
			wallInfo.state = 2;
			return;
		}
		DownloadRegistry.tasks.remove(String.valueOf(wallInfo.id));
		// Back to state 0, so a later tap starts a new download instead of being ignored.
		wallInfo.state = 0;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Lets startActivity work when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
