package com.bellemex.internal.managers.tasks;

import android.os.AsyncTask;

import com.bellemex.AdInfo;
import com.bellemex.internal.entity.PerfReq;

/**
 * Requests a bid off the UI thread: the ad answer for the ad space carries the bid, which the
 * ad manager hands to the bid listener.
 */
public class AdSpaceBiddingTask extends AsyncTask<Void, Void, AdInfo> {
    private final String sid;
    private final AdTaskContext taskContext;

    public AdSpaceBiddingTask(String sid, AdTaskContext taskContext) {
        this.sid = sid;
        this.taskContext = taskContext;
    }

    @Override
    protected AdInfo doInBackground(Void... params) {
        PerfReq performanceReq = taskContext.getPerformanceMeasurer().startRequest();
        try {
            return taskContext.getAdManager().requestAd(performanceReq);
        } finally {
            performanceReq.stop();
        }
    }

    @Override
    protected void onPostExecute(AdInfo adInfo) {
        if (adInfo != null && sid != null) {
            taskContext.getAdManager().onBiddingDone(adInfo);
        }
    }
}
