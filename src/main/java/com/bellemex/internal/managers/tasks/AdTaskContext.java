package com.bellemex.internal.managers.tasks;

import android.content.Context;

import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.managers.AdManager;
import com.bellemex.internal.managers.FileCacheManager;
import com.bellemex.internal.managers.PerformanceMeasurementManager;

/**
 * What the ad tasks of one ad manager share: the manager, its context, the device, the request
 * measurements and the media file cache.
 */
public class AdTaskContext {
    private final AdManager adManager;
    private final Context context;
    private final DeviceInfo deviceInfo;
    private final PerformanceMeasurementManager performanceMeasurer = new PerformanceMeasurementManager();
    private final FileCacheManager fileCacheManager;

    public AdTaskContext(AdManager adManager, Context context, DeviceInfo deviceInfo) {
        this.adManager = adManager;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.fileCacheManager = new FileCacheManager(context, deviceInfo);
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public Context getAdManagerContext() {
        return context;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public PerformanceMeasurementManager getPerformanceMeasurer() {
        return performanceMeasurer;
    }

    public FileCacheManager getFileCacheManager() {
        return fileCacheManager;
    }
}
