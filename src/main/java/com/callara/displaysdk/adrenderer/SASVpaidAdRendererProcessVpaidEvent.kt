/*
 * Dispatches each VPAID event name reported by the creative to its handler on the renderer,
 * passing the raw string value only to the handlers that read one (click-through, current time,
 * volume, duration, error).
 */
package com.callara.displaysdk.adrenderer

/**
 * Processes the VPAID event.
 *
 * @param eventName The occurred VPAID event name.
 * @param eventValue The value accompanied with VPAID event.
 */
private suspend fun SASVpaidAdRenderer.processEvent(eventName: String?, eventValue: String) {
    // A null name or any unlisted name falls through with no effect, "AdStarted" is matched but
    // does nothing, and a blank click-through value is passed on as null.
    when (eventName) {
        "AdStarted" -> Unit
        "AdLoaded" -> processAdLoadedEvent()
        "AdImpression" -> performImpressionTasks()
        "AdVideoStart" -> processAdVideoStartEvent()
        "AdVideoFirstQuartile" -> processAdFirstQuartileEvent()
        "AdVideoMidpoint" -> processAdMidPointEvent()
        "AdVideoThirdQuartile" -> processAdThirdQuartileEvent()
        "AdVideoComplete" -> processAdCompleteEvent()
        "AdClickThru" -> processAdClickThruEvent(eventValue.takeIf { it.isNotBlank() })
        "sasCurrentTime" -> processAdCurrentTimeEvent(eventValue)
        "AdVolumeChange" -> processAdVolumeChange(eventValue)
        "AdDurationChange" -> processAdDurationChangeEvent(eventValue)
        "AdPaused" -> processAdPausedEvent()
        "AdPlaying" -> processAdPlayingEvent()
        "AdError" -> processAdErrorEvent(eventValue)
        "AdSkipped" -> processAdSkippedEvent()
    }
}
