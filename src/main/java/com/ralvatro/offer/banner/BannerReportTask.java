/*
 * Sends the impression report for a shown ad off the UI thread by passing event code 6, the ad's
 * id, page_type and bannerTag, and its id as a string to ReportUtil.report.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.service.ReportUtil;
import com.ralvatro.offer.sdk.widget.WallInfo;

//在异步线程里汇报展示埋点
class BannerReportTask implements Runnable {
    private final Context context;
    private final WallInfo info;

    BannerReportTask(Context context, WallInfo info) {
        this.context = context;
        this.info = info;
    }

    public void run() {
    	ReportUtil.report(this.context, 6, info.id, info.page_type, info.bannerTag, info.id + "");
    }
}
