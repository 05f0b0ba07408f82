package com.bellemex.internal.managers.tasks;

import com.bellemex.AdInfo;
import com.bellemex.adspace.handlers.AdQueueHandler;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.exception.NetworkException;

/**
 * Requests the next ad ahead of time and downloads its media files, so it is ready when the
 * ad space runs it; the ad is queued and the outcome published.
 */
public class PrefetchAdTask extends AdTask {
    private boolean mediaCached;

    public PrefetchAdTask(AdTaskContext taskContext) {
        super(taskContext);
    }

    @Override
    protected AdInfo doInBackground(Void... params) {
        AdInfo adInfo = super.doInBackground(params);
        if (adInfo != null && adInfo.getStatus() == AdInfo.AdStatus.OK) {
            try {
                taskContext.getFileCacheManager().downloadMediaFiles(adInfo);
                mediaCached = true;
            } catch (NetworkException e) {
                mediaCached = false;
            }
        }
        return adInfo;
    }

    @Override
    public void execute(AdInfo adInfo) {
        AdQueueHandler queueHandler = taskContext.getAdManager().getAdQueueHandler();
        if (queueHandler != null) {
            queueHandler.add(adInfo);
        }
        taskContext.getAdManager().publishPrefetchAd(mediaCached ? PrefetchStatus.SUCCESS : PrefetchStatus.FAILURE);
    }
}
