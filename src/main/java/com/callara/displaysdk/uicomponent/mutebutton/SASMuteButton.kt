/*
 * Draws a mute toggle button anchored to the bottom-right corner of a RelativeLayout parent. It
 * starts muted and reports the opposite of isMuted to muteControllerListener on each click. Icon
 * swaps, size changes and show or hide calls run through a main-thread scope. Only the isMuted
 * setter waits for its UI update to finish.
 */
package com.callara.displaysdk.uicomponent.mutebutton

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.MuteButtonLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * UI mute button, implementation of SASMuteController based on SDK view, not based on Jetpack Compose.
 */
internal class SASMuteButton(context: Context) : RelativeLayout(context), SASMuteController {

    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)

    private val binding = MuteButtonLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override val view: View = this

    override var muteControllerListener: ((Boolean) -> (Unit))? = null

    override var isMuted: Boolean = true
        set(value) {
            // Assigning the current value is a no-op, so no UI work or blocking happens for
            // repeated values.
            if (field != value) {
                // runBlocking holds the calling thread until the icon swap has run. On the main
                // thread, the immediate dispatcher runs the block in place, so join returns at
                // once. Only after that is the field updated.
                runBlocking {
                    uiScope.launch {
                        binding.muteImageView.isVisible = value
                        binding.unmuteImageView.isVisible = !value
                    }.join()
                    field = value
                }
            }
        }

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(ALIGN_PARENT_RIGHT)
            addRule(ALIGN_PARENT_BOTTOM)
        }

        binding.clickableArea.setOnClickListener {
            muteControllerListener?.invoke(!isMuted)
        }
    }

    /**
     * The dp-to-pixel conversion runs on the caller's thread, and only the layout change is
     * posted. For example, 40 dp at density 2.0 gives 80 px.
     */
    override fun setMuteButtonSize(size: SCSButtonSize) {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size.dp,
            view.context.resources.displayMetrics
        ).toInt().also {
            uiScope.launch {
                with(binding.imageContainer.layoutParams) {
                    width = it
                    height = it
                    binding.imageContainer.layoutParams = this
                }
            }
        }
    }

    /**
     * This toggles the visibility of the whole button. The mute and unmute icons inside are left
     * unchanged.
     */
    override fun showMuteIcon() {
        uiScope.launch {
            isVisible = true
        }
    }

    override fun hideMuteIcon() {
        uiScope.launch {
            isVisible = false
        }
    }
}
