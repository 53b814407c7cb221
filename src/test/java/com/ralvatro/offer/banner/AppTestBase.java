/*
 * Shared Robolectric setup: each test starts an AdServer on a free port, sends all plain HTTP
 * through it as a proxy, makes the app's task appear on top and builds an activity. The class is
 * itself the UpdateScordNotifier and TailNotifier, turning every callback into a text line in a
 * blocking queue that nextCall reads in order. useAd narrows what the server returns, install
 * fakes installed packages, and nextStarted catches activities that worker threads start. After
 * each test the rotation is ended and the server stopped.
 */
package com.ralvatro.offer.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.tail.TailNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

// An app's activity on top of its task, the SDK's notifiers recording what they get, and the ad server stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase implements UpdateScordNotifier, TailNotifier {
    protected AdServer server;
    private List<String> allAds;
    protected final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    protected Activity activity;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the server pick a free port, which port() reports.
        server = new AdServer(0);
        allAds = server.ads;
        // Every plain HTTP request, including those to the host in SERVICE_URL, goes to the
        // AdServer as a proxy, so no real host is contacted.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.ralvatro.offer", Activity.class.getName());
        // A top activity in the app's own package is what the banner rounds need; BannerTest
        // empties this task list to make a round fail.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopRotation() {
        // Bumping threadCounter ends the running rotation, as TapTest.shown also relies on, so no
        // rotation thread outlives the test.
        BannerLoader.threadCounter++;
        server.stop();
    }

    /** The stand-in serves only the ad with this id, with edit[0] replaced by edit[1]. */
    protected void useAd(int id, String... edit) {
        List<String> ads = new ArrayList<>();
        for (String ad : allAds) {
            // Each ad is a JSON string starting with its id, so the trailing comma makes the
            // prefix for 101 fail to match an id of 1010.
            if (ad.startsWith("{\"id\":" + id + ",")) {
                // replace changes every occurrence of edit[0] in that ad.
                ads.add(edit.length == 0 ? ad : ad.replace(edit[0], edit[1]));
            }
        }
        server.ads = ads;
    }

    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow PackageManager, so getPackageInfo in
        // PackageUtil.isInstalled finds it.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    protected BannerView showBanner() {
        BannerSDK sdk = BannerSDK.getInstance(activity, this);
        BannerView banner = sdk.getBanner();
        sdk.showBanner(banner);
        return banner;
    }

    /** The next call a notifier got, after the UI thread ran what was posted to it. */
    protected String nextCall() throws InterruptedException {
        // Waits up to ten seconds because callbacks come from background threads; a timeout gives
        // null, which the caller's assertEquals then reports.
        String call = calls.poll(10, TimeUnit.SECONDS);
        // Idling afterwards runs the UI work that the callback's thread posted, such as a banner
        // switch, before the test looks at views.
        idle();
        return call;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app was asked to start, waiting for background threads. */
    protected Intent nextStarted() throws InterruptedException {
        // Up to 100 tries 50 ms apart, about five seconds, idling each time so that UI posts from
        // worker threads run first.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public void updateScoreSuccess(int type, int code, int totalScore, String message) {
        // Each callback becomes one line of its type and arguments, so tests compare whole calls
        // in the order they arrived.
        calls.add("success " + type + " " + code + " " + totalScore + " " + message);
    }

    public void updateScoreFailed(int type, int code, String message) {
        calls.add("failed " + type + " " + code + " " + message);
    }

    public void getTailData(int code, String message) {
        calls.add("tail " + code + " " + message);
    }
}
