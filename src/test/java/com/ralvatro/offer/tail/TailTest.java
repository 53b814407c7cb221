package com.ralvatro.offer.tail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvatro.offer.banner.AppTestBase;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TailTest extends AppTestBase {
    @Test
    public void aPreloadedTailAdShowsAndIsReported() throws Exception {
        TailSDK tail = TailSDK.getInstance(activity, this);
        tail.preloadTail(5);
        assertEquals("tail 0 尾屏数据预加载成功", nextCall());
        tail.showTail();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(300, picture.getDrawable().getIntrinsicWidth());
        picture.performClick();
        assertFalse(dialog.isShowing());
        // The report arrives from another thread, so this polls every 50 ms for up to five seconds
        // before reading the first one.
        for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Map<String, String> report = server.reports.get(0);
        assertEquals("6 201 5", report.get("type") + " " + report.get("adId") + " " + report.get("page_type"));
    }

    @Test
    public void failuresReachTheTailNotifier() throws Exception {
        TailSDK.getInstance(activity, this).preloadTail(9);
        assertEquals("tail 1 尾屏数据预加载失败", nextCall());

        // Nothing listens on port 1, so requests through the proxy fail to connect.
        System.setProperty("http.proxyPort", "1");   // the ad server is stopped
        TailSDK.getInstance(activity, this).preloadTail(5);
        assertEquals("tail 1 初始化接口调用失败，开屏数据预加载失败", nextCall());
    }
}
