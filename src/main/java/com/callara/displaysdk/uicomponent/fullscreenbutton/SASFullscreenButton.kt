/*
 * Draws a fullscreen toggle button anchored to the bottom-right corner of a RelativeLayout parent.
 * A click does not change any state here. It only passes the opposite of isFullscreen to
 * fullscreenControllerListener. The icon and size change only when isFullscreen is later assigned,
 * and the setter posts that UI work to the main thread.
 */
package com.callara.displaysdk.uicomponent.fullscreenbutton

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.FullscreenButtonLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * UI fullscreen button, implementation of SASFullscreenController based on SDK view, not based on Jetpack Compose.
 */
internal class SASFullscreenButton(context: Context) : RelativeLayout(context),
    SASFullscreenController {

    private val binding = FullscreenButtonLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Main.immediate runs a launched block in place when the caller is already on the main thread,
     * and posts it to the main looper otherwise.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)

    override val fullscreenButtonView: View = this

    override var fullscreenControllerListener: ((Boolean) -> (Unit))? = null

    override var isFullscreen: Boolean = false
        set(value) {
            // For example, setting true sizes the image container to REGULAR dp converted to
            // pixels and shows the exit icon. Setting false uses SMALL and shows the enter icon.
            // The conversion truncates to whole pixels.
            uiScope.launch {
                // Larger button while in fullscreen
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (if (value) SCSButtonSize.REGULAR else SCSButtonSize.SMALL).dp,
                    context.resources.displayMetrics
                ).toInt().also { sizeDim ->
                    with(binding.imageContainer.layoutParams) {
                        width = sizeDim
                        height = sizeDim
                        binding.imageContainer.layoutParams = this
                    }
                }

                binding.fullscreenImageView.isVisible = !value
                binding.fullscreenExitImageView.isVisible = value
            }

            // The field is written without waiting for the launched block, so isFullscreen can
            // already read the new value while a posted block still has the old icon on screen.
            field = value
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
            // The click is computed from the stored flag, so two clicks before isFullscreen is
            // updated both request the same state.
            fullscreenControllerListener?.invoke(!isFullscreen)
        }
    }
}
