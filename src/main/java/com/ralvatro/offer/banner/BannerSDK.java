/*
 * Exposes the banner as a single shared instance that holds the latest context and notifier.
 * Callers get the empty view with getBanner and then start polling with showBanner, which passes
 * the held context, a banner tag of 0 and the notifier to BannerLoader.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

public class BannerSDK{
	public static BannerSDK instance = null;
	private Context context = null;
	private UpdateScordNotifier updateScordNotifier = null;
	
	private BannerSDK(){}
	
	/**
	 * Each call replaces the context and the notifier on the shared instance, so the most recent
	 * caller's values are used by the next getBanner or showBanner call.
	 */
	public static BannerSDK getInstance(Context context, UpdateScordNotifier updateScordNotifier){
		if(instance == null){
			instance = new BannerSDK();
		}
		instance.setContext(context);
		instance.setUpdateScordNotifier(updateScordNotifier);
		return instance;
	}
	
	/**
	 * Keeps whatever notifier an earlier call set; it may still be null.
	 */
	public static BannerSDK getInstance(Context context){
		if(instance == null){
			instance = new BannerSDK();
		}
		instance.setContext(context);
		return instance;
	}
	
	private void setContext(Context context){
		this.context = context;
	}
	
	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier){
		this.updateScordNotifier = updateScordNotifier;
	}
	
	public UpdateScordNotifier getUpdateScordNotifier(){
		return this.updateScordNotifier;
	}
	
	/**
	 * 获取banner组件
	 * @return
	 */
	public BannerView getBanner(){
		return BannerLoader.createBannerView(context);
	}

	/**
	 * 启动Banner的运行
	 * @param view
	 */
	public synchronized void showBanner(BannerView view) {
		BannerLoader.startBanner(context, view, 0, updateScordNotifier);
	}
}
