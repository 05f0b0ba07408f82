package com.bellemex.internal.managers.tasks;

import android.os.AsyncTask;

import com.bellemex.AdInfo;
import com.bellemex.internal.entity.PerfReq;

/**
 * Requests one ad off the UI thread, measuring the request, and hands the answer to the ad
 * manager, which calls {@link #execute(AdInfo)} with a valid ad.
 */
public abstract class AdTask extends AsyncTask<Void, Void, AdInfo> {
    protected final AdTaskContext taskContext;
    private PerfReq performanceReq;

    protected AdTask(AdTaskContext taskContext) {
        this.taskContext = taskContext;
    }

    @Override
    protected AdInfo doInBackground(Void... params) {
        performanceReq = taskContext.getPerformanceMeasurer().startRequest();
        return taskContext.getAdManager().requestAd(performanceReq);
    }

    @Override
    protected void onPostExecute(AdInfo adInfo) {
        taskContext.getAdManager().processResultData(this, adInfo, performanceReq);
    }

    /** Does what the task is for with the ad received. */
    public abstract void execute(AdInfo adInfo);
}
