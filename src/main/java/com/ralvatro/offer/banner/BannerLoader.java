/*
 * Builds, refreshes and animates the banner ad view, keeping its state in static fields shared
 * with the click listeners and the polling thread. createBannerView makes the empty BannerView and
 * records the foreground activity. startBanner loads the switch animations and starts a
 * BannerRefresher thread, which calls refreshBanner every refreshInterval seconds. refreshBanner
 * fetches the ad list over HTTP, parses it into WallInfo objects, picks the first ad not in state
 * 3, builds an image or text view for it, posts the switch to the UI thread and reports the
 * impression on another thread. Outcomes go to the optional scoreNotifier as success or failure
 * with type 4.
 */
package com.ralvatro.offer.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.SdkGlobals;
import com.ralvatro.offer.sdk.net.HttpUtil;
import com.ralvatro.offer.sdk.service.DownloadTask;
import com.ralvatro.offer.sdk.util.AnimationUtil;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.util.DrawableUtil;
import com.ralvatro.offer.sdk.util.ImageLoader;
import com.ralvatro.offer.sdk.util.LogUtil;
import com.ralvatro.offer.sdk.util.PackageUtil;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.view.GifImageView;
import com.ralvatro.offer.sdk.widget.GeneralInfo;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerLoader {
	/**
	 * Banner height in dp; it is converted to pixels wherever a layout needs it.
	 */
	private static int bannerHeight;
	/**
	 * Position in the in/out animation lists for the next switch; refreshBanner wraps it back to 0
	 * when it runs past the end.
	 */
	private static int currentIndex = 0;
    /**
     * Seconds the refresher sleeps between cycles; each shown ad's interval overwrites it, and the
     * refresher puts back 5 when it is zero or negative.
     */
    static int refreshInterval = 5;     // 列表刷新时间
	/**
	 * Overlay view and download/open button of the latest image banner; every image build replaces
	 * both, and BannerAdClickListener reads them.
	 */
	static ImageView shadeView;
	static ImageView actionButton;
	private static List<Animation> inAnimations;
	private static List<Animation> outAnimations;
	private static Boolean isInstalled = false;
	/**
	 * An empty string means no activity name has been loaded yet; the first non-empty value is
	 * kept for the life of the process.
	 */
	private static String topActivityName = "";     //当前任务栈顶的运行的activity名称  
	/**
	 * Each startBanner call takes the current value for its thread name and increments it, and a
	 * refresher keeps looping only while its name matches counter minus 1, so starting a new
	 * banner makes older threads exit after their current sleep.
	 */
	public static int threadCounter = 1;
	static UpdateScordNotifier scoreNotifier = null;

	/**
	 * 获取Banner
	 * @param context
	 * @return
	 */
	public static BannerView createBannerView(Context context) {
		// A density of 0 means it has not been read yet, so it is taken from the default display's
		// metrics before any dp-to-pixel conversion.
		if (DeviceUtil.getDensity(context) == 0) //获取密度
		{
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
			DeviceUtil.density = dm.density;
		}
		bannerHeight = 50;
		ImageView imgView = new ImageView(context);
		// The inner image and the banner itself both get full width and 50 dp of height.
		LinearLayout.LayoutParams imgPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPx(context, bannerHeight));
		imgView.setLayoutParams(imgPara);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// 构建BannerView对象
		BannerView banner = new BannerView(context);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPx(context, bannerHeight));
		banner.setLayoutParams(para);
		banner.addView(imgView);
		// Stores the current top activity so the refresher can later refresh only while that
		// activity is still in front.
		recordTopActivity(context);
		return banner;
	}
	
	// 记录当前系统栈顶的Activity名称
		public static void recordTopActivity(Context context) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	        // Asking for one task returns just the foreground task, whose top activity's component
	        // name becomes the compared string.
	        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);  
	        String topActivity = null;  
	        if (runningTaskInfos != null) {  
	        	topActivity = (runningTaskInfos.get(0).topActivity).toString();
	        }  
	        if (topActivity == null) {  
	            return;  
	        }
	        // Only the first call in a process records a name; it is written to the preferences
	        // under "cmdName" only when it differs from the stored value, which avoids a needless
	        // commit.
	        if(BannerLoader.topActivityName.equals("")){
	        	SharedPreferences preferences = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		        String savedName = preferences.getString("cmdName", "");
		        BannerLoader.topActivityName = topActivity;
		        if(!BannerLoader.topActivityName.equals(savedName))
		        	preferences.edit().putString("cmdName", BannerLoader.topActivityName).commit();
	        }
		}

		/**
		 * 启动banner
		 * @param context
		 * @param banner
		 * @param bannerTag
		 * @param updateScordNotifier 
		 */
	public static void startBanner(final Context context, final BannerView banner, final int bannerTag,
			UpdateScordNotifier updateScordNotifier) {
		// Replaces the shared notifier, so every callback after this goes to the latest caller's
		// notifier.
		scoreNotifier = updateScordNotifier;
		//开启允许展示广告的标志位
		SdkGlobals.bannerEnabled = true;
		// The animation lists are loaded before the thread starts because refreshBanner indexes
		// into both of them.
		AnimationUtil animationUtil = new AnimationUtil(context);
		inAnimations = animationUtil.getInAnimations();
		outAnimations = animationUtil.getOutAnimations();
        //轮询广告
		refreshInterval = 5;
		Thread bannerInst = new Thread(new BannerRefresher(context, banner, bannerTag));
        // For example, with threadCounter at 1 the thread is named "1BannerInst" and the counter
        // becomes 2, which is exactly the name the refresher tests as (2 - 1) + "BannerInst".
        bannerInst.setName(threadCounter++ + "BannerInst");
        bannerInst.start();
		
	}
	
    /** 挑选可用的Banner广告 */
    private static WallInfo pickUsableAd(Context ctx, final List wallList){
    	// Returns the first ad that is non-null and not in state 3, which fetchAdList sets for
    	// installed packages; for example, in [null, state 3, state 0] the third ad is chosen, and
    	// a list with no such ad gives null.
    	WallInfo usableAd = null;

        for (int i = 0, cnt = wallList.size(); i < cnt; i++) {
            final WallInfo info = (WallInfo) wallList.get(i);

            if (null == info){
                continue;
            }

            if (3 == info.state){
                continue;
            }
           usableAd = info; 
           break;
        }

        return usableAd;
    }
	
    /**
     * 刷新banner的内容
     * @param context
     * @param banner
     * @param bannerTag
     */
	static void refreshBanner(Context context, BannerView banner, final int bannerTag) {
		//检测网络是否可用
		if(DeviceUtil.isNetworkAvailable(context)){
			    int image_type = 0;
			    // Requests pageNo -1 with page_type 4; a null or empty result is reported as
			    // failure code 400 and nothing on screen changes.
			    List adList = fetchAdList(context, -1, 4, image_type);
			    if(adList == null || adList.size() <= 0){
			    	if(scoreNotifier != null){
			    		scoreNotifier.updateScoreFailed(4, 400, "banner获取数据失败!");
			    	}
			    	return;
			    }
			    //判别广告是否可用，已安装则跳过，不展示
        	    WallInfo info = pickUsableAd(context, adList);
        	    if(info == null){
        	    	if(scoreNotifier != null){
        	    		scoreNotifier.updateScoreFailed(4, 400, "banner加载失败!");
        	    	}
        	    	return;
        	    }
			    if(info != null){
			    	//创建广告View
			    	View adView = buildBannerView(context, image_type, info);
			    	// A null view covers both a build exception and an image ad without an image
			    	// URL; in that second case the notifier has already received one failure from
			    	// the builder and receives a second one here.
			    	if(adView == null){
			    		if(scoreNotifier != null){
			    			scoreNotifier.updateScoreFailed(4, 400, "banner展示失败!");
			    		}
			    		return;
			    	}
			    	
			    	//展示banner
			    	if(BannerLoader.currentIndex < BannerLoader.inAnimations.size()){
	    				banner.setInAnimation(BannerLoader.inAnimations.get(BannerLoader.currentIndex));
	    				banner.setOutAnimation(BannerLoader.outAnimations.get(BannerLoader.currentIndex));
	    				((Activity) context).runOnUiThread(new BannerSwitchTask(banner, adView));
	    				BannerLoader.currentIndex++;
	    			}else{
	    				BannerLoader.currentIndex = 0;
	    				banner.setInAnimation(BannerLoader.inAnimations.get(BannerLoader.currentIndex));
	    				banner.setOutAnimation(BannerLoader.outAnimations.get(BannerLoader.currentIndex));
	    				((Activity) context).runOnUiThread(new BannerRewindSwitchTask(banner, adView));
	    				BannerLoader.currentIndex++;
	    			}
			    	// The shown ad decides how long the refresher sleeps before the next cycle.
			    	BannerLoader.refreshInterval = info.interval;
			    	
			    	if(scoreNotifier != null){
	    	    		scoreNotifier.updateScoreSuccess(4, 0, 0, "banner加载成功!");
	    	    	}
			    	//异步线程汇报展示埋点
			    	Thread reportTask = new Thread(new BannerReportTask(context, info));
					reportTask.start();
			    }
			    
		}else{
			if(scoreNotifier != null){
        		scoreNotifier.updateScoreFailed(4, 400, "网络异常!");
        	}
		}
	}
	
	   /**创建banner广告View*/
    private static View buildBannerView(final Context context, final int image_type, final WallInfo info){
    	// resType 0 selects the image layout and any other value selects the text layout; any
    	// exception from either builder becomes a null view.
    	View view = null;
    	try{
    		if (info.resType == 0) { // 图片banner
    			view = buildImageBanner(context, image_type, info);
            } else {                 // 文字banner
    			view = buildTextBanner(context, image_type, info);
            }
    	}catch(Exception e){
    		view = null;
    	}
    	return view;
    }
    
	private static View buildImageBanner(final Context context, final int image_type, final WallInfo ad){
		//检测广告是否已安装
		isInstalled = PackageUtil.isInstalled(context, ad.packageName);
		// A null or empty image URL sends its own failure callback and stops the build before any
		// view is created.
		if(ad.adimage_url == null || ad.adimage_url.equals("")){
			if(scoreNotifier != null){
        		scoreNotifier.updateScoreFailed(4, 400, "获取图片失败!");
        	}
			return null;
		}
			RelativeLayout rootView = new RelativeLayout(context);
			RelativeLayout.LayoutParams rootPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rootView.setLayoutParams(rootPara);
			//初始化下载按钮
    		actionButton = new ImageView(context);
    		RelativeLayout.LayoutParams buttonPara = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(context, 122), DeviceUtil.dipToPx(context, 50));
    		buttonPara.addRule(RelativeLayout.CENTER_VERTICAL);
    		buttonPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		actionButton.setLayoutParams(buttonPara);
        	actionButton.setScaleType(ScaleType.FIT_XY);	
        	actionButton.setVisibility(ImageView.GONE);
        	if(isInstalled){
        		actionButton.setImageDrawable(DrawableUtil.fromAsset("openbutton.png", context));
        	}else{
        		actionButton.setImageDrawable(DrawableUtil.fromAsset("downbutton.png", context));
        	}
        	actionButton.setPadding(0, 0, 4, 0);
			
			//初始化bannerImage
			RelativeLayout.LayoutParams bannerPara = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					DeviceUtil.dipToPx(context, 50));
			final GifImageView bannerImage;
			//download img
			InputStream picStream = ImageLoader.openStream(context, ad.adimage_url);
			// URLs ending in "gif" are passed to GifImageView in its animated mode; other images
			// are decoded from the same stream into a drawable. In both cases the image goes in at
			// index 0, which the overlay toggle depends on.
			if(ad.adimage_url.endsWith("gif")){
				//自定义gif图片加载
		    	bannerImage = new GifImageView(context, picStream, true);
		        bannerImage.setScaleType(ScaleType.FIT_XY);
		        bannerImage.setLayoutParams(bannerPara);
		        rootView.addView(bannerImage, 0);
		    }else{
		    	bannerImage = new GifImageView(context, picStream, false);
		    	bannerImage.setLayoutParams(bannerPara);
		       bannerImage.setScaleType(ScaleType.FIT_XY);
		       bannerImage.setImageDrawable(DrawableUtil.fromStream(picStream));
		       rootView.addView(bannerImage, 0);
		    }
			//显示阴影View
			shadeView = createShadeView(context);
			//界面添加banner的logo
			ImageView logoView = new ImageView(context);
			logoView.setScaleType(ScaleType.FIT_XY);
			Drawable logoDrawable = DrawableUtil.fromAsset("bannerlogo.png", context);
			logoView.setImageDrawable(logoDrawable);
			RelativeLayout.LayoutParams logoPara = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(context, 46), DeviceUtil.dipToPx(context, 18));
			logoPara.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			logoPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			logoView.setLayoutParams(logoPara);
			// The logo sits at index 1 until the overlay toggle first removes it.
			rootView.addView(logoView);
			
			//下载按钮添加点击事件
			actionButton.setOnClickListener(new BannerDownloadClickListener(ad, context));
			
			//图片点击事件
			bannerImage.setOnClickListener(new BannerAdClickListener(ad, context, rootView));
			
		return rootView;
	}
	
	private static View buildTextBanner(final Context context, final int image_type, final WallInfo ad){
    	RelativeLayout rootView = new RelativeLayout(context);
		// White background with a right-hand arrow icon, a left icon, the title and description
		// text, and the logo in the bottom-left corner.
		rootView.setBackgroundResource(android.R.color.white);
		RelativeLayout.LayoutParams rootPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(rootPara);
		
		//最右边显示下拉图标
		ImageView iconView2 = new ImageView(context);
		iconView2.setScaleType(ScaleType.FIT_XY);
		// Id 1000 lets the text row below be placed LEFT_OF this icon so the text never runs under
		// it.
		iconView2.setId(1000);
		RelativeLayout.LayoutParams iconParams2 = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(context, 48), DeviceUtil.dipToPx(context, 48));
		iconParams2.rightMargin = 3;
		iconParams2.leftMargin = 20;
		iconParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		Drawable iconDrawable2 = DrawableUtil.fromAsset("ejfdown.png", context);
		iconView2.setImageDrawable(iconDrawable2);
		iconView2.setLayoutParams(iconParams2);
		
		
		LinearLayout ly1 = new LinearLayout(context);
		ly1.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams ly1Param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ly1Param.addRule(RelativeLayout.CENTER_VERTICAL);
		ly1Param.addRule(RelativeLayout.LEFT_OF, 1000);
		ly1.setLayoutParams(ly1Param);
		
		ImageView iconView1 = new ImageView(context);
		iconView1.setScaleType(ScaleType.FIT_XY);
		// If the icon cannot be loaded the image view is left empty but keeps its 40 dp slot.
		Drawable iconDrawable1 = ImageLoader.loadDrawable(context, ad.generalInfo.wall_icon_Url, null);

		if(iconDrawable1 != null){
			iconView1.setImageDrawable(iconDrawable1);
		}
		//左边图标，显示app名称和描述
		iconParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dipToPx(context, 40), DeviceUtil.dipToPx(context, 40));
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.setMargins(3, 10, 20, 10);
		iconView1.setLayoutParams(lp);
		ly1.addView(iconView1);
		
		FrameLayout fy1 = new FrameLayout(context);
		LinearLayout.LayoutParams fyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		fyParams.gravity = Gravity.CENTER_VERTICAL;
		fy1.setLayoutParams(fyParams);
		ly1.addView(fy1);
        
		TextView mTextView = new TextView(context);  
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setMaxLines(2);
		FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        textParam.gravity = Gravity.CENTER_VERTICAL;
		mTextView.setLayoutParams(textParam);
        
		// The title is wrapped in 《》 and followed directly by the description; for a title "Foo"
		// the wrapped title has 5 characters, so characters 0 to 5 get the 18 dp size and the rest
		// get 14 dp.
		String title = "《" + ad.title + "》";
		String text1 = title+ ad.bannerDesc;        //商品描述
		Spannable spable=new SpannableStringBuilder(text1);
		//设置app title字体大小
		spable.setSpan(new AbsoluteSizeSpan(DeviceUtil.dipToPx(context, 18)), 0, title.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		//设置app描述字体大小
		spable.setSpan(new AbsoluteSizeSpan(DeviceUtil.dipToPx(context, 14)), title.length(), text1.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mTextView.setText(spable);
		fy1.addView(mTextView);
		
		//左下角增加logo
		ImageView logoView = new ImageView(context);
		logoView.setScaleType(ScaleType.FIT_XY);
		Drawable logoDrawable = DrawableUtil.fromAsset("bannerlogo.png", context);
		logoView.setImageDrawable(logoDrawable);
		RelativeLayout.LayoutParams logoPara = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(context, 46), DeviceUtil.dipToPx(context, 18));
		logoPara.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoView.setLayoutParams(logoPara);
		
		rootView.addView(iconView2);        
		rootView.addView(ly1);
		rootView.addView(logoView);
		
		// The layout is enabled only for ad types 0, 1 and 3, the types that open detail, web or
		// download; other types leave it disabled.
		if(ad.ad_type == 0 ||ad.ad_type == 1 || ad.ad_type == 3 ){
	    	rootView.setEnabled(true);
	    }else{
	    	rootView.setEnabled(false);
	    }
		
		rootView.setOnClickListener(new TextBannerClickListener(ad, context));
		
		return rootView;
    }
	
	
	/**
	 * 判断当前前台运行的activity是否与上次记录的一致
	 * @param context
	 * @return
	 */
	public static boolean isSameTopActivity(Context context){
		// Returns true only when the foreground activity equals the recorded name; when the name
		// is not in memory it is loaded from the preferences, and an unknown foreground activity
		// gives false.
		boolean isSame = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);  
        String topActivity = null;  
        if (runningTaskInfos != null) {  
        	topActivity = (runningTaskInfos.get(0).topActivity).toString();
        }  
        if (topActivity == null) {  
            return isSame;  
        }
        
        if(BannerLoader.topActivityName.equals("")){
        	SharedPreferences preferences = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
            BannerLoader.topActivityName = preferences.getString("cmdName", "");
        }
        
        if(topActivity.equals(BannerLoader.topActivityName)){
        	isSame = true;
        }
        
        return isSame;
	}

	/**
	 * Returns the parsed ads, or null when there is no network, no response, a status other than
	 * ok, an empty ad array or any parse exception.
	 */
	public static List fetchAdList(Context context, int lastAdId, int page_type, int image_type) {
		//检测网络是否可用
		if(!DeviceUtil.isNetworkAvailable(context)){
			return null;
		}
		
		String AD_LIST_URL = "http://sdk.offerwall.example/EScore_Service/visit/page_adlistE.do";
				
		// For example, lastAdId -1, page_type 4 and image_type 0 give
		// "pageNo=-1&pageSize=10&page_type=4&image_type=0".
		String params = "pageNo=" + lastAdId + "&pageSize=" + 10 + "&page_type=" + page_type + "&image_type=" + image_type;
		
		byte[] bytes = HttpUtil.post(context, AD_LIST_URL, params);
		
		if (bytes == null) {
			return null;
		}
		
		try {
			JSONObject returnJson = Util.Bytes2Json(bytes);
			LogUtil.info("[SDK]", "adListFromServer returnJson: " + returnJson.toString());
			String status = returnJson.getString("status");
	        JSONObject data = returnJson.getJSONObject("data");
	        if(data != null)
	            if (status.equalsIgnoreCase("ok")) {
	                List adList = new ArrayList();
	                JSONArray adJsonArray = data.getJSONArray("adList");
	                if(adJsonArray != null && adJsonArray.length() > 0){
	                	for (int i = 0; i < adJsonArray.length(); i++){
	                		WallInfo info = parseWallInfo(adJsonArray.getJSONObject(i), page_type);
	                		
	                		// Entries that fail to parse come back as null and are skipped without
	                		// failing the whole list.
	                		if (info != null) {
	                            // 查询包是否已安装
	                            if (PackageUtil.isInstalled(context, info.packageName)) {
	                                // Installed packages are marked with state 3, which
	                                // pickUsableAd skips.
	                                info.state = 3;
	                            }

	                            if (info.state == 0) {
	                                // An ad still in state 0 takes the state of any registered
	                                // download task with the same id, so a download already in
	                                // progress keeps its state across refreshes.
	                                DownloadTask task = DownloadRegistry.tasks.get(String.valueOf(info.id));
	                                if (task != null) {
	                                    info.state = task.wallInfo.state;
	                                }
	                            }
	                            adList.add(info);
	                        }
	                	}
	                	return adList;
	                }
	            } else if (status.equalsIgnoreCase("error")) {
	                String code = data.getString("code");
	                String message = data.getString("message");
	            }
		} catch (Exception e) {
			LogUtil.error("[ERR]", "adListFromServer: " + e);
		}
		
		return null;
	}
	
	/**
	 * Any missing or mistyped required key throws, and the whole entry becomes null.
	 */
	private static WallInfo parseWallInfo(JSONObject ad, int page_type) {
		try {
			WallInfo info = new WallInfo();
			info.id = ad.getInt("id");
			info.ownerId = ad.getInt("adv_id");
			info.resourceSize = ad.getInt("resourceSize");
			info.title = ad.getString("title");
			info.resourceUrl = ad.getString("resourceUrl");
			info.fileName = ad.getString("fileName");
			info.packageName = ad.getString("packageName");
			info.page_type = ad.getInt("page_type");
			//从服务器获取banner刷新时间
			info.interval = ad.getInt("interval");
			// The optional detail stay time goes into a global, so when several ads carry it the
			// last parsed one wins.
			if (!ad.isNull("detail_stay_time_android"))
	        	SdkGlobals.detailStayTime = ad.getInt("detail_stay_time_android");
			
			info.adimage_url = ad.getString("adimage_url");
			info.adimage_width = ad.getInt("adimage_width");
			info.adimage_height = ad.getInt("adimage_height");
			info.ad_url = ad.getString("ad_url");
			info.ad_type = ad.getInt("ad_type");
			info.resType = ad.getInt("resType");
			info.bannerDesc = ad.getString("words");
			
			//General info
			JSONObject general = ad.getJSONObject("general");
			info.generalInfo = new GeneralInfo();
			info.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
			info.generalInfo.wall_left_first = general.getString("wall_left_first");
			info.generalInfo.wall_left_second = general.getString("wall_left_second");
			info.generalInfo.wall_left_third = general.getString("wall_left_third");
			info.generalInfo.wall_right = general.getString("wall_right");
			info.generalInfo.wall_desc = general.getString("wall_desc");
			return info;
		} catch (Exception e) {
			LogUtil.error("[ERR]", "json2WallInfo: " + e);
		}
		return null;
	}
	
	/**
	 * create shade view
	 * @param context
	 */
	private static ImageView createShadeView(Context context) {
		// A full-width 50 dp strip whose background alpha of 150 out of 255 lets the banner image
		// show through.
		ImageView shadeView = new ImageView(context);
		RelativeLayout.LayoutParams shadeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPx(context, 50));
		shadeView.setLayoutParams(shadeParams);
		shadeView.setScaleType(ScaleType.FIT_XY);
		shadeView.setBackgroundColor(Color.rgb(0x3b, 0x3e, 0x47));
		shadeView.getBackground().setAlpha(150);
		return shadeView;
	}
}
