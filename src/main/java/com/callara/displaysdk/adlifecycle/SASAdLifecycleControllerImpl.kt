/*
 * Manages one ad's lifecycle: configure binds an ad, builds its viewability and video tracking
 * managers, and must run before most other methods, which call assertIsConfigured. State-changing
 * work such as pixel firing, click handling and viewability updates is queued on one private
 * thread, while expand, collapse, audio and close calls go straight to listeners or to the
 * SASAdViewController on the caller's thread. setAdViewController must be called before
 * closeAdView, expandAdView, a successful click or unloadAd. Loaded and impression pixels fire at
 * most once each. A click is accepted only after a delay following the last expansion.
 */
package com.callara.displaysdk.adlifecycle

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventDefaultFactory
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityManager
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityManagerInterface
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.model.SASBaseAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.tracking.video.SASVideoTrackingEventManager
import com.callara.displaysdk.tracking.video.SASVideoTrackingEventManagerImpl
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEventManager
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEventManagerImpl
import com.callara.displaysdk.util.SASClickThroughManager
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASDisplayUtils
import com.callara.displaysdk.util.SASLog

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.channels.Channel

/**
 * SASAdLifecycleControllerImpl groups the methods to manage the ad lifecycle.
 *
 * @constructor
 * Creates an SASAdLifecycleController instance
 *
 * @param context
 * the associated android context [Context]
 * @param clickActivationDelayAfterExpand
 * the minimum time between when the user expands an ad and is able to click on it.
 * @param remoteLoggerManager
 * the [SASRemoteLoggerManager] to be used.
 * @param pixelManager
 * the [SCSPixelManagerInterface] to be used.
 * @param clickThroughManager
 * the [SASClickThroughManager] to be used to manage the click.
 * @param viewabilityTrackingEventManagerFactory
 * The factory used to instantiate the SASViewabilityTrackingEventManagerImpl.
 * @param viewabilityManagerFactory
 * The factory used to instantiate the SCSViewabilityManager.
 * @param videoTrackingEventManagerFactory
 * The factory used to instantiate the SASVideoTrackingEventManagerImpl.
 * @param isActivityOrientationLocked
 * a function allowing you to understand if the activity is orientation locked
 * @param isDeviceRotationEnabled
 * a function allowing you to understand if the device is auto rotate enabled
 */
internal class SASAdLifecycleControllerImpl(
    private val context: Context,
    private val clickActivationDelayAfterExpand: Long,
    private var remoteLoggerManager: SASRemoteLoggerManager,
    private val pixelManager: SCSPixelManagerInterface = SCSPixelManager.getSharedInstance(context),
    private val clickThroughManager: SASClickThroughManager = SASClickThroughManagerImpl(context),
    private val viewabilityTrackingEventManagerFactory: ((viewabilityTrackingEvents: List<SASViewabilityTrackingEvent>) -> SASViewabilityTrackingEventManager) =
        { viewabilityTrackingEvents -> SASViewabilityTrackingEventManagerImpl(SCSTrackingEventDefaultFactory(viewabilityTrackingEvents)) },
    private var viewabilityManagerFactory: (((view: View) -> SCSViewabilityManagerInterface))? = null,
    private var videoTrackingEventManagerFactory: ((videoTrackingEvents: List<SCSTrackingEvent>, iabFrameworksIfAny: String?) -> SASVideoTrackingEventManager) =
        { videoTrackingEvents, iabFrameworksIfAny -> SASVideoTrackingEventManagerImpl(SCSTrackingEventDefaultFactory(videoTrackingEvents), iabFrameworksIfAny) },
    private val isActivityOrientationLocked: ((activity: Activity) -> Boolean) = SASDisplayUtils::isActivityOrientationLocked,
    private val isDeviceRotationEnabled: ((context: Context) -> Boolean) = SASDisplayUtils::isDeviceRotationEnabled
) : SASAdLifecycleController {
    /**
     *  The unique scope of this object
     */
    private val internalDispatcher = newSingleThreadContext("SASAdLifecycleControllerImplThread")
    // Coroutines launched here run one at a time and in order on the single thread, so the
    // counters and manager fields written inside launch blocks are never written concurrently by
    // those blocks.
    private val internalScope = CoroutineScope(internalDispatcher)

    // Null until configure's coroutine builds it from the ad's viewability events, or from an
    // empty list if the ad has none.
    internal var viewabilityTrackingEventManager: SASViewabilityTrackingEventManager? = null

    internal var viewabilityManager: SCSViewabilityManagerInterface? = null

    // Invoked on the internal thread by onViewabilityStatusChange, not on the caller's thread.
    override var viewabilityChangedListeners: MutableList<((SCSViewabilityStatus) -> Unit)> = mutableListOf()
    // Receives the reported orientation plus the lock decision computed in onAppOrientationChange.
    override var orientationChangedListener: ((deviceRotation: Int, shouldLocked: Boolean) -> Unit)? = null
    override var stateChangeListenerList: MutableList<SASAdLifecycleController.StateChangeListener> = mutableListOf()
    override var audioPlaybackListenerList: MutableList<SASAdLifecycleController.AudioPlaybackListener> = mutableListOf()

    // Assigned once by configure; the pixel and click methods read it and do nothing when it is
    // null.
    private var currentBaseAd: SASBaseAd? = null


    private var videoTrackingEventManager: SASVideoTrackingEventManager? = null

    // One-shot guards flipped on the internal thread, so repeated onImpression or onAdLoaded calls
    // fire their pixels only once.
    private var impressionCounted: Boolean = false
    private var loadedCounted: Boolean = false

    // Epoch milliseconds of the last expansion; zero means no expansion yet, so isAdClickable only
    // compares the current time against the delay.
    private var lastOnAdViewExpandedTimeStamp: Long = 0L


    // Accessing this before setAdViewController throws UninitializedPropertyAccessException.
    private lateinit var adViewController: SASAdViewController
    // Set inside configure's coroutine, not before the launch, and checked by assertIsConfigured
    // and configure itself.
    private var configuredCalled = false


    // Throws a plain Exception. closeAdView, expandAdView, trackClick, setAdViewController, the
    // visibility setters and the listener relays do not call this check.
    private fun assertIsConfigured(){
        if(!configuredCalled){
            throw Exception("SASAdLifecycleControllerImpl should be configured before being used")
        }
    }
    // Blank entries are skipped and each remaining URL is passed to the pixel manager in order,
    // with true as the second argument.
    private fun firePixels(pixelList: Iterator<String>) {
        pixelList.forEach { pixel ->
            if (pixel.isNotBlank()) {
                pixelManager.callPixel(pixel, true)
            }
        }
    }

    // The ad is clickable only when the current time is strictly past expansion plus delay:
    // expanded at 10000 ms with a 500 ms delay, a click at 10500 is refused and one at 10501 is
    // accepted.
    private fun isAdClickable(): Boolean {
        val currentTimestamp = Date().time
        return currentTimestamp - (lastOnAdViewExpandedTimeStamp + clickActivationDelayAfterExpand) > 0L
    }


    override fun closeAdView(animate: Boolean) {
        adViewController.closeAdView(animate)
    }

    // A second call throws at once; the first suspends the caller until the tracking managers
    // exist.
    override suspend fun configure(baseAd: SASBaseAd, remoteConfig: SCSRemoteConfig){
        // configure should be called only once
        if(configuredCalled){
            throw Exception("SASAdLifecycleControllerImpl.configure method must be called only one")
        }
        // An unbuffered channel, so receive suspends until the launched block has sent, making
        // configure return only after every field below is assigned.
        val rendezVousChannel = Channel<Unit>()

        internalScope.launch{
            configuredCalled = true
            currentBaseAd = baseAd
            viewabilityTrackingEventManager = viewabilityTrackingEventManagerFactory(
                baseAd.viewabilityTrackingEvents?.toList() ?: emptyList()
            )
            videoTrackingEventManager = videoTrackingEventManagerFactory(
                baseAd.videoTrackingEvents?.toList() ?: emptyList(),
                remoteConfig.iabFrameworksIfAny
            )
            rendezVousChannel.send(Unit)
        }

        rendezVousChannel.receive()
    }

    override fun expandAdView(animate: Boolean) {
        adViewController.expandAdView(animate)
    }

    // Runs on the internal thread and awaits the result, so a false return means refused for
    // timing, no usable URL, or no activity to open it.
    override suspend fun onAdClicked(url: String?): Boolean {
        assertIsConfigured()
        return internalScope.async {
            if (!isAdClickable()) {
                return@async false
            }
            // A null or blank url falls back to the ad's click-through URL; if that is null too,
            // nothing opens and false is returned.
            val urlToOpen = url?.takeIf { !it.isNullOrBlank() } ?: currentBaseAd?.clickThroughUrl
            urlToOpen?.let {
                // Only ActivityNotFoundException is caught and logged. Any other exception from
                // open escapes through await to the caller, and then trackClick is not reached.
                try {
                    clickThroughManager.open(urlToOpen)
                    trackClick()
                    return@async true
                } catch (ex: ActivityNotFoundException) {
                    SASLog.logWarning("[CALLARA] Warning: Cannot open click url '$urlToOpen': $ex")
                }
            }
            return@async false
        }.await()
    }

    // The check and the flag update both run on the internal thread, so concurrent calls cannot
    // both pass the check.
    override fun onAdLoaded() {
        assertIsConfigured()
        internalScope.launch {
            if (!loadedCounted) {
                loadedCounted = true

                currentBaseAd?.let { ad ->
                    ad.adLoadedPixelUrls?.let{ pixelUrls ->
                        firePixels(pixelUrls.iterator())
                    }
                }
            }
        }
    }

    internal var isCloseButtonVisible = false
    internal var isAdViewVisible = false

    override fun onCloseButtonVisibilityChange(isVisible: Boolean) {
        isCloseButtonVisible = isVisible
    }

    override fun onAdViewVisibilityChanged(isVisible: Boolean) {
        isAdViewVisible = isVisible
    }

    override fun onAdViewCollapsed() {
        stateChangeListenerList.forEach {
            it.onAdViewCollapsed()
        }
    }


    // Listeners are notified before the timestamp is updated, so the click delay counts from the
    // moment all listeners have returned.
    override fun onAdViewExpanded() {
        stateChangeListenerList.forEach {
            it.onAdViewExpanded()
        }
        lastOnAdViewExpandedTimeStamp = Date().time
    }

    override fun onAdViewFailedToExpand(e: Exception) {
        stateChangeListenerList.forEach {
            it.onAdViewFailedToExpand(e)
        }
    }


    // Uses the injected functions rather than the platform directly. A context that is not an
    // Activity counts as not orientation locked.
    override fun onAppOrientationChange(orientation: Int) {
        assertIsConfigured()
        val isDeviceRotationEnabled = isDeviceRotationEnabled(context)
        val isActivityOrientationLocked = ((context as? Activity)?.let { isActivityOrientationLocked(it) } ?: false)
        // Example: rotation enabled and activity unlocked gives false; rotation disabled gives
        // true whatever the activity says.
        val shouldLocked = !isDeviceRotationEnabled || isActivityOrientationLocked
        orientationChangedListener?.invoke(orientation, shouldLocked)
    }

    override fun onAudioPlaybackStart() {
        audioPlaybackListenerList.forEach {
            it.onAudioPlaybackStart()
        }
    }

    override fun onAudioPlaybackStop() {
        audioPlaybackListenerList.forEach {
            it.onAudioPlaybackStop()
        }
    }

    override fun onImpression() {
        assertIsConfigured()
        internalScope.launch{
            if (!impressionCounted) {
                impressionCounted = true
                currentBaseAd?.let { ad ->
                    firePixels(ad.impressionPixelUrls.iterator())
                }
            }
        }
    }

    // Runs on the caller's thread, unlike most tracking calls here; before a manager exists the
    // call does nothing.
    override fun onVideoEvent(videoEvent: SCSConstants.VideoEvent, time: Long ) {
        assertIsConfigured()
        videoTrackingEventManager?.trackVideoEvent(videoEvent, time)
    }

    // The tracking manager sees the new status before any listener is called, both on the internal
    // thread.
    override fun onViewabilityStatusChange(viewabilityStatus: SCSViewabilityStatus) {
        assertIsConfigured()
        internalScope.launch {
            viewabilityTrackingEventManager?.viewabilityUpdated(viewabilityStatus)
            viewabilityChangedListeners.forEach { function -> function(viewabilityStatus) }
        }
    }

    override fun playbackProgressedToTime(time: Long) {
        assertIsConfigured()
        viewabilityTrackingEventManager?.playbackProgressedToTime(time)
    }

    override fun setAdViewController(adViewController: SASAdViewController) {
        this.adViewController = adViewController
    }

    // Uses the injected factory when one was given; otherwise it builds the default manager,
    // passing this controller, and the result replaces any earlier manager.
    override fun setupViewabilityManager(view: View) {
        assertIsConfigured()
        internalScope.launch {
            viewabilityManager = viewabilityManagerFactory?.let { factory ->
                factory(view)
            } ?: run {
                SCSViewabilityManager.fromDefaultReferenceView(context, view, this@SASAdLifecycleControllerImpl)
            }
        }
    }

    // The viewability manager is started before the tracking event manager; either is skipped
    // while still null.
    override fun startViewabilityTracking() {
        assertIsConfigured()
        internalScope.launch {
            viewabilityManager?.startViewabilityTracking()
            viewabilityTrackingEventManager?.startViewabilityTracking()
        }
    }


    // The tracking event manager is always stopped; the viewability manager is stopped only when
    // the flag is true, so monitoring can continue while event tracking pauses.
    override fun stopViewabilityTracking(stopViewabilityMonitoringAsWell: Boolean) {
        assertIsConfigured()
        internalScope.launch {
            if (stopViewabilityMonitoringAsWell) {
                viewabilityManager?.stopViewabilityTracking()
            }
            viewabilityTrackingEventManager?.stopViewabilityTracking()
        }
    }

    // Click pixels fire first, then the remote log, then the view controller is told, all in one
    // queued block; the view controller must already be set.
    override fun trackClick() {
        internalScope.launch {
            currentBaseAd?.let { ad ->
                ad.clickPixelUrls?.let {
                    firePixels(it.iterator())
                }
            }
            remoteLoggerManager.logAdClicked()
            adViewController.onAdClicked()
        }
    }

    // Unloads the view synchronously on the caller's thread, then releases the internal
    // dispatcher.
    override fun unloadAd(placeholderView: View?) {
        adViewController.unloadAd(placeholderView)
        // Already queued work still runs; the thread ends once it is done.
        internalDispatcher.close()
    }

}
