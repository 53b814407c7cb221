/*
 * A plain ViewFlipper; the banner code adds ad views as children and switches between them.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.widget.ViewFlipper;

// banner 容器，广告 View 在其中轮换
public class BannerView extends ViewFlipper {
	public BannerView(Context context) {
		super(context);
	}
}
