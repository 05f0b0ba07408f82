package com.callara.displaysdk.tracking.video

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEventManager
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManager
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLibraryInfoInterface

internal class SASVideoTrackingEventManagerImpl(
    eventFactory: SCSTrackingEventFactory,
    private val iabFrameworksString: String?,
    // Injectable dependencies
    private val sasLibraryInfo: SASLibraryInfoInterface = SASLibraryInfo,
    private val appBundle: String? = SCSUtil.getLastKnownApplicationContext()?.let {
        SCSAppUtil.getSharedInstance(it).packageName
    },
) : SCSVideoTrackingEventManager(eventFactory, HashMap()), SASVideoTrackingEventManager {

    private fun getVariables(time: Long): MutableMap<String, String> {
        val variables: MutableMap<String, String> = HashMap()
        // Milliseconds become seconds text, e.g. 2500 gives "2.5" and 0 gives "0.0"; every
        // negative time is sent as "-1" under the eventValue macro key.
        val timePositionInSeconds = if (time >= 0) (time / 1000.0).toString() else "-1"

        // At the moment the only Macro is the video Timestamp
        variables["num1={[eventValue]}"] = timePositionInSeconds

        return variables
    }

    override fun getAdditionalMacros(): Map<String, String> {
        // Default VAST macros are rebuilt on each call from the bundle, the fixed "Callara" name,
        // the SDK version and the IAB frameworks string, any of which may be null.
        return SCSVastManager.generateDefaultVastMacrosMap(
            appBundle,
            "Callara",
            sasLibraryInfo.version,
            iabFrameworksString,
        )
    }

    override fun trackVideoEvent(videoEvent: SCSConstants.VideoEvent, time: Long) {
        val variables = getVariables(time)

        // Hands the macro map to the inherited overload, which performs the actual tracking.
        trackVideoEvent(videoEvent, variables)
    }
}
