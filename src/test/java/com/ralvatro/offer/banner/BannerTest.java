/*
 * End-to-end checks of the banner rotation against the AdServer: the first showBanner initializes
 * and then shows the served ads in turn (a PNG picture, a GIF and a text ad), switching the
 * animation pair each round and sending one display report per round. Further tests cover a second
 * showBanner ending the first rotation, a failing round, each failure message with its code, and
 * how fetchAdList marks installed apps.
 */
package com.ralvatro.offer.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.offer.sdk.util.DeviceUtil;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BannerTest extends AppTestBase {
    @Test
    public void freshInstallInitsThenRotatesAdsAndReportsEachDisplay() throws Exception {
        BannerView banner = showBanner();
        // The banner is 50 dip high, with the same rounding as DeviceUtil.dipToPx.
        assertEquals(DeviceUtil.dipToPx(activity, 50), banner.getLayoutParams().height);
        // The first success arrives only after init has stored a user id, which is why getUserId
        // is non-null right after it.
        assertEquals("success 4 0 0 banner加载成功!", nextCall());
        assertNotNull(DeviceUtil.getUserId(activity));
        ViewGroup png = (ViewGroup) banner.getCurrentView();
        // Child 0 of an ad's view group is its picture; 640 is the intrinsic width of the first
        // served image, and 600 that of the GIF.
        assertEquals(640, ((ImageView) png.getChildAt(0)).getDrawable().getIntrinsicWidth());
        List<Animation> animations = new ArrayList<>(List.of(banner.getInAnimation()));

        assertEquals("success 4 0 0 banner加载成功!", nextCall());
        ViewGroup gif = (ViewGroup) banner.getCurrentView();
        assertEquals(600, ((ImageView) gif.getChildAt(0)).getDrawable().getIntrinsicWidth());
        animations.add(banner.getInAnimation());

        assertEquals("success 4 0 0 banner加载成功!", nextCall());
        // The text ad nests deeper: child 1 of the ad view, then its child 1, holds the text
        // views.
        ViewGroup text = (ViewGroup) ((ViewGroup) ((ViewGroup) banner.getCurrentView()).getChildAt(1)).getChildAt(1);
        assertEquals("《Text Download》downloads its app", ((TextView) text.getChildAt(0)).getText().toString());
        animations.add(banner.getInAnimation());

        for (int round = 4; round <= 5; round++) {   // past the end of the animation list and back
            assertEquals("success 4 0 0 banner加载成功!", nextCall());
            // Rounds 4 and 5 wrap around the three animation pairs, which goes through the rewind
            // switch that drops earlier views.
            animations.add(banner.getInAnimation());
        }
        for (int round = 1; round < animations.size(); round++) {
            assertNotSame(animations.get(round - 1), animations.get(round));   // each round flips with the next pair
        }
        assertTrue(banner.getChildCount() <= 4);   // the rewind dropped the views of earlier rounds

        // Reports may arrive after the callbacks, so this polls for up to about five seconds until
        // four have come in.
        for (int i = 0; i < 100 && server.reports.size() < 4; i++) {
            Thread.sleep(50);
        }
        for (int round = 0; round < 4; round++) {
            Map<String, String> report = server.reports.get(round);
            // Round r reports type 6 for ad 101 + r on page type 4; for example round 2 gives 6
            // 103 4.
            assertEquals("6 " + (101 + round) + " 4", report.get("type") + " " + report.get("adId") + " " + report.get("page_type"));
        }
    }

    @Test
    public void aSecondShowBannerEndsTheFirstRotation() throws Exception {
        showBanner();
        // Derives the name of the rotation thread the first showBanner started from the counter,
        // before the second showBanner bumps it again.
        String first = (BannerLoader.threadCounter - 1) + "BannerInst";
        nextCall();
        showBanner();
        // The name is looked up among live threads, so a thread that has already ended is simply
        // not found.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(first)) {
                thread.join(10000);   // it ends when it wakes from its wait for the next round
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void aFailedRoundStillWaitsForTheNext() throws Exception {
        showBanner();
        nextCall();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());   // the app's task is gone
        // Removing the task makes this round fail with code 0, the same code as a failed
        // connection.
        assertEquals("failed 4 0 获取图片失败!", nextCall());
        // At most one more call within half a second shows that the failed round did not loop
        // straight into another one.
        Thread.sleep(500);
        assertTrue(calls.size() <= 1);
    }

    @Test
    public void failuresReachTheNotifier() throws Exception {
        // No request can connect now, and the first failure carries code 0 instead of 400.
        System.setProperty("http.proxyPort", "1");   // the ad server is stopped
        showBanner();
        assertEquals("failed 4 0 获取图片失败!", nextCall());

        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        useAd(103, "\"resType\":1", "\"resType\":0");   // an image ad with no picture
        showBanner();
        // This edit gives two callbacks in a row: the picture failure and then the display
        // failure, both with code 400.
        assertEquals("failed 4 400 获取图片失败!", nextCall());
        assertEquals("failed 4 400 banner展示失败!", nextCall());

        // Serving only ad 201 gives the data failure.
        useAd(201);
        showBanner();
        assertEquals("failed 4 400 banner获取数据失败!", nextCall());

        useAd(105);
        // The only ad left is for an installed package, which fetchAdList marks as state 3, and
        // the load fails.
        install("com.example.ad105");
        showBanner();
        assertEquals("failed 4 400 banner加载失败!", nextCall());

        // DeviceUtil.isNetworkAvailable is false without an active network, and the expected
        // callback is the network failure.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        showBanner();
        assertEquals("failed 4 400 网络异常!", nextCall());
    }

    @Test
    public void fetchAdListMarksInstalledAppsAndGivesNullOnAnErrorAnswer() {
        install("com.example.ad105");
        // The same arguments TailUtils uses; all five served ads come back tagged with page type
        // 4.
        List ads = BannerLoader.fetchAdList(activity, -1, 4, 0);
        assertEquals(5, ads.size());
        for (Object ad : ads) {
            WallInfo info = (WallInfo) ad;
            assertEquals(4, info.page_type);
            // Only the ad whose package is installed is marked 3; the others stay at 0.
            assertEquals(info.id == 105 ? 3 : 0, info.state);
        }
        // For page type 9 the server answers with an error, and the result is null rather than an
        // empty list.
        assertNull(BannerLoader.fetchAdList(activity, -1, 9, 0));
    }
}
