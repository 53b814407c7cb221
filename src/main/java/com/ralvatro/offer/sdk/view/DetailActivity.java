/*
 * Detail screen built in code from the WallInfo parcelable in the intent's wallInfo extra: an icon
 * loaded on a background thread, six text lines and a button whose image depends on the install
 * state. The button is given BannerDownloadClickListener, so tapping it takes the same download or
 * open path as a banner tap.
 */
package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.offer.banner.BannerDownloadClickListener;
import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.util.DrawableUtil;
import com.ralvatro.offer.sdk.util.ImageLoader;
import com.ralvatro.offer.sdk.widget.GeneralInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

// 广告详情：图标、标题、介绍和下载/打开按钮
public class DetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final WallInfo info = getIntent().getParcelableExtra("wallInfo");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		final ImageView iconView = new ImageView(this);
		// 64 dip square, for example 128 px at density 2.
		layout.addView(iconView, DeviceUtil.dipToPx(this, 64), DeviceUtil.dipToPx(this, 64));
		// The network fetch runs off the UI thread, and the view is touched only through
		// runOnUiThread; a failed load sets a null drawable, which leaves the icon empty.
		new Thread(() -> {
			Drawable icon = ImageLoader.loadDrawable(this, info.generalInfo.wall_icon_Url, null);
			runOnUiThread(() -> iconView.setImageDrawable(icon));
		}).start();

		GeneralInfo general = info.generalInfo;
		// The order fixes the child indices: icon at 0, title at 1, the five general texts at 2 to
		// 6 and the button at 7.
		for (String text : new String[]{info.title, general.wall_left_first, general.wall_left_second,
				general.wall_left_third, general.wall_right, general.wall_desc}) {
			TextView textView = new TextView(this);
			textView.setText(text);
			layout.addView(textView);
		}

		ImageView button = new ImageView(this);
		// State 3 means the app is installed, so the button shows the open image; every other
		// state shows the download image.
		button.setImageDrawable(DrawableUtil.fromAsset(info.state == 3 ? "openbutton.png" : "downbutton.png", this));
		button.setOnClickListener(new BannerDownloadClickListener(info, this));
		layout.addView(button, DeviceUtil.dipToPx(this, 122), DeviceUtil.dipToPx(this, 50));
		setContentView(layout);
	}
}
