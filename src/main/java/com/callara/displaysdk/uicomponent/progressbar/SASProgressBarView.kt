/*
 * A full-width strip pinned to the bottom of its parent that shows a read-only seek bar with
 * elapsed and remaining time labels for a video. Call initializeForDuration before progressToTime,
 * because progressToTime computes remaining time from the seek bar maximum that
 * initializeForDuration sets. Every update is launched on the main dispatcher.
 */
package com.callara.displaysdk.uicomponent.progressbar

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.callara.displaysdk.databinding.NativeVideoPlayerProgressBarLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SASProgressBarView(context: Context) : LinearLayout(context), SASProgressBar {

    override val view: View = this
    private val uiScope = CoroutineScope(Dispatchers.Main)

    private val binding =
        NativeVideoPlayerProgressBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        setLayoutParams(layoutParams)

        // Removing the thumb and disabling the bar make it display-only, so the user cannot drag
        // to seek.
        binding.seekBar.thumb = null
        binding.seekBar.isEnabled = false
    }

    override fun hideProgressBar() {
        uiScope.launch {
            this@SASProgressBarView.isVisible = false
        }
    }

    override fun initializeForDuration(duration: Long) {
        uiScope.launch {
            // Times are in milliseconds: the seek bar counts raw milliseconds, but
            // formatElapsedTime takes seconds, so the labels divide by 1000. For example, a
            // duration of 95000 shows 01:35 remaining.
            binding.seekBar.max = duration.toInt()
            binding.elapsedTimeTextView.text = DateUtils.formatElapsedTime(0)
            binding.remainingTimeTextView.text = DateUtils.formatElapsedTime(duration / 1000)
        }
    }

    override fun progressToTime(time: Long) {
        uiScope.launch {
            binding.seekBar.progress = time.toInt()
            binding.elapsedTimeTextView.text = DateUtils.formatElapsedTime(time / 1000)
            // Remaining time is computed from the current maximum, so a time of 30000 against a
            // 95000 maximum gives 65 seconds, shown as 01:05.
            binding.remainingTimeTextView.text = DateUtils.formatElapsedTime((binding.seekBar.max - time) / 1000)
        }
    }

    override fun showProgressBar() {
        uiScope.launch {
            this@SASProgressBarView.isVisible = true
        }
    }
}
