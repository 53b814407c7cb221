package com.ralvatro.offer.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;

// Runs the example app under Robolectric, the SDK's host here, against the ad server stand-in:
// mvn test -Dtest=ExampleMain
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports.
        AdServer server = new AdServer(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.ad105";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // A device lists the app's own task, with the app's activity on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ExampleActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        for (int round = 1; round <= 8; round++) {
            Thread.sleep(1000);
            // Robolectric's paused main looper runs posted tasks only when idled, so results
            // handed back to the UI thread show up here.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("round " + round + ", the banner shows: " + describe(activity.banner.getCurrentView()));
        }
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one showTail just opened, and its content frame holds the
        // tail's views.
        System.out.println("tail dialog shows: " + describe(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)));
        Thread.sleep(1000);
        server.stop();
    }

    /**
     * Works recursively: a TextView gives its text, an ImageView gives its drawable's class and
     * size, and any other view gives its class with its described children in brackets. For
     * example, a FrameLayout holding an ImageView with a 300 by 250 BitmapDrawable gives
     * FrameLayout[BitmapDrawable 300x250], and a plain View gives View[].
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return "text \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            Drawable picture = ((ImageView) view).getDrawable();
            return picture == null ? "no picture" : picture.getClass().getSimpleName() + " " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight();
        }
        String parts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            parts += (i == 0 ? "" : ", ") + describe(((ViewGroup) view).getChildAt(i));
        }
        return view.getClass().getSimpleName() + "[" + parts + "]";
    }
}
