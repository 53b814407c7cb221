/*
 * Runnable that, when run, sends a code-6 report built from the shared TailUtils.adInfo fields.
 */
package com.ralvatro.offer.tail;

import android.content.Context;

import com.ralvatro.offer.sdk.service.ReportUtil;

/**
 * 尾屏广告异步上报任务
 *
 */

class TailReportTask implements Runnable{
    private final Context context;

    TailReportTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        // Reads adInfo when run rather than when built, so it reports whatever is stored there at
        // that moment.
        ReportUtil.report(context, 6,
                TailUtils.adInfo.id, TailUtils.adInfo.page_type, TailUtils.adInfo.bannerTag, TailUtils.adInfo.id+"");
    }
}
