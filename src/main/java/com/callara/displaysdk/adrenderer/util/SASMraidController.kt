package com.callara.displaysdk.adrenderer.util

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.util.SASConstants

/**
 * Manages Mraid events which can be used to update the creative based on the current lifecycle.
 */
internal interface SASMraidController {

    /**
     * isLocked tells the creative whether the app orientation can change.
     */
    fun setCurrentAppOrientation(
        orientation: SASConstants.Mraid.Orientation,
        isLocked: Boolean
    )

    fun setPlacementType(placementType: SASConstants.Mraid.PlacementType)

    /**
     * Current and default positions are passed through as x, y, width and height, with no
     * conversion in this interface.
     */
    fun setCurrentPosition(x: Int, y: Int, width: Int, height: Int)

    fun setDefaultPosition(x: Int, y: Int, width: Int, height: Int)

    fun setMaxSize(width: Int, height: Int)

    fun setScreenSize(width: Int, height: Int)

    /**
     * Forwarded to the creative as an MRAID exposure change.
     */
    fun viewabilityUpdated(viewabilityStatus: SCSViewabilityStatus)

    /**
     * Values are placed into the bridge's environment call; the two flags are sent as booleans.
     */
    fun setMraidEnv(
        sdkVersion: String,
        appId: String,
        ifa: String,
        limitAdTracking: Boolean,
        coppa: Boolean
    )

    fun notifyMraidReady()

    fun notifyCloseEvent()

    /**
     * Should be called by the AdLifecycleController in order to bind the provided AdLifecycle behavior
     * to this MraidController.
     *
     * @param adLifecycleController currently provided by AdLifecycleController, in order to trigger action
     *                              for [expand], [close] or [unload] MRAID events.
     */
    fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController)

    /**
     * Process and handle MRAID commands from web view's URL.
     * @param url: URL to MRAID command.
     * @return True if URL is a Mraid command. False otherwise.
     */
    fun processMraidCommand(url: String): Boolean
}
