/*
 * Handles a tap on an image banner by branching on the ad's ad_type. Type 0 opens DetailActivity
 * with the ad as a parcelable extra and adType 4. Type 1 hands the ad to WebActivity through the
 * static SdkGlobals.webWallInfo field. Type 3 starts or restarts a download through the shared
 * DownloadServiceConnection. Any other type toggles an overlay made of BannerLoader's static
 * shadeView and actionButton over the banner image. The toggle relies on the child order that
 * BannerLoader.buildImageBanner gives the layout, with the image at index 0, so it must run on the
 * UI thread after that builder has set the static views.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.SdkGlobals;
import com.ralvatro.offer.sdk.service.DownloadServiceConnection;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.WallInfo;

//Banner 点击监听
class BannerAdClickListener implements View.OnClickListener{
    private final WallInfo info;
    private final Context context;
	private final RelativeLayout layout;

    BannerAdClickListener(WallInfo info, Context context, RelativeLayout layout) {
        this.info = info;
        this.context = context;
        this.layout = layout;
    }

    public void onClick(View v) {
        // Ads with a null id are ignored entirely, so no branch runs for them.
        if(info != null && info.id != null){
        	if (info.ad_type == 0) {
                // 跳转到详情界面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("wallInfo", info);
                bundle.putInt("adType", 4);
                intent.putExtras(bundle);

                intent.setClass(context, DetailActivity.class);
                context.startActivity(intent);
            } else if(info.ad_type == 1){
                //跳转h5链接地址
                SdkGlobals.webWallInfo = info;
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                context.startActivity(intent);
            }else if(info.ad_type == 3){
    			//跳转去下载应用
                if(info.state == 2){
                    // State 2 is turned back into 0 and its registry entry is dropped, so the
                    // check below passes it to the download service again; states other than 0, 2
                    // and 3 cause no action.
                    info.state = 0;
                    DownloadRegistry.tasks.remove(String.valueOf(info.id));
                }

                //开始下载
                if(info.state == 0 || info.state == 3){
                	DownloadServiceConnection downloadServiceConnection = DownloadServiceConnection.getInstance(this.context, null);
                    downloadServiceConnection.startDownload(this.context, info);
                }
    		}else{
    			//动画 下载按钮
    			switch (BannerLoader.actionButton.getVisibility()) {
                // When the button is showing, the overlay is taken down and the button is hidden.
                case ImageView.VISIBLE:
                	if(layout != null){
                		// Index 2 is removed before index 1 so the shade view stays at index 1 for
                		// the second call; in the other order the second removal would hit a
                		// different child.
                		layout.removeViewAt(2);
                        layout.removeViewAt(1);
                	}
                    BannerLoader.actionButton.setVisibility(ImageView.GONE);
                    break;
                default: 
                	if(layout != null){
                		// Drops every child after the banner image, including the logo the builder
                		// added, so the shade and the button land exactly at indexes 1 and 2 that
                		// the branch above removes.
                		while(layout.getChildCount() > 1)
                			layout.removeViewAt(1);
                		layout.addView(BannerLoader.shadeView, 1);
                		layout.addView(BannerLoader.actionButton, 2);
                	}
                	if(DeviceUtil.getOsVersion() == null || !DeviceUtil.getOsVersion().contains("Android4.1.2")){
                		// Slides the button in from 500 px to the right of its place over 200 ms,
                		// and fillAfter keeps it at the end position.
                		TranslateAnimation animation = new TranslateAnimation(500, 0, 0, 0);
                		animation.setDuration(200);
                		animation.setFillAfter(true);
                		BannerLoader.actionButton.startAnimation(animation);
                	}
                    
                    BannerLoader.actionButton.setVisibility(ImageView.VISIBLE);
                    // Starts ActionButtonTask on a new thread with this listener, the context and
                    // the ad.
                    Thread closeButtonTask = new Thread(new ActionButtonTask(this, context, info));
                    closeButtonTask.start();
                    break;
            	}
    		}
        }
    }
}
