/*
 * Implements the close button as a RelativeLayout inflated through a view binding and sized as a
 * square of the regular button size, converted from dp to pixels. It starts with the countdown
 * label visible and the close image hidden. Label and visibility updates are launched on the main
 * dispatcher, so they apply after the call returns. The click listener is attached directly to a
 * separate clickable area inside the layout.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.databinding.CloseButtonLayoutBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SASCloseButtonView(
    context: Context
) : RelativeLayout(context), SASCloseButton {

    private val uiScope = CoroutineScope(Dispatchers.Main)

    private val binding: CloseButtonLayoutBinding =
        CloseButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override val view: View = this

    init {
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            SCSButtonSize.REGULAR.dp,
            context.resources.displayMetrics
        ).toInt()

        layoutParams = LayoutParams(size, size)

        displayCloseImage(false)
    }

    override fun displayCloseImage(shouldDisplayClose: Boolean) {
        uiScope.launch {
            // The two views are toggled in opposite directions, so exactly one of label and image
            // is visible after each update runs.
            binding.countdownTextview.visibility = if (shouldDisplayClose) View.GONE else View.VISIBLE
            binding.closeImageView.visibility = if (!shouldDisplayClose) View.GONE else View.VISIBLE
        }
    }

    override fun setClickListener(clickListener: View.OnClickListener?) {
        binding.clickableArea.setOnClickListener(clickListener)
    }

    override fun updateCountDownLabel(text: String) {
        uiScope.launch {
            binding.countdownTextview.text = text
        }
    }
}
