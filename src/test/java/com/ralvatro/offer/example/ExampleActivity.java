/*
 * Passes itself to both SDKs as context and as notifier, so every banner score callback and tail
 * callback ends in the printing methods below. The BannerView is added to the layout before
 * showBanner is called, and the tail is preloaded in onCreate so it can be ready when back is
 * pressed.
 */
package com.ralvatro.offer.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.tail.TailNotifier;
import com.ralvatro.offer.tail.TailSDK;

// What an app does: a banner in its layout, and a tail ad preloaded at the start and shown on leaving.
public class ExampleActivity extends Activity implements UpdateScordNotifier, TailNotifier {
    /**
     * Package-visible so ExampleMain can read what the banner currently shows.
     */
    BannerView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        BannerSDK bannerSDK = BannerSDK.getInstance(this, this);
        banner = bannerSDK.getBanner();
        layout.addView(banner);
        setContentView(layout);
        bannerSDK.showBanner(banner);
        // The 5 is sent to the ad server as the page type, and TailTest finds it again as
        // page_type 5 in the click report.
        TailSDK.getInstance(this, this).preloadTail(5);
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back only shows the tail ad and leaves the activity running.
        TailSDK.getInstance(this, this).showTail();
    }

    public void updateScoreSuccess(int type, int code, int totalScore, String message) {
        System.out.println("banner: updateScoreSuccess(" + type + ", " + code + ", " + totalScore + ", " + message + ")");
    }

    public void updateScoreFailed(int type, int code, String message) {
        System.out.println("banner: updateScoreFailed(" + type + ", " + code + ", " + message + ")");
    }

    public void getTailData(int code, String message) {
        System.out.println("tail: getTailData(" + code + ", " + message + ")");
    }
}
