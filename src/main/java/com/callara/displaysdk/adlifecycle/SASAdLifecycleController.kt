package com.callara.displaysdk.adlifecycle

import android.view.View
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityManagerListener
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.model.SASBaseAd

/**
 * An interface that declares the internal mechanisms of lifecycle management of the Callara ad (such as
 * tracking viewability, registering gestures, etc.)
 */
interface SASAdLifecycleController : SCSViewabilityManagerListener {

    /**
     * A list of VIDEO audio playback listeners
     */
    var audioPlaybackListenerList: MutableList<AudioPlaybackListener>

    /**
     * A list of listeners for VIDEO state change events (Expanded / Collapsed mode)
     */
    var stateChangeListenerList: MutableList<StateChangeListener>

    /**
     * A listener of app orientation change events
     */
    var orientationChangedListener: ((position: Int, allowOrientationChange: Boolean) -> Unit)?

    /**
     * A listener of ad view viewability changed events
     */
    var viewabilityChangedListeners: MutableList<(SCSViewabilityStatus) -> Unit>

    /**
     * Configures the current lifecycle controller with a base ad.
     */
    suspend fun configure(baseAd: SASBaseAd, remoteConfig: SCSRemoteConfig)

    /**
     * Must be called if/when the ad loads
     */
    fun onAdLoaded()

    /**
     * Must be called when the ad's close button is shown or hidden
     */
    fun onCloseButtonVisibilityChange(isVisible: Boolean)

    /**
     * Must be called when the ad view is shown or hidden
     */
    fun onAdViewVisibilityChanged(isVisible: Boolean)

    /**
     * Must be called if/when the ad is completely resized to its expanded state
     */
    fun onAdViewExpanded()

    /**
     * Must be called if the ad could not be resized to its expanded state
     */
    fun onAdViewFailedToExpand(e: Exception)

    /**
     * Must be called if/when the ad is completely resized to its default state
     */
    fun onAdViewCollapsed()

    /**
     * Sets up the viewability manager for the given view
     */
    fun setupViewabilityManager(view: View)

    /**
     * Sets the [SASAdViewController] instance from which the ad interface is built
     */
    fun setAdViewController(adViewController: SASAdViewController)

    /**
     * Starts viewability tracking
     */
    fun startViewabilityTracking()

    /**
     * Stops viewability tracking
     */
    fun stopViewabilityTracking(stopViewabilityMonitoringAsWell: Boolean)

    /**
     * Called on any ad view click
     */
    suspend fun onAdClicked(url: String? = null): Boolean

    /**
     * Must be called on any app orientation change event
     */
    fun onAppOrientationChange(orientation: Int)

    /**
     * Must be called on audio playback start
     */
    fun onAudioPlaybackStart()

    /**
     * Must be called on audio playback stop
     */
    fun onAudioPlaybackStop()

    /**
     * Expands the ad view
     */
    fun expandAdView(animate: Boolean = false)

    /**
     * Collapses the ad view
     */
    fun closeAdView(animate: Boolean = false)

    /**
     * Must be called when the ad is meant to be unloaded.
     */
    fun unloadAd(placeholderView: View?)

    /**
     * Must be called when viewable impression occurs
     */
    fun onImpression()

    /**
     * Must be called on any VIDEO event
     */
    fun onVideoEvent(videoEvent: SCSConstants.VideoEvent, time: Long)

    /**
     * Must be called on any VIDEO progress state
     */
    fun playbackProgressedToTime(time: Long)

    /**
     * Must be called when a click occurs
     */
    fun trackClick()

    /**
     * An interface for audio state change events
     */
    interface AudioPlaybackListener {
        /**
         * Must be called on audio playback start
         */
        fun onAudioPlaybackStart()

        /**
         * Must be called on audio playback stop
         */
        fun onAudioPlaybackStop()
    }

    /**
     * An interface for ad view state change events (Expanded / Collapsed)
     */
    interface StateChangeListener {
        /**
         * Must be called if/when the ad is completely resized to its expanded state
         */
        fun onAdViewExpanded()

        /**
         * Must be called if the ad could not be resized to its expanded state
         */
        fun onAdViewFailedToExpand(e: Exception)

        /**
         * Must be called if/when the ad is completely resized to its default state
         */
        fun onAdViewCollapsed()
    }
}
