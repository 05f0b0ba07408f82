/*
 * Renders a native video ad as an Android view. renderAd builds an ExoPlayer and a RelativeLayout
 * that holds the video layers, the optional sound indicator, mute button and progress bar, the
 * post-video layout, and a top-right row with the feedback and close buttons. It then suspends
 * until the player reports the media ready or fails. After that, ExoPlayer callbacks, viewability
 * updates from the ad lifecycle controller and user taps drive two small state machines,
 * expandState and playerState, whose setters redraw the controls through updateUI. Tracking events
 * go to the lifecycle controller and the Open Measurement session, and those that can arrive
 * before onAdLifecycleConfigured are queued in a deferred task executor.
 */
package com.callara.displaysdk.adrenderer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil
import com.callara.displaysdk.model.SASAudioMode
import com.callara.displaysdk.model.SASNativeVideoAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseControllerImpl
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteButton
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayout
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayoutController
import com.callara.displaysdk.uicomponent.progressbar.SASProgressBar
import com.callara.displaysdk.uicomponent.progressbar.SASProgressBarView
import com.callara.displaysdk.uicomponent.soundindicatoricon.SASSoundIndicatorIcon
import com.callara.displaysdk.uicomponent.soundindicatoricon.SASSoundIndicatorIconView
import com.callara.displaysdk.uicomponent.videolayer.SASVideoLayersController
import com.callara.displaysdk.uicomponent.videolayer.SASVideoLayersControllerImpl
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import com.callara.displaysdk.util.deferredtask.SASDeferredTaskExecutor
import com.callara.displaysdk.vast.SASVastErrorHandler
import com.callara.displaysdk.vast.SASVastErrorHandlerImpl
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Class implementing the [SASAdRenderer] interface to render a [SASNativeVideoAd].
 *
 * @property nativeVideoAd The [SASNativeVideoAd] that will be rendered.
 * @property supportsMute indicates if this renderer can be muted
 */
@Suppress("TooManyFunctions")
class SASNativeVideoAdRenderer constructor(
    internal val nativeVideoAd: SASNativeVideoAd,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    internal val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackController: SCSCustomerFeedbackController?,
    private val configuration: SASAdRendererConfiguration,
    internal val vastErrorHandler: SASVastErrorHandler = SASVastErrorHandlerImpl(remoteLoggerManager),
    private val exoPlayerFactory: (Context) -> ExoPlayer = { context -> ExoPlayer.Builder(context).build() },
    private val videoLayersControllerFactory: (Context, ExoPlayer, SASNativeVideoAd) -> SASVideoLayersController =
        { context, exoPlayer, nativeAd -> SASVideoLayersControllerImpl(context, exoPlayer, nativeAd) },
    private val videoCloseControllerFactory: (Context, Long, Long, Boolean) -> SASVideoCloseController =
        { context, videoDuration, closeButtonCountDownDuration, autoCloseOnVideoEnd ->
            SASVideoCloseControllerImpl(context, videoDuration, closeButtonCountDownDuration, autoCloseOnVideoEnd)
        },
    private val postVideoLayoutControllerFactory: (Context, Boolean) -> SASPostVideoLayoutController =
        { context, expandedAdDirectClickEnabled ->
            SASPostVideoLayout(context, expandedAdDirectClickEnabled)
        },
    private val soundIndicatorIconFactory: (Context) -> SASSoundIndicatorIcon =
        { context -> SASSoundIndicatorIconView(context) },
    private val muteControllerFactory: (Context) -> SASMuteController =
        { context -> SASMuteButton(context) },
    private val progressBarControllerFactory: (Context) -> SASProgressBar =
        { context -> SASProgressBarView(context) },
    internal val progressMonitorTaskPeriod: Long = 250L,
    private val audioManagerRingerModeHandler: (Context?) -> Int? =
        { (it?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.ringerMode }
) : SASAdRenderer, SASAdLifecycleController.StateChangeListener, SASVideoCloseController.SASVideoCloseControllerListener,
    SASPostVideoLayoutController.SASPostVideoLayoutControllerListener, SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener {

    // Built in renderAd on the main thread, and methods that read it rely on renderAd having run
    // first, since reading an unassigned lateinit throws.
    internal lateinit var exoPlayer: ExoPlayer

    // Owns the background and video frame views; its videoFrameLayout is also the key used to look
    // up the Open Measurement session.
    internal lateinit var videoLayersController: SASVideoLayersController

    internal lateinit var videoCloseController: SASVideoCloseController

    // Assigned in renderAd. updateUI reads it and videoCloseController unconditionally, so any
    // state change that triggers updateUI must come after renderAd has assigned both.
    private lateinit var postVideoLayoutController: SASPostVideoLayoutController
    private lateinit var rootLayout: ViewGroup
    // Top-right row holding the customer feedback button, when there is one, followed by the close
    // button.
    private lateinit var buttonsLayout: LinearLayout

    // Null unless configuration.isMuteButtonEnabled; updateUI uses its presence to choose between
    // the mute icon and the sound indicator.
    internal var muteController: SASMuteController? = null

    // Null unless configuration.isProgressBarEnabled; moved forward by ProgressMonitorTask.
    internal var progressBarController: SASProgressBar? = null

    // Null unless configuration.isSoundIndicatorEnabled.
    private var soundIndicatorIcon: SASSoundIndicatorIcon? = null

    // Set in onAdLifecycleConfigured; until then tracking calls on it are skipped or queued as
    // deferred tasks.
    internal var adLifecycleController: SASAdLifecycleController? = null
    // Makes renderAd single use: a second call throws before touching any other state.
    private var isRenderAdAlreadyCalled = false
    // Kept for the ringer-mode lookup in onAdViewExpanded.
    private var context: Context? = null

    override val supportsMute: Boolean = true


    // Fractions of the duration mapped to their quartile events. Entries are removed as they fire,
    // so each event is sent at most once and the map is empty after a full play.
    internal val quartilesMap: MutableMap<Double, SCSConstants.VideoEvent> = mutableMapOf(
        0.25 to SCSConstants.VideoEvent.FIRST_QUARTILE,
        0.5 to SCSConstants.VideoEvent.MIDPOINT,
        0.75 to SCSConstants.VideoEvent.THIRD_QUARTILE
    )

    // Holds tracking tasks created before a lifecycle controller is attached;
    // onAdLifecycleConfigured runs them.
    internal val deferredTaskExecutor = SASDeferredTaskExecutor()

    // TRANSITIONING covers the time between asking the lifecycle controller to expand or close and
    // its callback, during which taps are ignored and controls are hidden.
    private enum class ExpandState {
        COLLAPSED,
        EXPANDED,
        TRANSITIONING
    }

    // Set in play, pause, performPlayerRestart and on STATE_ENDED; it drives the sound indicator
    // animation, the post-video layout and viewability tracking.
    private enum class PlayerState {
        NOT_STARTED,
        PLAYING,
        PAUSED,
        COMPLETED
    }

    private var expandState = ExpandState.COLLAPSED
        // Redraws only on a real change, so assigning the current value again has no effect.
        private set(value) {
            if (field != value) {
                field = value
                updateUI()
            }
        }


    private var playerState = PlayerState.NOT_STARTED
        // Besides redrawing, starts viewability tracking when playback begins and stops it on
        // pause or completion.
        private set(value) {
            if (field != value) {
                field = value
                updateUI()
                when (value) {
                    PlayerState.PLAYING -> adLifecycleController?.startViewabilityTracking()
                    PlayerState.PAUSED -> adLifecycleController?.stopViewabilityTracking(false)
                    PlayerState.COMPLETED -> adLifecycleController?.stopViewabilityTracking(false)
                    else -> {}
                }
            }
        }

    // Single background thread that runs ProgressMonitorTask; it is cancelled in onDestroy.
    private val progressTimer = Timer("SASNativeVideoAdRenderer progress monitoring timer")
    // Non-null exactly while progress monitoring is on; changed only inside the synchronized
    // setMonitorProgressEnabled.
    private var progressMonitorTask: ProgressMonitorTask? = null

    // Lets onMediaIsPrepared act once, even though STATE_READY, a later main-thread recheck and
    // onTimelineChanged can all call it.
    private var mediaIsPrepared = false
    // Set on the first STATE_ENDED so COMPLETE and onVideoComplete fire once even when the video
    // loops or is replayed, and so that onDestroy reports no skip afterwards.
    private var mediaHasCompleted = false

    // Unbuffered channel: renderAd suspends on receive until onMediaIsPrepared sends null for
    // success or onPlayerError sends the exception.
    internal val renderAdRendezVous: Channel<Exception?> = Channel()

    // While true, onViewabilityStatusChanged treats the ad as not viewable, so playback pauses
    // behind the dialog.
    private var customerFeedbackDialogShown = false
    // Last real status, replayed when the feedback dialog opens or closes so that play or pause is
    // decided again.
    private var lastViewabilityStatus: SCSViewabilityStatus? = null

    // Ensures only the first transition to playing queues the START event.
    private var impressionIsCounted: Boolean = false
    // Records that onAudioPlaybackStart was sent without a matching stop, so start and stop always
    // alternate.
    private var startAudioPlaybackLifecycleCalled: Boolean = false
    // Becomes true once any track with an audio MIME type is seen and never goes back; audio
    // playback events are only reported while it is true.
    private var mediaHasAudio: Boolean = false

    // Applies volume 0 or 1 on the main thread and keeps the mute button state in sync. When
    // trackEvents is true, it also reports MUTE or UNMUTE at the current position and the volume
    // change to the OM session.
    override fun setMuted(isMuted: Boolean, trackEvents: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            exoPlayer.volume = if (isMuted) {
                muteController?.isMuted = true
                if (trackEvents) {
                    adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.MUTE, exoPlayer.currentPosition)
                    openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVolumeChange(0f)
                }
                0f
            } else {
                muteController?.isMuted = false
                if (trackEvents) {
                    adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.UNMUTE, exoPlayer.currentPosition)
                    openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVolumeChange(1f)
                }
                1f
            }
        }
        // monitorAudioPlaybackChange posts its own main-thread check of the volume and playing
        // state.
        monitorAudioPlaybackChange()
    }

    // Edge-triggered: audio counts as playing when the volume is above 0 and the player is
    // playing, and start or stop is sent only when that differs from
    // startAudioPlaybackLifecycleCalled. For example, unmuting while playing sends start, a later
    // pause sends stop, and a second pause sends nothing. Does nothing without an audio track or a
    // lifecycle controller.
    private fun monitorAudioPlaybackChange() {
        if (mediaHasAudio) {
            adLifecycleController?.let { controller ->
                CoroutineScope(Dispatchers.Main).launch {
                    val isAudioPlaying = exoPlayer.volume > 0f && exoPlayer.isPlaying
                    if (isAudioPlaying && !startAudioPlaybackLifecycleCalled) {
                        startAudioPlaybackLifecycleCalled = true
                        controller.onAudioPlaybackStart()
                    } else if (!isAudioPlaying && startAudioPlaybackLifecycleCalled) {
                        startAudioPlaybackLifecycleCalled = false
                        controller.onAudioPlaybackStop()
                    }
                }
            }
        }
    }

    // Registered on the player in renderAd; its callbacks feed progress monitoring, START and
    // COMPLETE tracking, media preparation and the renderAd rendez-vous.
    private val exoPlayerListener = object : Player.Listener {


        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Progress polling runs only while the player reports that it is playing.
            setMonitorProgressEnabled(isPlaying)
            if (isPlaying.not()) {
                CoroutineScope(Dispatchers.Main).launch {
                    soundIndicatorIcon?.stopAnimation()
                }
            }
            // START is queued as a deferred task because the lifecycle controller may not be
            // attached yet when playback first starts.
            if (isPlaying && !impressionIsCounted) {
                impressionIsCounted = true
                deferredTaskExecutor.addTask(SASDeferredTask { playingChangedTask(this@SASNativeVideoAdRenderer) })
            }
            monitorAudioPlaybackChange()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // Preparation also needs a known duration, because the close controller, the
                    // progress bar and the media log all read it.
                    if (exoPlayer.duration != C.TIME_UNSET) {
                        onMediaIsPrepared()
                    } else {
                        // Rechecked once on a later main-thread pass; if the duration is still
                        // unknown, onTimelineChanged covers the moment it arrives.
                        CoroutineScope(Dispatchers.Main).launch {
                            // the duration may have become known in the meantime
                            if (exoPlayer.duration != C.TIME_UNSET) {
                                onMediaIsPrepared()
                            }
                        }
                    }
                }

                // Player.STATE_ENDED == 4
                Player.STATE_ENDED -> {
                    // The state becomes COMPLETED on every end, including each loop, while the
                    // block below runs only the first time.
                    playerState = PlayerState.COMPLETED
                    if (!mediaHasCompleted) {
                        mediaHasCompleted = true

                        deferredTaskExecutor.addTask(SASDeferredTask { playbackEndedTask(this@SASNativeVideoAdRenderer) })
                        openMeasurementManager.getSession(videoLayersController.videoFrameLayout)
                            ?.onVideoComplete()
                        CoroutineScope(Dispatchers.Main).launch {
                            monitorAudioPlaybackChange()
                        }
                    }

                    // Looping restarts at once through the same path as the REPLAY button, but
                    // without expansion or REWIND.
                    if (configuration.loopWhenVideoEnds) {
                        performPlayerRestart()
                    }
                }

                else -> {
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // A player error that arrives while renderAd waits makes renderAd throw it; a send
            // after the channel is closed fails, and runCatching drops that failure.
            CoroutineScope(Dispatchers.Default).launch {
                // the rendez-vous channel is closed once the ad is rendered
                runCatching { renderAdRendezVous.send(error) }
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            super.onTimelineChanged(timeline, reason)
            // Catches the case where the duration becomes known only after STATE_READY was
            // reported; window 0 is the single media item set in renderAd.
            if (!timeline.isEmpty) {
                val window = Timeline.Window()
                timeline.getWindow(0, window)
                val durationMs = window.durationMs
                if (durationMs != C.TIME_UNSET && exoPlayer.playbackState == Player.STATE_READY) {
                    onMediaIsPrepared()
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)

            // Stops scanning once an audio track is found: the break leaves only the inner loop,
            // and the outer check skips the remaining groups.
            tracks.groups.forEach {
                if (!mediaHasAudio) {
                    for (i in 0 until it.length) {
                        val trackFormat = it.getTrackFormat(i)
                        val mime = trackFormat.sampleMimeType
                        if (mime != null && mime.startsWith(MimeTypes.BASE_TYPE_AUDIO)) {
                            mediaHasAudio = true
                            break
                        }
                    }
                }
            }
        }

    }

    // Deferred START task that returns true only when a lifecycle controller exists; the event is
    // then sent on the main thread at the player's current position.
    private fun playingChangedTask(renderer: SASNativeVideoAdRenderer): Boolean {
        val controller = renderer.adLifecycleController
        return if (controller != null) {
            CoroutineScope(Dispatchers.Main).launch {
                controller.onVideoEvent(SCSConstants.VideoEvent.START, renderer.exoPlayer.currentPosition)
            }
            true
        } else {
            false
        }
    }

    // Same shape as playingChangedTask, for the COMPLETE event.
    private fun playbackEndedTask(renderer: SASNativeVideoAdRenderer): Boolean {
        val controller = renderer.adLifecycleController
        if (controller != null) {
            CoroutineScope(Dispatchers.Main).launch {
                controller.onVideoEvent(SCSConstants.VideoEvent.COMPLETE, renderer.exoPlayer.currentPosition)
            }
            return true
        }
        return false
    }

    // CLICK, TIME_TO_CLICK and the OM interaction are tracked only if the lifecycle controller
    // accepts the click; without a controller nothing happens.
    private fun performClickThrough() {
        CoroutineScope(Dispatchers.Main).launch {
            val adLifecycleController = adLifecycleController ?: return@launch
            if (adLifecycleController.onAdClicked()) {
                adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.CLICK, exoPlayer.currentPosition)
                adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.TIME_TO_CLICK, exoPlayer.currentPosition)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoUserInteraction()
            }
        }
    }

    // Moves to TRANSITIONING until onAdViewExpanded or onAdViewFailedToExpand settles the state;
    // without a controller nothing changes.
    private fun expandRequested() {
        adLifecycleController?.let {
            expandState = ExpandState.TRANSITIONING
            it.expandAdView(true)
        }
    }

    // Has two callers. Looping neither expands nor reports REWIND. REPLAY expands an ad that is
    // not expanded and reports REWIND after the seek.
    private fun performPlayerRestart() {
        if (expandState != ExpandState.EXPANDED && !configuration.loopWhenVideoEnds) {
            expandRequested()
        }
        exoPlayer.seekTo(0)
        if (!configuration.loopWhenVideoEnds) {
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.REWIND, exoPlayer.currentPosition)
        }
        playerState = PlayerState.PLAYING
    }

    // A collapsed ad expands on the first tap unless redirectOnFirstClick sends it straight to
    // click-through. An expanded ad always clicks through, and taps during a transition are
    // ignored.
    internal fun onVideoAdClicked() {
        when (expandState) {
            ExpandState.COLLAPSED -> if (configuration.redirectOnFirstClick) performClickThrough() else expandRequested()
            ExpandState.EXPANDED -> performClickThrough()
            ExpandState.TRANSITIONING -> {}
        }
    }

    // Maps both states onto control visibility. Collapsed shows small controls, expanded shows
    // regular-size ones with the close button always visible, and transitioning hides the
    // controls. The player state then decides the sound indicator animation and whether the
    // post-video layout appears.
    private fun updateUI() {

        when (expandState) {
            ExpandState.COLLAPSED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.SMALL)
                // In the collapsed view the close button shows only for SkippableMode.ALWAYS.
                when (configuration.skippableMode) {
                    SASAdRendererConfiguration.SkippableMode.ALWAYS -> videoCloseController.showCloseButton()
                    else -> videoCloseController.hideCloseButton()
                }
                // The collapsed view hides the feedback button only for NEVER, while the expanded
                // view below shows it only for ALWAYS.
                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.NEVER ->
                        customerFeedbackController?.hideCustomerFeedbackButton()
                    else -> customerFeedbackController?.showCustomerFeedbackButton()
                }
                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.SMALL)
                progressBarController?.hideProgressBar()
                muteController?.setMuteButtonSize(SCSButtonSize.SMALL)
                if (playerState != PlayerState.COMPLETED) {
                    // The elvis falls back to the sound indicator when there is no mute
                    // controller.
                    muteController?.showMuteIcon() ?: soundIndicatorIcon?.showIcon()
                } else {
                    muteController?.hideMuteIcon()
                    soundIndicatorIcon?.hideIcon()
                }
            }
            ExpandState.EXPANDED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.REGULAR)
                videoCloseController.showCloseButton()
                soundIndicatorIcon?.hideIcon()
                when (configuration.customerFeedbackButtonVisibility) {
                    SASAdRendererConfiguration.CustomerFeedbackVisibility.ALWAYS ->
                        customerFeedbackController?.showCustomerFeedbackButton()
                    else -> customerFeedbackController?.hideCustomerFeedbackButton()
                }
                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.REGULAR)
                muteController?.setMuteButtonSize(SCSButtonSize.REGULAR)
                if (playerState != PlayerState.COMPLETED) {
                    muteController?.showMuteIcon()
                    progressBarController?.showProgressBar()
                } else {
                    progressBarController?.hideProgressBar()
                    muteController?.hideMuteIcon()
                }
            }
            ExpandState.TRANSITIONING -> {
                videoCloseController.hideCloseButton()
                progressBarController?.hideProgressBar()
                soundIndicatorIcon?.hideIcon()
                muteController?.hideMuteIcon()
                customerFeedbackController?.hideCustomerFeedbackButton()
            }
        }


        when (playerState) {
            PlayerState.NOT_STARTED -> postVideoLayoutController.hidePostVideoLayout()
            PlayerState.PLAYING -> {
                soundIndicatorIcon?.startAnimation()
                postVideoLayoutController.hidePostVideoLayout()
            }
            PlayerState.PAUSED -> {
                soundIndicatorIcon?.stopAnimation()
                postVideoLayoutController.hidePostVideoLayout()
            }
            PlayerState.COMPLETED -> {
                soundIndicatorIcon?.stopAnimation()
                // The post-video layout appears only when the ad neither auto-closes nor loops at
                // the end.
                if (configuration.autoCloseWhenVideoEnds || configuration.loopWhenVideoEnds) {
                    postVideoLayoutController.hidePostVideoLayout()
                } else {
                    postVideoLayoutController.showPostVideoLayout()
                }
            }
        }
    }

    // Idempotent toggle: enabling while a task exists, or disabling while none exists, does
    // nothing, so repeated onIsPlayingChanged calls never schedule a second task. A new task runs
    // at once and then every progressMonitorTaskPeriod ms, which is 250 by default.
    @Synchronized
    internal fun setMonitorProgressEnabled(enabled: Boolean) {
        if (progressMonitorTask != null) {
            if (!enabled) {
                progressMonitorTask?.cancel()
                progressMonitorTask = null
            }
        } else if (enabled) {
            // A cancelled TimerTask cannot be scheduled again, so each resume creates a fresh one.
            val task = ProgressMonitorTask()
            progressMonitorTask = task
            progressTimer.schedule(task, 0, progressMonitorTaskPeriod)
        }
    }

    // Back is consumed only in the expanded state, where it closes the ad once the close
    // controller allows it; returning false lets the event propagate.
    private fun processBackButtonEvent(): Boolean {
        return if (expandState == ExpandState.EXPANDED) {
            if (videoCloseController.isAdClosable()) {
                onCloseRequested()
            }
            true
        } else {
            false
        }
    }

    // Plays when the status is viewable with a percentage of at least 0.5 and pauses otherwise;
    // for example, viewable at 0.6 plays and at 0.4 pauses. While the feedback dialog is open, a
    // zero, non-viewable status is used instead.
    internal fun onViewabilityStatusChanged(viewabilityStatus: SCSViewabilityStatus) {
        lastViewabilityStatus = viewabilityStatus
        val computedViewabilityStatus = when (customerFeedbackDialogShown) {
            false -> viewabilityStatus
            true -> SCSViewabilityStatus(false, 0.0, Rect(0, 0, 0, 0))
        }
        CoroutineScope(Dispatchers.Main).launch {
            // In the expanded state the root layout takes focus so that its dispatchKeyEvent sees
            // the back key.
            if (expandState == ExpandState.EXPANDED) {
                rootLayout.requestFocus()
            }
        }
        if (computedViewabilityStatus.isViewable && computedViewabilityStatus.percentage >= 0.5) {
            play()
        } else {
            pause()
        }
        monitorAudioPlaybackChange()
    }

    // Does nothing once completed or while already playing. A resume from PAUSED also reports
    // RESUME and the OM resume, and playerState is updated before play() is called.
    internal fun play() {
        CoroutineScope(Dispatchers.Main).launch {
            if (!exoPlayer.isPlaying && playerState != PlayerState.COMPLETED) {
                if (playerState == PlayerState.PAUSED) {
                    adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.RESUME, exoPlayer.currentPosition)
                    openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoResumed()
                }
                playerState = PlayerState.PLAYING
                exoPlayer.play()
            }
        }
    }

    // Acts only on a playing player, so repeated low-viewability updates send a single PAUSE.
    internal fun pause() {
        CoroutineScope(Dispatchers.Main).launch {
            if (exoPlayer.isPlaying) {
                playerState = PlayerState.PAUSED
                exoPlayer.pause()
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PAUSE, exoPlayer.currentPosition)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoPaused()
            }
        }
    }

    // Builds the muted player, starts preparing it and assembles the view tree, then suspends on
    // renderAdRendezVous. A player error is rethrown to the caller. Otherwise the button row,
    // close controller, OM session and progress bar are set up with the now known duration, and
    // the root layout is returned.
    @Suppress("ReturnCount")
    override suspend fun renderAd(context: Context): View? {
        if (isRenderAdAlreadyCalled) throw Exception("SASNativeVideoAdRenderer is not designed to support more than one rendering")
        isRenderAdAlreadyCalled = true

        this.context = context

        return withContext(Dispatchers.Main) {
            // build exoplayer
            exoPlayer = exoPlayerFactory(context).apply {
                addListener(exoPlayerListener)
            }

            videoLayersController = videoLayersControllerFactory(context, exoPlayer, nativeVideoAd)
            val mediaItem = MediaItem.fromUri(nativeVideoAd.videoUrl)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.volume = 0f // always start muted

            remoteLoggerManager.mediaStartLoading()
            exoPlayer.prepare()

            // root layout forwarding the back key to the renderer
            rootLayout = object : RelativeLayout(context) {
                // Only the key-up of back goes to processBackButtonEvent; the key-down and other
                // keys take the normal path.
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        return processBackButtonEvent()
                    }
                    return super.dispatchKeyEvent(event)
                }
            }.apply {
                // Focusable so the layout can receive key events.
                isFocusable = true
                isFocusableInTouchMode = true

                val backgroundViewParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Children draw in the order added, so the background sits below the video frame,
                // and every control added later draws over the video.
                addView(videoLayersController.backgroundView, backgroundViewParams)

                val videoFrameLayout = videoLayersController.videoFrameLayout
                val videoFrameLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                videoFrameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                addView(videoFrameLayout, videoFrameLayoutParams)

                // Tap detection covers the whole layout with a 40-unit movement tolerance; see
                // ClickDetector.
                setOnTouchListener(ClickDetector(40f) { onVideoAdClicked() })
            }

            buttonsLayout = LinearLayout(context)
            postVideoLayoutController =
                postVideoLayoutControllerFactory(context, configuration.isCallToActionEnabled)
            postVideoLayoutController.postVideoLayoutControllerListener = this@SASNativeVideoAdRenderer

            rootLayout.addView(postVideoLayoutController.postVideoLayout)

            if (configuration.isSoundIndicatorEnabled) {
                soundIndicatorIcon = soundIndicatorIconFactory(context)
                soundIndicatorIcon?.let {
                    it.hideIcon()
                    rootLayout.addView(it.view)
                }
            }

            if (configuration.isMuteButtonEnabled) {
                muteController = muteControllerFactory(context)
                muteController?.apply {
                    muteControllerListener = { isMuted -> setMuted(isMuted, true) }
                    rootLayout.addView(view)
                    SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM_RIGHT)
                }
            }

            if (configuration.isProgressBarEnabled) {
                progressBarController = progressBarControllerFactory(context)
                progressBarController?.apply {
                    rootLayout.addView(view)
                    SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM)
                }
            }

            // Suspends here until the player is prepared or fails; the views above are built but
            // not yet returned.
            renderAdRendezVous.receive()?.let {
                throw it  // error received from player
            }
            // Only the first value is received; closing makes later sends fail instead of
            // suspending.
            renderAdRendezVous.close()

            val buttonsLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            rootLayout.addView(buttonsLayout, buttonsLayoutParams)
            SCSUiUtil.setOnApplyWindowInsetsListener(buttonsLayout, SCSUiUtil.Position.TOP_RIGHT) {
                expandState == ExpandState.EXPANDED
            }

            customerFeedbackController?.customerFeedbackControllerListener = this@SASNativeVideoAdRenderer

            // Created after the rendez-vous so that contentDuration is known; with
            // SkippableMode.NEVER, -100L replaces the configured countdown.
            videoCloseController = videoCloseControllerFactory(
                context,
                exoPlayer.contentDuration,
                if (configuration.skippableMode == SASAdRendererConfiguration.SkippableMode.NEVER) -100L
                else configuration.closeButtonCountDownDuration,
                configuration.autoCloseWhenVideoEnds
            )
            videoCloseController.videoCloseControllerListener = this@SASNativeVideoAdRenderer

            customerFeedbackController?.customerFeedbackButtonView?.let { buttonsLayout.addView(it) }
            buttonsLayout.addView(videoCloseController.closeButtonView)

            // First draw of the controls for COLLAPSED and NOT_STARTED, now that every controller
            // exists.
            updateUI()

            // Controls that overlay the video are registered as friendly obstructions so that
            // measurement does not count them as covering the ad.
            openMeasurementManager.startSession(
                videoLayersController.videoFrameLayout,
                nativeVideoAd.adVerifications,
                true,
                false,
                remoteLoggerManager
            )?.let { session ->
                session.addFriendlyObstruction(
                    videoCloseController.closeButtonView,
                    SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.CLOSE_AD
                )
                soundIndicatorIcon?.let {
                    session.addFriendlyObstruction(it.view, SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS)
                }
                muteController?.let { session.addFriendlyObstruction(it.view, SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS) }
                progressBarController?.let { session.addFriendlyObstruction(it.view, SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.VIDEO_CONTROLS) }
                customerFeedbackController?.customerFeedbackButtonView?.let { session.addFriendlyObstruction(it, SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.OTHER) }
                session.onVideoAdLoaded(configuration.closeButtonCountDownDuration.toFloat(), true)
            }

            // Reads the duration that the rendez-vous guaranteed to be known.
            progressBarController?.initializeForDuration(exoPlayer.duration)

            rootLayout.setBackgroundColor(nativeVideoAd.backgroundColor)

            rootLayout
        }
    }

    // Treats a down and up pair as a click when the finger moved at most detectionThreshold on
    // both axes in raw screen coordinates. With a threshold of 40, down at (100, 200) and up at
    // (130, 235) is a click, while up at (145, 200) moves 45 in x and is not.
    private class ClickDetector(private val detectionThreshold: Float, private val onClickDetectedLambda: () -> Unit) : View.OnTouchListener {
        var oldX: Float = Float.NEGATIVE_INFINITY
        var oldY: Float = Float.NEGATIVE_INFINITY

        @SuppressLint("ClickableViewAccessibility")
        @Suppress("ReturnCount")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event == null) return false
            // The down event is consumed so that the matching up is delivered to this listener.
            if (event.action == MotionEvent.ACTION_DOWN) {
                oldX = event.rawX
                oldY = event.rawY
                return true
            }
            if (event.action != MotionEvent.ACTION_UP) return false

            val motionStayedInTheSpot = abs(event.rawX - oldX) <= detectionThreshold && abs(event.rawY - oldY) <= detectionThreshold

            if (motionStayedInTheSpot) {
                onClickDetectedLambda()
            }
            return true
        }
    }

    /// capture of state changes

    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        // Stores the controller and subscribes to viewability and state changes, then runs the
        // tracking tasks queued before it existed.
        this.adLifecycleController = adLifecycleController

        adLifecycleController.apply {
            viewabilityChangedListeners.add { viewabilityStatus -> onViewabilityStatusChanged(viewabilityStatus) }
            stateChangeListenerList.add(this@SASNativeVideoAdRenderer)
        }
        deferredTaskExecutor.executeTasks()
    }

    /** methods implementations of SASVideoCloseControllerListener **/

    override fun onCloseRequested() {
        // From the expanded state, controls are hidden during the close transition; a collapsed ad
        // keeps its state. Without a controller nothing happens.
        adLifecycleController?.let {
            if (expandState == ExpandState.EXPANDED) {
                expandState = ExpandState.TRANSITIONING
            }
            it.closeAdView(true)
        }
    }

    // Call to action clicks through, and replay restarts playback, expanding a collapsed ad.
    override fun onButtonClicked(type: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType) {
        when (type) {
            SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.CALL_TO_ACTION -> performClickThrough()
            SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.REPLAY -> performPlayerRestart()
        }
    }

    /** methods implementations of StateChangeListener **/

    override fun onAdViewExpanded() {
        // Reapplies window insets so that the TOP_RIGHT listener on buttonsLayout, whose condition
        // requires the expanded state, takes effect.
        expandState = ExpandState.EXPANDED
        rootLayout.rootWindowInsets?.let { rootLayout.dispatchApplyWindowInsets(it) }
        CoroutineScope(Dispatchers.Main).launch {
            // With the mute button disabled, sound is on. Otherwise ON unmutes and MUTED mutes,
            // while AUTO mutes in silent or vibrate ringer mode and also when no ringer mode can
            // be read. Mute and fullscreen events are tracked only when the fullscreen button is
            // enabled.
            val isMuted = if (configuration.isMuteButtonEnabled) {
                when (nativeVideoAd.audioMode) {
                    SASAudioMode.ON -> false
                    SASAudioMode.MUTED -> true
                    SASAudioMode.AUTO -> {
                        audioManagerRingerModeHandler(context)?.let {
                            when (it) {
                                AudioManager.RINGER_MODE_SILENT,
                                AudioManager.RINGER_MODE_VIBRATE -> true
                                else -> false
                            }
                        } ?: true
                    }
                }
            } else {
                false
            }
            setMuted(isMuted, configuration.isFullscreenButtonEnabled)

            if (configuration.isFullscreenButtonEnabled) {
                val currentPosition = exoPlayer.currentPosition
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_EXPAND, currentPosition)
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.FULLSCREEN, currentPosition)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoFullScreen(true)
            }
        }
    }

    // A failed expansion returns to collapsed so that taps are handled again.
    override fun onAdViewFailedToExpand(e: Exception) {
        expandState = ExpandState.COLLAPSED
    }

    // Collapsing always mutes the video, and fullscreen exit events are tracked only when the
    // fullscreen button is enabled.
    override fun onAdViewCollapsed() {
        buttonsLayout.setPadding(0, 0, 0, 0)
        expandState = ExpandState.COLLAPSED

        CoroutineScope(Dispatchers.Main).launch {
            setMuted(true, configuration.isFullscreenButtonEnabled)

            if (configuration.isFullscreenButtonEnabled) {
                val currentPosition = exoPlayer.currentPosition
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_COLLAPSE, currentPosition)
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.EXIT_FULLSCREEN, currentPosition)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoFullScreen(false)
            }
        }
    }

    // Releases the player and the timer and stops viewability tracking. It reports a skip when
    // playback began but never completed, then ends the OM session and closes any open audio
    // playback with a stop.
    override fun onDestroy() {
        CoroutineScope(Dispatchers.Main).launch {
            exoPlayer.stop()
            exoPlayer.release()
            progressTimer.cancel()

            adLifecycleController?.stopViewabilityTracking(true)

            // SKIP is queued as a deferred task, so it still runs if the controller is attached
            // later.
            if (!mediaHasCompleted && playerState != PlayerState.NOT_STARTED) {
                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.let {
                        it.onVideoEvent(SCSConstants.VideoEvent.SKIP, exoPlayer.currentPosition)
                        true
                    } ?: false
                })
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoSkipped()
            }

            openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.stopSession()
            if (startAudioPlaybackLifecycleCalled) {
                adLifecycleController?.onAudioPlaybackStop()
            }
        }
    }

    // Acts once, under the renderer's lock, because several callbacks can call it. It logs the
    // media load, syncs the mute state without tracking, releases renderAd through the channel and
    // queues the video-loaded notification.
    internal fun onMediaIsPrepared() {
        synchronized(this) {
            if (!mediaIsPrepared) {
                mediaIsPrepared = true

                CoroutineScope(Dispatchers.Main).launch {
                    remoteLoggerManager.logMediaDidLoad(
                        SASLogMediaNode.MediaType.NATIVE,
                        if (nativeVideoAd.vastMarkup.isNullOrBlank()) SASLogMediaNode.ContainerType.NONE
                        else SASLogMediaNode.ContainerType.VAST,
                        nativeVideoAd.videoUrl,
                        -1,
                        -1,
                        -1,
                        exoPlayer.duration
                    )
                }

                setMuted(true, false)

                // send suspends until renderAd receives, so it runs in its own coroutine rather
                // than in the caller.
                CoroutineScope(Dispatchers.Default).launch {
                    renderAdRendezVous.send(null)
                }

                deferredTaskExecutor.addTask(SASDeferredTask { mediaPreparedTask(this@SASNativeVideoAdRenderer) })
            }
        }
    }

    // Once a controller exists, notifies that the video loaded and starts viewability tracking on
    // the main thread; returns false otherwise.
    private fun mediaPreparedTask(renderer: SASNativeVideoAdRenderer): Boolean {
        val controller = renderer.adLifecycleController
        return if (controller != null) {
            CoroutineScope(Dispatchers.Main).launch {
                renderer.notifyVideoLoaded(controller)
                controller.startViewabilityTracking()
            }
            true
        } else {
            false
        }
    }

    // Runs on the timer thread and posts to main, where the player is read. For example, with a
    // 20000 ms duration, a tick at position 10250 meets 5000 and 10000, so it sends FIRST_QUARTILE
    // then MIDPOINT and removes them, while 15000 waits for a later tick.
    private inner class ProgressMonitorTask : TimerTask() {
        override fun run() {
            CoroutineScope(Dispatchers.Main).launch {
                val duration = exoPlayer.duration
                val position = exoPlayer.currentPosition
                progressBarController?.progressToTime(position)
                // An unknown duration (C.TIME_UNSET is negative) or a zero duration skips the
                // quartile checks.
                if (duration > 0) {
                    // each quartile event is sent once, then removed from the map
                    quartilesMap.keys.filter { position >= it * duration }.forEach { quartile ->
                        quartilesMap.remove(quartile)?.let { event ->
                            adLifecycleController?.onVideoEvent(event, position)
                        }
                    }
                }
            }
        }
    }

    /** methods implementations of SCSCustomerFeedbackControllerListener **/

    override fun onCustomerFeedbackDialogShow() {
        // Replays the last status so that playback pauses while the dialog is up.
        customerFeedbackDialogShown = true
        lastViewabilityStatus?.let { onViewabilityStatusChanged(it) }
    }

    // Replays the real status so that playback can resume; when asked to close, the ad is unloaded
    // with the feedback controller's placeholder view.
    override fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean) {
        customerFeedbackDialogShown = false
        lastViewabilityStatus?.let { onViewabilityStatusChanged(it) }
        if (shouldCloseAd) adLifecycleController?.unloadAd(customerFeedbackController?.placeholderView)
    }
}
