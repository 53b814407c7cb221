/*
 * Starts a download when the banner's action button is tapped, using the same state handling as
 * the download branch of BannerAdClickListener: an ad in state 2 is reset to 0 and removed from
 * DownloadRegistry.tasks, then an ad in state 0 or 3 is passed to the shared
 * DownloadServiceConnection.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.view.View;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.service.DownloadServiceConnection;
import com.ralvatro.offer.sdk.widget.WallInfo;

// 下载按钮点击监听
public class BannerDownloadClickListener implements View.OnClickListener {
    private final WallInfo info;
    private final Context context;

    public BannerDownloadClickListener(WallInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    public void onClick(View v){
    	if(info.state == 2){
    		info.state = 0;
    		DownloadRegistry.tasks.remove(String.valueOf(info.id));
    	}
    	
    	if(info.state == 0 || info.state == 3){
        	DownloadServiceConnection downloadServiceConnection = DownloadServiceConnection.getInstance(this.context, null);
    	    downloadServiceConnection.startDownload(this.context, info);
    	}
    }
}
