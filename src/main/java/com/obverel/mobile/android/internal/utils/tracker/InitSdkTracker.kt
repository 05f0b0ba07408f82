package com.obverel.mobile.android.internal.utils.tracker

import com.obverel.mobile.android.internal.utils.userid.UserIdProvider

/**
 * Sends the event that tells the backend the SDK started on this device, once per process.
 */
class InitSdkTracker(
    private val eventTracker: EventTracker,
    private val userIdProvider: UserIdProvider,
    private val deviceInfoRetriever: DeviceInfoRetriever
) {
    private var tracked = false

    @Synchronized
    fun trackInit() {
        if (tracked) return
        tracked = true
        eventTracker.track(
            "init_sdk",
            mapOf("userId" to userIdProvider.getUserId()),
            deviceInfoRetriever.getDeviceInfo(),
            true
        )
    }
}
