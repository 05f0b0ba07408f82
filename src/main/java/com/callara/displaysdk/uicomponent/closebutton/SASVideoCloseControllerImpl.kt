/*
 * Runs a video ad's close button. The constructor derives a countdown from the skip offset.
 * Progress updates then count the label down until the ad becomes closable at zero, when the video
 * ends, or after playback stalls for too long. onPlaybackProgressToTime compares each position
 * with the previous one. A repeat while playing arms a delayed force-closable task, and a later
 * change schedules that task's cancellation. Once closable, progress is ignored and reset cancels
 * the timers, so a click asks the listener to close.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask
import kotlin.math.ceil
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SASVideoCloseControllerImpl(
    context: Context,
    videoDuration: Long,
    closeButtonCountDownDuration: Long,
    private val autoCloseWhenVideoEnds: Boolean = false,
    private val closeButton: SASCloseButton = SASCloseButtonView(context),
    private val forceCloseAfterStallDelay: Long = 10.seconds.inWholeMilliseconds,
    private val cancelStallDelay: Long = 2.seconds.inWholeMilliseconds,
) : SASVideoCloseController {
    override var videoCloseControllerListener: SASVideoCloseController.SASVideoCloseControllerListener? = null

    private var isAdClosable = false

    private var initialCountdownDelay: Long = -1

    /**
     * Main.immediate runs the block inline when already on the main thread, and otherwise posts it
     * there.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)

    override val closeButtonView: View = closeButton.view

    private var latestPlaybackPosition: Long = -1

    /**
     * reset cancels this single Timer and it is never recreated, so a later schedule call throws,
     * which the catch in onPlaybackProgressToTime absorbs.
     */
    private var stallTimer : Timer = Timer()
    private var stallTimerTask: TimerTask? = null
    private var cancelStallTimerTask: TimerTask? = null

    init {
        closeButton.setClickListener {
            if (isAdClosable()) {
                requestClose()
            }
        }

        // A negative offset is a percentage. For -25 with a 30000 ms video, -25 * -0.01 = 0.25,
        // giving 7500 ms. A plain 45000 with the same video is clamped to 30000.
        val initialCountdownMs = if (closeButtonCountDownDuration < 0) {
            // If the skip offset is a percentage, close button countdown = skip offset percentage * video duration, with percentage between [0..1] and duration >= 0)
            ((closeButtonCountDownDuration * -0.01).coerceIn(0.0, 1.0) * videoDuration.coerceAtLeast(0)).toLong()
        } else {
            // If the value of skip offset is a plain integer, close button countdown = skip offset with the value clamped between [0..video duration]
            closeButtonCountDownDuration.coerceIn(0, videoDuration.coerceAtLeast(0))
        }

        initialCountdownDelay = initialCountdownMs
        when {
            // A zero countdown, from offset 0 or a video duration of zero or less, makes the
            // button closable at once.
            initialCountdownMs > 0 -> updateButtonCountDownLabel(initialCountdownMs)
            else -> setAdClosable()
        }
    }

    override fun onPlaybackProgressToTime(playbackStatus: SASVideoCloseController.PlaybackStatus, playbackPosition: Long) {
        if (isAdClosable) {
            return
        }

        // With a 7500 ms countdown at position 6000, 1500 ms remain and the label shows "2".
        val remainingTimeBeforeClose = (initialCountdownDelay - playbackPosition).coerceAtLeast(0L)

        when {
            remainingTimeBeforeClose == 0L -> {
                setAdClosable()
                return
            }
            else -> updateButtonCountDownLabel(remainingTimeBeforeClose)
        }

        // if previous state was playing and current state is playing with same position => stall detected
        // if current state is NOT playing maybe stalling but replay / pause, cancel stall timer
        try {
            // Cancelling the pending cancel task keeps an already armed stall task alive when the
            // stall resumes. The null check arms at most one stall task at a time.
            if (playbackStatus == SASVideoCloseController.PlaybackStatus.PLAYING && playbackPosition == latestPlaybackPosition) {
                cancelStallTimerTask?.cancel()
                cancelStallTimerTask = null
                if (stallTimerTask == null) {
                    stallTimerTask = object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's background thread, so the UI update goes through uiScope.
                            uiScope.launch { setAdClosable() }
                        }
                    }
                    stallTimer.schedule(stallTimerTask, forceCloseAfterStallDelay)
                }
            } else {
                // The stall task is not dropped immediately; it is cancelled only after
                // cancelStallDelay. A stall that returns within that window keeps the original
                // force-close deadline.
                stallTimerTask?.let { pendingStallTask ->
                    if (cancelStallTimerTask == null) {
                        cancelStallTimerTask = timerTask {
                            pendingStallTask.cancel()
                            stallTimerTask = null
                            // This cancels the cancelling task itself.
                            cancel()
                        }
                        stallTimer.schedule(cancelStallTimerTask, cancelStallDelay)
                    }
                }
            }
        } catch (e: Exception) {
            // Ad was closed by user and Timer get cancelled
        }

        // This is stored only after the checks, so the next call compares against this position;
        // the early returns above skip it.
        latestPlaybackPosition = playbackPosition
    }

    override fun onVideoEnded() {
        // Timers are stopped first so a pending stall task cannot fire after the end is handled.
        reset()
        if (autoCloseWhenVideoEnds) {
            requestClose()
        } else {
            setAdClosable()
        }
    }

    /**
     * Hide the close button when it is visible.
     */
    override fun hideCloseButton() {
        uiScope.launch {
            closeButtonView.visibility = View.GONE
        }
    }

    /**
     * Show the close button when it is hidden.
     */
    override fun showCloseButton() {
        uiScope.launch {
            closeButtonView.visibility = View.VISIBLE
        }
    }


    override fun setCloseButtonSize(size: SCSButtonSize) {
        val displayMetrics = closeButtonView.context.resources.displayMetrics
        // Converted on the calling thread; for example, 30 dp at density 2 becomes 60 px, applied
        // to both sides on the main thread.
        val buttonSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.dp.toFloat(), displayMetrics).toInt()

        uiScope.launch {
            val layoutParams = closeButtonView.layoutParams
            layoutParams.width = buttonSize
            layoutParams.height = buttonSize
            closeButtonView.layoutParams = layoutParams
        }
    }

    override fun isAdClosable(): Boolean = isAdClosable

    /*
     * PRIVATE SECTION
     */

    private fun requestClose() {
        // Timers are cancelled before the listener is told, so no stall task fires during closing.
        reset()
        videoCloseControllerListener?.onCloseRequested()
    }

    private fun reset() {
        stallTimer.cancel()
        stallTimerTask?.cancel()
        cancelStallTimerTask?.cancel()
    }

    /**
     * Reached from init, from progress at zero, from video end and from the stall task through
     * uiScope.
     */
    private fun setAdClosable() {
        isAdClosable = true

        closeButton.displayCloseImage(true)

        reset()
    }

    private fun updateButtonCountDownLabel(timeMs: Long) {
        // ceil keeps a positive remainder from showing "0": 1 ms shows "1" and 1500 ms shows "2".
        closeButton.updateCountDownLabel(ceil(timeMs / 1000.0).toInt().toString())
    }
}
