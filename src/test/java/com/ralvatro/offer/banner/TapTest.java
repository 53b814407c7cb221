/*
 * Tap handling per ad type, with one ad served and the rotation stopped on it: ad 101 opens
 * DetailActivity, whose button downloads; 102 opens WebActivity on its page; a tap on the 103 text
 * banner downloads straight away; 104 toggles a download button that ActionButtonTask hides again.
 * Ad 105 covers a failed download being retried and an installed app being launched. A download
 * counts as finished once the installer intent names the saved file, its bytes match app.apk and
 * the registry entry is gone.
 */
package com.ralvatro.offer.banner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvatro.offer.core.DownloadRegistry;
import com.ralvatro.offer.sdk.service.DownloadTask;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TapTest extends AppTestBase {
    /** The banner's view of the one ad that the stand-in serves, with the rotation stopped there. */
    private ViewGroup shown(int id, String... edit) throws Exception {
        useAd(id, edit);
        BannerView banner = showBanner();
        assertEquals("success 4 0 0 banner加载成功!", nextCall());
        // Stops the rotation so the current view stays in place for the taps.
        BannerLoader.threadCounter++;
        return (ViewGroup) banner.getCurrentView();
    }

    private void assertInstallerGets(int id) throws Exception {
        Intent installer = nextStarted();
        // DownloadTask saves under the ad's fileName in the files directory, which for these ads
        // is ad followed by the id and .apk.
        File apk = new File(activity.getFilesDir(), "ad" + id + ".apk");
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive " + apk.getPath(),
                installer.getAction() + " " + installer.getType() + " " + installer.getData().getPath());
        // The saved file must match the served app.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/files/app.apk")), Files.readAllBytes(apk.toPath()));
        // A finished download removes its registry entry.
        assertFalse(DownloadRegistry.tasks.containsKey(String.valueOf(id)));
    }

    @Test
    public void adType0OpensTheDetailScreenWhoseButtonDownloads() throws Exception {
        // Tapping the picture (child 0) of ad 101 starts an activity whose intent carries adType
        // 4.
        shown(101).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("adType", 0));
        // The intent is replayed into a real DetailActivity so that its views can be inspected;
        // child 0 of the content view is its vertical layout.
        ViewGroup detail = (ViewGroup) Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) detail.getChildAt(0);
        // The indices follow DetailActivity's order: 1 is the title, 6 the description and 7 the
        // button.
        assertEquals("Png Detail", ((TextView) layout.getChildAt(1)).getText().toString());
        assertEquals("About Png Detail", ((TextView) layout.getChildAt(6)).getText().toString());
        layout.getChildAt(7).performClick();
        assertInstallerGets(101);
    }

    @Test
    public void adType1OpensTheWebScreenOnItsPage() throws Exception {
        shown(102).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // WebActivity reads SdkGlobals, not the intent, so the page it loads shows that the tap
        // set webWallInfo to ad 102.
        ViewGroup web = Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals("http://sdk.offerwall.example/files/page102.html", shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aTextBannerOfAdType3DownloadsToTheInstaller() throws Exception {
        // For the text banner the whole view group takes the tap, not one of its children.
        shown(103).performClick();
        assertInstallerGets(103);
    }

    @Test
    public void otherAdTypesShowTheButtonThatATapOrTheTimerHidesAndThatDownloads() throws Exception {
        ViewGroup ad = shown(104);
        View image = ad.getChildAt(0);
        // The first tap adds the shade and the button, making three children.
        image.performClick();
        assertEquals(3, ad.getChildCount());   // picture, shade, button
        assertEquals(View.VISIBLE, BannerLoader.actionButton.getVisibility());
        // The second tap acts as a collapse and removes them again.
        image.performClick();
        assertEquals(1, ad.getChildCount());
        // The third tap shows the button, and ActionButtonTask hides it after three seconds; the
        // loop waits up to ten seconds, idling so that the posted collapse runs.
        image.performClick();
        for (int i = 0; i < 100 && BannerLoader.actionButton.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.GONE, BannerLoader.actionButton.getVisibility());
        assertEquals(1, ad.getChildCount());
        // The fourth tap shows the button again, and tapping it (child 2) starts the download.
        image.performClick();
        ad.getChildAt(2).performClick();
        assertInstallerGets(104);
    }

    @Test
    public void aFailedDownloadIsRetriedOnTheNextTap() throws Exception {
        // The edit points the ad's download at missing.apk, and the download fails.
        View image = shown(105, "app.apk", "missing.apk").getChildAt(0);
        image.performClick();
        DownloadTask failed = DownloadRegistry.tasks.get("105");
        // Polls for up to about five seconds until the worker thread has marked the failure as
        // state 2.
        for (int i = 0; i < 100 && failed.wallInfo.state != 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, failed.wallInfo.state);
        image.performClick();
        // The retry puts a new DownloadTask under the same key, replacing the failed one.
        assertNotSame(failed, DownloadRegistry.tasks.get("105"));
    }

    @Test
    public void anInstalledAppIsOpened() throws Exception {
        install("com.example.ad105");
        ComponentName launcher = new ComponentName("com.example.ad105", "com.example.ad105.Main");
        // The launcher activity and its MAIN/LAUNCHER filter let getLaunchIntentForPackage find an
        // intent for the package.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The fetched list marks ad 105 as state 3, so the tap takes the launch path instead of
        // downloading.
        for (Object ad : BannerLoader.fetchAdList(activity, -1, 4, 0)) {
            if (((WallInfo) ad).id == 105) {
                new BannerDownloadClickListener((WallInfo) ad, activity).onClick(null);
            }
        }
        assertEquals(launcher, nextStarted().getComponent());
    }
}
