/*
 * Drives a close button with two countdown timers. The first lasts the ad's duration and requests
 * closing when it finishes. The second covers the delay before the user may close: it updates the
 * button label in whole seconds and then shows the close image. Clicks close the ad only once that
 * delay has ended or been canceled, or when no delay was set. Closing cancels both timers before
 * notifying the listener. The timers pause together, but resume skips any timer whose configured
 * length is not positive.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.view.View

import com.callara.displaysdk.util.timer.SASCountDownTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil

class SASCloseControllerImpl(
    context: Context,
    private val adDuration: Int,
    private val countDownDelay: Int,
    private val closeButton: SASCloseButton = SASCloseButtonView(context)
) : SASCloseController {

    override var closeControllerListener: SASCloseController.SASCloseControllerListener? = null

    private val durationTimer = SASCountDownTimer(adDuration,
        onTick = {  },
        onFinish = { requestClose() }
    )

    private val countDownTimer = SASCountDownTimer(countDownDelay,
        onTick = { updateButtonCountDownLabel(it) },
        onFinish = { closeButton.displayCloseImage(true) }
    )

    private val closeButtonView: View = closeButton.view

    private fun requestClose() {
        reset()
        closeControllerListener?.onCloseRequested()
    }

    private fun reset() {
        durationTimer.cancel()
        countDownTimer.cancel()
    }

    /**
     * The value is rounded up so the label never reads 0 while time remains; for example, 1200 ms
     * shows "2".
     */
    private fun updateButtonCountDownLabel(value: Long) {
        closeButton.updateCountDownLabel(
            ceil(value / 1000.0).toInt().toString()
        )
    }

    override fun isAdClosable(): Boolean {
        return countDownDelay <= 0 || countDownTimer.status === SASCountDownTimer.Status.ENDED || countDownTimer.status === SASCountDownTimer.Status.CANCELED
    }

    override fun getCloseButtonView() = closeButtonView

    override fun pauseCountDown() {
        durationTimer.pause()
        countDownTimer.pause()
    }

    override fun resumeCountDown() {
        if (adDuration > 0) {
            durationTimer.resume()
        }
        if (countDownDelay > 0) {
            countDownTimer.resume()
        }
    }

    override fun showCloseButton() {
        CoroutineScope(Dispatchers.Main).launch {
            closeButtonView.visibility = View.VISIBLE
        }
    }

    override fun hideCloseButton() {
        CoroutineScope(Dispatchers.Main).launch {
            closeButtonView.visibility = View.GONE
        }
    }

    init {
        closeButton.setClickListener { if (isAdClosable()) requestClose() }
        when {
            // This shows the starting label before the timer first ticks, and with no delay the
            // close image appears at once.
            countDownDelay > 0 -> updateButtonCountDownLabel(countDownDelay.toLong())
            else -> closeButton.displayCloseImage(true)
        }
    }
}
