package com.bellemex.internal.managers.tasks;

import com.bellemex.AdInfo;
import com.bellemex.adspace.handlers.AdQueueHandler;
import com.bellemex.internal.managers.AdManager;

/** Requests an ad, queues it and runs the next queued ad. */
public class RunAdTask extends AdTask {

    public RunAdTask(AdTaskContext taskContext) {
        super(taskContext);
    }

    @Override
    public void execute(AdInfo adInfo) {
        AdManager adManager = taskContext.getAdManager();
        AdQueueHandler queueHandler = adManager.getAdQueueHandler();
        if (queueHandler != null) {
            queueHandler.add(adInfo);
            adManager.onRunAd();
        }
    }
}
