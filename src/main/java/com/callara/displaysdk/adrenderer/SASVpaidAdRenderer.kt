/*
 * Hosts a VPAID player page in a web view and turns the events it reports into ad lifecycle calls,
 * tracking, Open Measurement session calls and button changes. renderAd builds the view tree,
 * loads the player with the ad's parameters and URL, then suspends on a rendezvous channel until
 * the player reports that it loaded, its duration or an error; only after that are the close
 * controller and the controls wired up. The player signals events by loading URLs with the
 * sasvpaid scheme, which processVpaidEvent dispatches by host to the process methods. The renderer
 * drives the player back by evaluating JavaScript such as play, pause and mute. Two state
 * machines, expandState and playerState, decide which buttons updateUI shows, and calls that need
 * the lifecycle controller before onAdLifecycleConfigured are queued in a deferred task executor.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.ALIGN_PARENT_TOP

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants.VideoEvent.*
import com.callara.displaysdk.coresdkdisplay.util.SCSStringUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil
import com.callara.displaysdk.model.SASAudioMode
import com.callara.displaysdk.model.SASVpaidAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseControllerImpl
import com.callara.displaysdk.uicomponent.fullscreenbutton.SASFullscreenButton
import com.callara.displaysdk.uicomponent.fullscreenbutton.SASFullscreenController
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteButton
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController
import com.callara.displaysdk.util.SASConstants
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import com.callara.displaysdk.util.deferredtask.SASDeferredTaskExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Renders a VPAID ad in an [android.webkit.WebView].
 */
internal class SASVpaidAdRenderer(
    private val vpaidAd: SASVpaidAd,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackController: SCSCustomerFeedbackController?,
    private val configuration: SASAdRendererConfiguration,
    private val webViewWrapperFactory: suspend (Context, (url: String) -> Boolean) -> SASWebViewHandler = ::createWebViewHandler,
    private val videoCloseControllerFactory: (context: Context,
                                              videoDurationMs: Long,
                                              adCountDownMs: Long,
                                              shouldAutoClose: Boolean) -> SASVideoCloseController = ::SASVideoCloseControllerImpl,
    private val fullscreenControllerFactory: (Context) -> SASFullscreenController = { SASFullscreenButton(it) },
    private val muteControllerFactory: (Context) -> SASMuteController = { SASMuteButton(it) },
    private val audioManagerRingerModeHandler: (Context?) -> Int? = { context ->
        (context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.ringerMode
    }
):
    SASAdRenderer,
    SASAdLifecycleController.StateChangeListener,
    SASVideoCloseController.SASVideoCloseControllerListener,
    SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener {

    // Event names are matched against the host part of the player's URL, so each must equal the
    // string the player page sends exactly; VPAID_URL_SCHEME is the scheme that marks such URLs.
    companion object {
        private const val VPAID_URL_SCHEME = "sasvpaid"

        private const val VPAID_AD_VIDEO_START = "AdVideoStart"
        private const val VPAID_AD_VIDEO_COMPLETE = "AdVideoComplete"
        private const val VPAID_AD_PLAYING_EVENT = "AdPlaying"
        private const val VPAID_AD_PAUSED_EVENT = "AdPaused"
        private const val VPAID_AD_LOADED_EVENT = "AdLoaded"
        private const val VPAID_AD_STARTED_EVENT = "AdStarted"
        private const val VPAID_AD_CLICK_THRU = "AdClickThru"
        private const val VPAID_AD_SKIPPED = "AdSkipped"
        private const val VPAID_AD_DURATION_CHANGE_EVENT = "AdDurationChange"
        private const val VPAID_AD_VOLUME_CHANGE = "AdVolumeChange"
        private const val VPAID_AD_ERROR_EVENT = "AdError"
        private const val VPAID_AD_CURRENT_TIME = "sasCurrentTime"
        private const val VPAID_AD_IMPRESSION_EVENT = "AdImpression"
        private const val VPAID_AD_MIDPOINT_EVENT = "AdVideoMidpoint"
        private const val VPAID_AD_THIRD_QUARTILE_EVENT = "AdVideoThirdQuartile"
        private const val VPAID_AD_FIRST_QUARTILE_EVENT = "AdVideoFirstQuartile"
        private const val VPAID_AD_USER_CLOSED = "AdUserClose"
    }

    // Tells callers that this renderer honours setMuted.
    override val supportsMute = true

    // Set once in renderAd; onAdViewExpanded reads it to query the ringer mode when the audio mode
    // is AUTO.
    private var context: Context? = null
    // Built in renderAd and returned as the ad view; it intercepts the back key and holds focus
    // while expanded.
    private lateinit var rootLayout: ViewGroup
    // Top-right container for the customer feedback button and, when there is no fullscreen
    // button, the close button.
    private lateinit var buttonsLayout : LinearLayout
    // Null until renderAd creates it, so the safe calls skip any JavaScript requested before then.
    private var webViewWrapper: SASWebViewHandler? = null
    // Created in renderAd only after the rendezvous returns, because its countdown needs the
    // duration the player reported.
    private lateinit var videoCloseController: SASVideoCloseController
    private lateinit var fullscreenButton: SASFullscreenController
    // The web view's parent layout; it is passed to startSession and to every getSession call for
    // the Open Measurement session.
    private lateinit var measuredView: View
    // Mirrors the player's mute state as reported by AdVolumeChange; setMuted does not change it,
    // it only asks the player, which then reports back.
    private var isMuted = true

    // COLLAPSED is inline and EXPANDED is fullscreen. TRANSITIONING is set while an expand or
    // close is pending, and in it updateUI hides every button.
    private enum class ExpandState {
        COLLAPSED, EXPANDED, TRANSITIONING
    }

    /**
     * Advertisement lifecycle controller instance.
     */
    private var adLifecycleController: SASAdLifecycleController? = null

    /**
     * Flag to know if the renderAd method has already been called.
     */
    private var isRenderAdAlreadyCalled = false

    /**
     * Flag to know if "Impression" event has already been counted.
     */
    private var impressionIsCounted = false

    /**
     * Current playback position in ms
     */
    internal var currentPosition: Long = 0L

    /**
     * Current expansion state of the ad view.
     */
    private var expandState = ExpandState.COLLAPSED

    // Player state as seen from its events: LOADING until renderAd finishes, READY once rendering
    // completes, then PLAYING, PAUSED and COMPLETED from the start, playing, paused and complete
    // events.
    private enum class PlayerState {
        LOADING, READY, PLAYING, PAUSED, COMPLETED
    }

    private var playerState = PlayerState.LOADING

    /**
     * Rendezvous channel for the VPAID events: loaded, error, and durationchanged
     */
    private val renderAdRendezVous = Channel<Exception?>()

    /**
     * Keep list of operations delayed after this renderer initialization and before it's full attachment to ad view.
     */
    private val deferredTaskExecutor = SASDeferredTaskExecutor()

    // Makes sure the AdSkipped event closes the ad view only once.
    private var isSkipped = false
    // True between a reported onAudioPlaybackStart and its matching onAudioPlaybackStop, so the
    // two calls alternate.
    private var startAudioPlaybackLifecycleCalled = false

    /**
     * Mute the playback
     *
     * @param isMuted if the playback should be muted
     * @param trackEvents unused
     */
    override fun setMuted(isMuted: Boolean, trackEvents: Boolean) {
        // trackEvents is ignored; mute tracking is sent when the player reports AdVolumeChange
        // instead.
        setMuted(isMuted)
    }

    private fun setMuted(isMuted: Boolean) {
        // Runs on the main thread, where web view calls must be made; isMuted stays unchanged
        // until the player confirms the new state through AdVolumeChange.
        CoroutineScope(Dispatchers.Main).launch {
            val script = if(isMuted) {
                "instance.mute();"
            } else {
                "instance.unmute();"
            }
            webViewWrapper?.evaluateJavascript(script)
        }
    }

    // Stays -1 when no duration arrives or the value is not a number; for example "30.5" stores
    // 30.5 seconds, which later becomes a 30500 ms duration.
    private var adDuration: Float = -1.0f // in seconds, updated by the duration change event

    // The last raw status received, replayed when the feedback dialog opens or closes so that
    // playback follows the dialog.
    private var lastViewabilityStatus: SCSViewabilityStatus? = null
    private var customerFeedbackDialogShown = false
    // Set the first time the player enters PLAYING; onDestroy reports a skip only when it is true
    // and playback did not complete.
    private var playbackHasStarted = false

    // Stays null when the mute button is disabled in the configuration.
    private var muteController: SASMuteController? = null

    // Acts only when a lifecycle controller is attached. TRANSITIONING hides the buttons until
    // onAdViewExpanded or onAdViewFailedToExpand sets the final state.
    private fun expandRequested() {
        adLifecycleController?.let { controller ->
            setExpandState(ExpandState.TRANSITIONING)
            controller.expandAdView()
        }
    }

    private fun isVpaidEvent(url: String): Boolean {
        val uri: Uri = Uri.parse(url)
        val scheme = uri.scheme
        return  scheme.equals(VPAID_URL_SCHEME, ignoreCase = true)
    }

    // Calls onAudioPlaybackStart when the player is unmuted and playing and no start has been
    // reported yet. Calls onAudioPlaybackStop when that condition stops holding after a start. Any
    // other combination does nothing; for example, unmuting while paused reports nothing until
    // AdPlaying arrives.
    private fun monitorAudioPlaybackChange() {
        adLifecycleController?.let { controller ->
            CoroutineScope(Dispatchers.Main).launch {
                val shouldEnablePlayback = !isMuted && playerState == PlayerState.PLAYING
                if(shouldEnablePlayback && !startAudioPlaybackLifecycleCalled) {
                    startAudioPlaybackLifecycleCalled = true
                    controller.onAudioPlaybackStart()
                } else if (!shouldEnablePlayback && startAudioPlaybackLifecycleCalled) {
                    startAudioPlaybackLifecycleCalled = false
                    controller.onAudioPlaybackStop()
                }
            }
        }
    }

    // Only asks the player to pause; playerState changes when the player answers with AdPaused.
    private fun pause() {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript("instance.pause();")
        }
    }

    // Reached from the AdImpression event and from the delayed path after AdVideoStart, and the
    // flag lets only the first caller through. The queued task returns false while no lifecycle
    // controller is set; otherwise it reports the impression to the controller and to the Open
    // Measurement session.
    internal fun performImpressionTasks() {
        // The impression is counted only once.
        if (!impressionIsCounted) {
                impressionIsCounted = true

                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.onImpression() ?: return@SASDeferredTask false
                    openMeasurementManager.getSession(measuredView)?.onImpression()
                    true
                })
        }
    }

    // Only asks the player to play; playerState changes when the player answers with AdPlaying.
    private fun play() {
        CoroutineScope(Dispatchers.Main).launch {
            webViewWrapper?.evaluateJavascript("instance.play();")
        }
    }


    // eventValue is the click URL: the code of an AdClickThru event or, for non-event URLs, the
    // whole URL. Click and time-to-click tracking and the Open Measurement interaction are sent
    // only when the controller reports that it handled the click.
    internal fun processAdClickThruEvent(eventValue: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            val controller = adLifecycleController
                ?: return@launch

            val clickHandled = controller.onAdClicked(eventValue)
            if (clickHandled) {
                controller.onVideoEvent(CLICK, currentPosition)
                controller.onVideoEvent(TIME_TO_CLICK, currentPosition)
                val videoSession = openMeasurementManager.getSession(measuredView)
                videoSession?.onVideoUserInteraction()
            }
        }
    }

    // COMPLETE is tracked at the last known position. COMPLETED then stops viewability tracking
    // and position polling, and the close controller is told that the video ended. The final audio
    // check reports a stop if audio had started.
    internal fun processAdCompleteEvent() {
        adLifecycleController?.onVideoEvent(COMPLETE, currentPosition)

        setPlayerState(PlayerState.COMPLETED)
        setVpaidPositionMonitoringEnabled(false)

        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoComplete()

        CoroutineScope(Dispatchers.Main).launch {
            videoCloseController.onVideoEnded()
        }

        monitorAudioPlaybackChange()
    }

    // The player sends seconds as text, so "12.5" becomes 12500 ms, while a non-numeric value sets
    // -1. Each update reaches the close controller as PLAYING progress, which drives its
    // countdown.
    internal fun processAdCurrentTimeEvent(eventValue: String) {
        val newPosition = eventValue.toFloatOrNull()

        if(newPosition != null) {
            currentPosition = (newPosition * 1000).toLong()
        } else {
            currentPosition = -1
        }

        CoroutineScope(Dispatchers.Main).launch {
            videoCloseController.onPlaybackProgressToTime(
                SASVideoCloseController.PlaybackStatus.PLAYING,
                currentPosition
            )
        }
    }

    // Stores the duration in seconds, or -1 when it cannot be read, and wakes renderAd if it is
    // still waiting on the channel.
    internal suspend fun processAdDurationChangeEvent(eventValue: String) {
        val durationS = eventValue.toFloatOrNull() ?: -1.0f
        adDuration = durationS
        SASLog.logDebug("SASVpaidAdRenderer", "got duration from VPAID ad: ${durationS}")
        try {
            // The channel has no buffer, so send suspends until renderAd receives. Once renderAd
            // has closed the channel, send throws and the exception is swallowed here.
            renderAdRendezVous.send(null)
        } catch (e: Exception) {
            // Guard against closed channels
        }
    }

    // Blank error text becomes "unknown". The exception goes to renderAd, which throws it, so an
    // error that arrives before the rendezvous fails the rendering.
    internal suspend fun processAdErrorEvent(eventValue: String) {
        val error = eventValue.ifBlank { "unknown" }
        try {
            renderAdRendezVous.send(Exception("Vpaid ad error : $error"))
        } catch (e: Exception) {
            // Guard against closed channels
        }
    }

    internal fun processAdFirstQuartileEvent() {
        adLifecycleController?.onVideoEvent(FIRST_QUARTILE, currentPosition)
        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoFirstQuartile()
    }

    // Queues the lifecycle notifications until a controller is attached, then starts the Open
    // Measurement session on measuredView before waking renderAd.
    internal suspend fun processAdLoadedEvent() {
        deferredTaskExecutor.addTask(SASDeferredTask {
            // The queued task returns false when no controller is set yet; otherwise it posts the
            // loaded, close-button and visibility notifications to the main thread.
            val controller = adLifecycleController ?: return@SASDeferredTask false
            CoroutineScope(Dispatchers.Main).launch {
                controller.onAdLoaded()
                notifyAdLoaded(controller)
                controller.onCloseButtonVisibilityChange(isVisible = true)
                controller.onAdViewVisibilityChanged(true)
            }
            true
        })

        // The event handlers reach the session started here through getSession on the same
        // measuredView.
        val videoSession = openMeasurementManager.startSession(
            measuredView,
            vpaidAd.adVerifications,
            true,
            false,
            remoteLoggerManager
        )
        videoSession?.onVideoAdLoaded(configuration.closeButtonCountDownDuration.toFloat(), true)

        // renderAd waits for this, unless a duration change or error event arrives first
        delay(2000)
        // Sending after the delay lets a duration change that arrives within two seconds of
        // loading reach renderAd first. In that case the channel is already closed and this send
        // fails silently. Each event runs in its own coroutine, so the delay blocks no other
        // event.
        try {
            renderAdRendezVous.send(null)
        } catch (e: Exception) {
            // Guard against closed channels
        }
    }

    internal fun processAdMidPointEvent() {
        adLifecycleController?.onVideoEvent(MIDPOINT, currentPosition)
        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoMidPoint()
    }

    // PAUSED stops viewability tracking and position polling, and the close controller receives
    // PAUSED progress at the current position.
    internal fun processAdPausedEvent() {
        setPlayerState(PlayerState.PAUSED)
        setVpaidPositionMonitoringEnabled(false)
        adLifecycleController?.onVideoEvent(PAUSE, currentPosition)

        CoroutineScope(Dispatchers.Main).launch {
            videoCloseController.onPlaybackProgressToTime(
                SASVideoCloseController.PlaybackStatus.PAUSED,
                currentPosition
            )
        }

        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoPaused()
        monitorAudioPlaybackChange()
    }

    // Every AdPlaying is tracked as RESUME and as an Open Measurement resume; the start itself is
    // tracked by AdVideoStart.
    internal fun processAdPlayingEvent() {
        setPlayerState(PlayerState.PLAYING)
        setVpaidPositionMonitoringEnabled(true)
        adLifecycleController?.onVideoEvent(RESUME, currentPosition)
        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoResumed()
        monitorAudioPlaybackChange()
    }

    internal fun processAdSkippedEvent() {
        if(!isSkipped) {
            isSkipped = true
            // Closes the ad view with true on the first skip; later skip events are ignored.
            adLifecycleController?.closeAdView(true)
        }
    }

    internal fun processAdThirdQuartileEvent() {
        adLifecycleController?.onVideoEvent(THIRD_QUARTILE, currentPosition)
        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVideoThirdQuartile()
    }

    // Tracks START, turns on position polling and marks PLAYING. It then gives Open Measurement
    // the duration from AdDurationChange (-1 if none came) and a volume of 0 or 1 taken from
    // isMuted. The impression follows 500 ms later unless AdImpression already counted it.
    internal suspend fun processAdVideoStartEvent() {
        adLifecycleController?.onVideoEvent(START, currentPosition)
        setVpaidPositionMonitoringEnabled(true)

        setPlayerState(PlayerState.PLAYING)

        val session = openMeasurementManager.getSession(measuredView)
        session?.onVideoStart(
            adDuration,
            if(isMuted) 0f else 1f
        )


        // wait 0.5s before counting impression
        delay(500)
        performImpressionTasks()

    }

    internal fun processAdVolumeChange(eventValue: String) {
        // The code value is the muted flag: "true" in any letter case mutes, and anything else,
        // including an empty value, unmutes. isMuted and the mute icon follow it, and the MUTE or
        // UNMUTE tracking waits in the deferred queue until a controller exists.
        val newValue = eventValue.toBoolean()
        isMuted = newValue
        muteController?.isMuted = newValue

        deferredTaskExecutor.addTask(SASDeferredTask {
            adLifecycleController?.onVideoEvent(
                if (isMuted) MUTE else UNMUTE,
                currentPosition
            ) ?: return@SASDeferredTask false
            true
        })

        val videoSession = openMeasurementManager.getSession(measuredView)
        videoSession?.onVolumeChange(
            if(isMuted) 0f else 1f
        )
        monitorAudioPlaybackChange()
    }

    /**
     * Process back button event
     *
     * @return true if event processed, false else.
     */
    private fun processBackButtonEvent(): Boolean {
        // Only an expanded ad consumes the back key. With a fullscreen button enabled it closes
        // the expanded view; without one it swallows the key until the close controller allows
        // closing. A collapsed ad lets the key pass.
        if (expandState == ExpandState.EXPANDED) {
            if (configuration.isFullscreenButtonEnabled) {
                onCloseRequested()
                return true
            } else if(!videoCloseController.isAdClosable()) {
                return true // Ignore back button while the ad is not closable
            }
        }
        return false
    }

    private fun processVpaidEvent(url: String) {
        val uri = Uri.parse(url)
        val type = uri.host
        val code = uri.getQueryParameter("code") ?: ""
        CoroutineScope(Dispatchers.Main).launch {

            when (type) {
                // events request from js
                VPAID_AD_VOLUME_CHANGE -> processAdVolumeChange(
                    code
                )
                VPAID_AD_CURRENT_TIME -> processAdCurrentTimeEvent(
                    code
                )
                VPAID_AD_LOADED_EVENT -> processAdLoadedEvent()
                VPAID_AD_ERROR_EVENT -> processAdErrorEvent(code)
                VPAID_AD_DURATION_CHANGE_EVENT -> processAdDurationChangeEvent(code)
                VPAID_AD_CLICK_THRU -> processAdClickThruEvent(code)
                VPAID_AD_SKIPPED -> processAdSkippedEvent()
                VPAID_AD_VIDEO_START -> processAdVideoStartEvent()
                VPAID_AD_PLAYING_EVENT -> processAdPlayingEvent()
                VPAID_AD_PAUSED_EVENT -> processAdPausedEvent()
                VPAID_AD_VIDEO_COMPLETE -> processAdCompleteEvent()
                VPAID_AD_IMPRESSION_EVENT -> performImpressionTasks()
                VPAID_AD_MIDPOINT_EVENT -> processAdMidPointEvent()
                VPAID_AD_THIRD_QUARTILE_EVENT -> processAdThirdQuartileEvent()
                VPAID_AD_FIRST_QUARTILE_EVENT -> processAdFirstQuartileEvent()
                // AdUserClose and unknown event names are ignored.
                VPAID_AD_USER_CLOSED -> {}
                else -> {}
            }
        }
    }

    private fun setExpandState(value: ExpandState) {
        // A repeated value is ignored, so updateUI runs only on real changes.
        if (expandState != value) {
            expandState = value
            updateUI()
        }
    }

    private fun setPlayerState(value: PlayerState) {
        // A repeated value is ignored. PLAYING starts viewability tracking and marks that playback
        // began, while PAUSED and COMPLETED stop the tracking.
        if (playerState != value) {
            playerState = value
            updateUI()
            when (value) {

                PlayerState.PLAYING -> {
                    adLifecycleController?.startViewabilityTracking()
                    playbackHasStarted = true
                }

                PlayerState.PAUSED -> {
                    adLifecycleController?.stopViewabilityTracking(false)
                }

                PlayerState.COMPLETED -> {
                    adLifecycleController?.stopViewabilityTracking(false)
                }

                // No action for these states
                PlayerState.LOADING -> {}
                PlayerState.READY -> {}
            }
        }
    }

    private fun setVpaidPositionMonitoringEnabled(enabled: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            val enabledStr = if (enabled) {
                "true"
            } else {
                "false"
            }

            val code = "setPlayerPositionMonitoringEnabled(${enabledStr});"
            webViewWrapper?.evaluateJavascript(code)
        }
    }

    // Reads videoCloseController and fullscreenButton, which renderAd sets before its final
    // setPlayerState call. TRANSITIONING hides everything. COLLAPSED uses small buttons, shows
    // close only when the skippable mode is ALWAYS, and shows feedback unless it is NEVER.
    // EXPANDED uses regular buttons, hides close only for NEVER, and shows feedback only for
    // ALWAYS. Both states hide the mute icon once playback has completed.
    private fun updateUI() {
        when (expandState) {
            ExpandState.TRANSITIONING -> {
                videoCloseController.hideCloseButton()
                muteController?.hideMuteIcon()
                customerFeedbackController?.hideCustomerFeedbackButton()
            }

            ExpandState.COLLAPSED -> {
                val buttonSize = SCSButtonSize.SMALL

                videoCloseController.setCloseButtonSize(buttonSize)
                when (configuration.skippableMode) {
                    SASAdRendererConfiguration.SkippableMode.ALWAYS -> videoCloseController.showCloseButton()
                    else -> videoCloseController.hideCloseButton()
                }

                fullscreenButton.isFullscreen = false

                muteController?.setMuteButtonSize(buttonSize)
                when (playerState) {
                    PlayerState.COMPLETED -> muteController?.hideMuteIcon()
                    // Note: we take priority on mute and hide the mute button on completion
                    PlayerState.LOADING,
                    PlayerState.READY ,
                    PlayerState.PLAYING,
                    PlayerState.PAUSED -> muteController?.showMuteIcon()
                }


                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.NEVER -> customerFeedbackController?.hideCustomerFeedbackButton()
                    else -> customerFeedbackController?.showCustomerFeedbackButton()
                }
                customerFeedbackController?.setCustomerFeedbackButtonSize(buttonSize)
            }

            ExpandState.EXPANDED -> {
                val buttonSize = SCSButtonSize.REGULAR

                videoCloseController.setCloseButtonSize(buttonSize)
                when (configuration.skippableMode) {
                    SASAdRendererConfiguration.SkippableMode.NEVER -> videoCloseController.hideCloseButton()
                    else -> videoCloseController.showCloseButton()
                }

                fullscreenButton.isFullscreen = true

                muteController?.setMuteButtonSize(buttonSize)
                when (playerState) {
                    PlayerState.COMPLETED -> muteController?.hideMuteIcon()
                    else -> muteController?.showMuteIcon()
                }

                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.ALWAYS -> customerFeedbackController?.showCustomerFeedbackButton()
                    else -> customerFeedbackController?.hideCustomerFeedbackButton()
                }
                customerFeedbackController?.setCustomerFeedbackButtonSize(buttonSize)
            }
        }
    }

    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        // Registers for viewability and state changes, then runs the deferred tasks that were
        // queued while no controller existed.
        this.adLifecycleController = adLifecycleController
        adLifecycleController.viewabilityChangedListeners.add(this::onViewabilityStatusChanged)
        adLifecycleController.stateChangeListenerList.add(this)

        deferredTaskExecutor.executeTasks()
    }

    override fun onAdViewCollapsed() {
        // Resets the button containers' padding to zero before the collapsed buttons are restored.
        buttonsLayout.setPadding(0, 0, 0, 0)
        fullscreenButton.fullscreenButtonView.setPadding(0, 0, 0, 0)

        setExpandState(ExpandState.COLLAPSED)

        // Expanded state allows sound on VPAID player.
        // We must disable sound back when collapsed.
        setMuted(true)

        // Collapse and exit-fullscreen tracking and the Open Measurement fullscreen flag apply
        // only when the fullscreen button is enabled.
        if (configuration.isFullscreenButtonEnabled) {
            adLifecycleController?.onVideoEvent(
                videoEvent = PLAYER_COLLAPSE,
                time = currentPosition
            )
            adLifecycleController?.onVideoEvent(
                videoEvent = EXIT_FULLSCREEN,
                time = currentPosition
            )
            val videoSession = openMeasurementManager.getSession(measuredView)
            videoSession?.onVideoFullScreen(false)
        }
    }

    override fun onAdViewExpanded() {
        setExpandState(ExpandState.EXPANDED)

        // Chooses the sound state for expansion. With the mute button disabled the player is
        // unmuted. Otherwise ON unmutes and MUTED mutes, while AUTO mutes when the ringer is
        // silent, on vibrate or unknown; for example, RINGER_MODE_NORMAL unmutes.
        val isMuted = if (configuration.isMuteButtonEnabled) {
            when (vpaidAd.audioMode) {
                SASAudioMode.ON -> false
                SASAudioMode.MUTED -> true
                SASAudioMode.AUTO -> {
                    // unmuted, unless the device is in silent or vibrate mode or the ringer mode is unknown
                    audioManagerRingerModeHandler(context).let {
                        it == AudioManager.RINGER_MODE_SILENT || it == AudioManager.RINGER_MODE_VIBRATE || it == null
                    }

                }
            }
        } else {
            false
        }


        setMuted(isMuted)
        if (configuration.isFullscreenButtonEnabled) {
            adLifecycleController?.onVideoEvent(
                videoEvent = PLAYER_EXPAND,
                time = currentPosition
            )
            adLifecycleController?.onVideoEvent(
                videoEvent = FULLSCREEN,
                time = currentPosition
            )
            val videoSession = openMeasurementManager.getSession(measuredView)
            videoSession?.onVideoFullScreen(true)
        }
    }

    override fun onAdViewFailedToExpand(e: Exception) {
        // Falls back to COLLAPSED so that the inline buttons reappear after the TRANSITIONING
        // state set by expandRequested.
        setExpandState(ExpandState.COLLAPSED)
    }

    override fun onCloseRequested() {
        // From the expanded state, TRANSITIONING hides the buttons while the close runs; without a
        // controller nothing happens.
        adLifecycleController?.let { controller ->
            if (expandState == ExpandState.EXPANDED) setExpandState(ExpandState.TRANSITIONING)
            controller.closeAdView()
        }
    }

    override fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean) {
        // Replaying the last status lifts the forced non-viewable status so the player can resume.
        // When the user asked to close, the ad is unloaded with the feedback placeholder view.
        customerFeedbackDialogShown = false

        lastViewabilityStatus?.let { viewabilityStatus ->
            onViewabilityStatusChanged(viewabilityStatus)
        }

        if (shouldCloseAd) adLifecycleController?.unloadAd(customerFeedbackController?.placeholderView)
    }

    override fun onCustomerFeedbackDialogShow() {
        // Replaying the last status while the flag is set forces a non-viewable status, which
        // pauses the player.
        customerFeedbackDialogShown = true

        lastViewabilityStatus?.let { viewabilityStatus ->
            onViewabilityStatusChanged(viewabilityStatus)
        }
    }

    override fun onDestroy() {
        SASLog.logDebug("SASVpaidAdRenderer", "open measurement onDestroy called for SASVpaidAdRenderer")

        // Cleanup runs only if renderAd created a web view. Playback that started but never
        // completed is reported as SKIP, queued like other tracking, and to Open Measurement
        // before the session stops. The web view is destroyed on the main thread.
        webViewWrapper?.let { wrapper ->
            if (playbackHasStarted && playerState != PlayerState.COMPLETED) {
                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.onVideoEvent(
                        videoEvent = SKIP,
                        time = currentPosition
                    ) ?: return@SASDeferredTask false
                    true
                })

                val videoSession = openMeasurementManager.getSession(measuredView)
                videoSession?.onVideoSkipped()
            }

            val session = openMeasurementManager.getSession(measuredView)
            session?.stopSession()

            CoroutineScope(Dispatchers.Main).launch {
                wrapper.onDestroy()
            }
        }

        // Balances an earlier onAudioPlaybackStart before the controller is dropped; after this,
        // queued tasks and handlers find no controller.
        if(startAudioPlaybackLifecycleCalled) {
            adLifecycleController?.onAudioPlaybackStop()
        }
        adLifecycleController = null
    }

    internal fun onViewabilityStatusChanged( viewabilityStatus: SCSViewabilityStatus) {
        // Stores the raw status for replay. Unless playback completed, a viewable status with a
        // percentage of at least 0.5 plays and anything else pauses; for example, 0.4 pauses. The
        // audio check then reports a start or stop against the current state.
        lastViewabilityStatus = viewabilityStatus
        var vs = viewabilityStatus
        if(customerFeedbackDialogShown) {
            // While the feedback dialog is shown, the ad is considered not viewable
            vs = SCSViewabilityStatus(
                false,
                0.0,
                Rect(0, 0, 0, 0)
            )
        }

        // Refocusing the root while expanded keeps back-key events reaching its dispatchKeyEvent.
        CoroutineScope(Dispatchers.Main).launch {
            if (expandState == ExpandState.EXPANDED)
                rootLayout.requestFocus()
        }

        if(playerState != PlayerState.COMPLETED) {
            if(vs.isViewable && vs.percentage >= 0.5) {
                play()
            } else {
                pause()
            }
        }

        monitorAudioPlaybackChange()

    }


    // May run only once; a second call throws. Builds the views on the main thread, then suspends
    // until the player reports loading, a duration or an error, and throws that error after
    // closing the channel. Returns rootLayout muted and in the READY state.
    override suspend fun renderAd(context: Context): View? {

        /* renderAd can be called only once */
        if(isRenderAdAlreadyCalled){
            throw Exception("SASVpaidAdRenderer is not designed to support more than one rendering")
        }
        isRenderAdAlreadyCalled = true

        this.context = context

        /* Load player in the webView */
        return withContext(Dispatchers.Main) {

            rootLayout = object : RelativeLayout(context) {
                // Only the release of the back key is offered to processBackButtonEvent; other
                // keys, and back events it declines, take the normal path.
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    // back key handling is delegated to the renderer
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && processBackButtonEvent()) {
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }
            }.also { layout ->
                layout.isFocusable = true
                layout.isFocusableInTouchMode = true
                // While expanded, any loss of focus is answered by taking it back, so the back key
                // keeps arriving here.
                layout.setOnFocusChangeListener { _, hasFocus ->
                    if (expandState == ExpandState.EXPANDED && !hasFocus) {
                        rootLayout.requestFocus()
                    }
                }
                // Below API 35 the layout dispatches the root window insets again on each layout
                // change, so the inset listeners on the buttons see current values. A null
                // rootWindowInsets skips that pass.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        val rootWindowInsets = layout.rootWindowInsets ?: return@addOnLayoutChangeListener // root insets may not be available
                        layout.dispatchApplyWindowInsets(rootWindowInsets)
                    }
                }
            }

            /* Layout holding the buttons, placed at the top right corner. */
            buttonsLayout = LinearLayout(context)

            // The callback returns true for every URL. VPAID events go to the dispatcher, and any
            // other URL is handled as a click-through.
            webViewWrapper = webViewWrapperFactory(
                context,
            ) { url ->
                if (isVpaidEvent(url)) {
                    processVpaidEvent(url)
                } else {
                    // click through event
                    processAdClickThruEvent(url)
                }
                true
            }

            val playerUrl = SASConstants.Vpaid.VPAID_PLAYER_URL.url

            webViewWrapper?.let { webView ->
                webView.loadUrl(playerUrl)
                remoteLoggerManager.mediaStartLoading()
                // Both values are embedded in single-quoted JavaScript strings, so unescaped
                // single quotes are escaped first; missing ad parameters become an empty string.
                val params = vpaidAd.adParameters ?: ""
                val code = "loadPlayer({params:'" +
                        SCSStringUtil.escapeUnescapedSingleQuotes(params) +
                        "', url:'" + SCSStringUtil.escapeUnescapedSingleQuotes(vpaidAd.vpaidUrl) + "'});"


                webView.evaluateJavascript(code)

                // Parent of the webView, used as the measured view.
                val webViewParent = RelativeLayout(context)
                webViewParent.addView(webView.webView, LayoutParams(MATCH_PARENT, MATCH_PARENT))

                rootLayout.addView(webViewParent, LayoutParams(MATCH_PARENT, MATCH_PARENT))
                // Assigned only when a web view exists; the Open Measurement calls that follow
                // rely on it.
                measuredView = webViewParent
            }

            // Fullscreen toggles map onto expand and close: entering fullscreen while collapsed
            // requests expansion, and leaving it while expanded requests a close. Other
            // combinations, such as any toggle during TRANSITIONING, are ignored.
            fullscreenButton = fullscreenControllerFactory(context).also {
                it.fullscreenControllerListener = { isFullscreen ->
                    if (isFullscreen && expandState == ExpandState.COLLAPSED) expandRequested()
                    if(!isFullscreen && expandState == ExpandState.EXPANDED) onCloseRequested()
                }
            }

            if (configuration.isMuteButtonEnabled) {
                muteController = muteControllerFactory(context).also {
                    // Toggles from isMuted, which changes only when the player reports
                    // AdVolumeChange.
                    it.muteControllerListener = {
                        setMuted(!isMuted)
                    }
                }
                rootLayout.addView(muteController?.view)
                SCSUiUtil.setOnApplyWindowInsetsListener(muteController!!.view, SCSUiUtil.Position.BOTTOM_RIGHT)
            }


            val buttonsLayoutParams = RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
            buttonsLayoutParams.addRule(ALIGN_PARENT_TOP)
            buttonsLayoutParams.addRule(ALIGN_PARENT_RIGHT)
            rootLayout.addView(buttonsLayout, buttonsLayoutParams)

            // Apply window insets to the buttons layout while expanded
            SCSUiUtil.setOnApplyWindowInsetsListener(
                buttonsLayout,
                SCSUiUtil.Position.TOP_RIGHT,
                { expandState == ExpandState.EXPANDED }
            )


            // Suspends until the first send from AdLoaded (two seconds after loading),
            // AdDurationChange or AdError. A non-null value is an error and is thrown. The channel
            // is closed on both paths, so later sends fail instead of suspending forever.
            try {
                renderAdRendezVous.receive()?.let { throw it }
            } catch (error: Throwable) {
                // close the channel before propagating the error
                renderAdRendezVous.close()
                throw error
            }

            renderAdRendezVous.close()

            customerFeedbackController?.customerFeedbackControllerListener =
                this@SASVpaidAdRenderer
            // The feedback button joins the top-right container only when a feedback controller
            // was supplied.
            customerFeedbackController?.let { buttonsLayout.addView(it.customerFeedbackButtonView) }

            // The duration converts seconds to ms and keeps -1 for unknown: -1.0 s gives -1000,
            // which is raised to -1. When the skippable mode is NEVER, -100 replaces the
            // configured countdown.
            videoCloseController = videoCloseControllerFactory(
                context,
                (adDuration * 1000).toLong().coerceAtLeast(-1), //video duration: possibly a fake unknown value (-1) !
                if (configuration.skippableMode != SASAdRendererConfiguration.SkippableMode.NEVER) configuration.closeButtonCountDownDuration else -100,
                configuration.autoCloseWhenVideoEnds
            )

            videoCloseController.videoCloseControllerListener = this@SASVpaidAdRenderer


            // With a fullscreen button, that button sits at the bottom right and the close button
            // is not added here; without one, the close button goes into the top-right container.
            if(configuration.isFullscreenButtonEnabled) {
                rootLayout.addView(fullscreenButton.fullscreenButtonView)
                SCSUiUtil.setOnApplyWindowInsetsListener(fullscreenButton.fullscreenButtonView,
                    SCSUiUtil.Position.BOTTOM_RIGHT, { expandState == ExpandState.EXPANDED }
                )
            } else {
                buttonsLayout.addView(videoCloseController.closeButtonView)
            }

            // Each control that is present is registered with the Open Measurement session as a
            // friendly obstruction, labelled as video controls, close or other.
            openMeasurementManager.getSession(measuredView)?.let { videoSession ->
                if(configuration.isFullscreenButtonEnabled) {
                    videoSession.addFriendlyObstruction(
                        fullscreenButton.fullscreenButtonView,
                        SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS
                    )
                } else {
                    videoSession.addFriendlyObstruction(
                        videoCloseController.closeButtonView,
                        SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.CLOSE_AD
                    )
                }

                customerFeedbackController?.let {
                    videoSession.addFriendlyObstruction(
                        it.customerFeedbackButtonView,
                        SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.OTHER
                    )
                }

                muteController?.let {
                    videoSession.addFriendlyObstruction(
                        it.view,
                        SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS
                    )
                }
            }

            // Reports the media as loaded with its duration in ms, or -1 if unknown.
            remoteLoggerManager.logMediaDidLoad(
                SASLogMediaNode.MediaType.NATIVE,
                SASLogMediaNode.ContainerType.VAST,
                vpaidAd.vpaidUrl,
                -1,
                -1,
                -1,
                (adDuration * 1000).toLong().coerceAtLeast(-1)
            )

            // Rendering begins muted, and sound comes on through expansion or the mute button.
            // READY then runs updateUI for the collapsed state.
            setMuted(true)

            setPlayerState(PlayerState.READY)

            return@withContext rootLayout
        }
    }

}
