/*
 * A relative layout shown after a video ends, with a replay button and an optional call-to-action
 * button; taps on either are forwarded to the listener set through the controller interface. It
 * starts hidden. Callers toggle it with showPostVideoLayout and hidePostVideoLayout, which launch
 * the visibility change on the main dispatcher.
 */
package com.callara.displaysdk.uicomponent.postvideolayout

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.callara.displaysdk.databinding.PostVideoLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
internal class SASPostVideoLayout(context: Context, isCallToActionEnabled: Boolean) : RelativeLayout(context),
    SASPostVideoLayoutController {

    override val postVideoLayout: ViewGroup = this

    override var postVideoLayoutControllerListener: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener? =
        null
    /**
     * Visibility changes launched here run on the main thread whatever thread calls them, and take
     * effect after the call returns rather than immediately.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    private val binding =
        PostVideoLayoutBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        binding.replayButtonLayout.setOnClickListener {
            // The listener is read at tap time, so a listener set after construction still gets
            // clicks; when none is set the tap is ignored.
            postVideoLayoutControllerListener?.onButtonClicked(SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.REPLAY)
        }
        binding.callToActionLayout.setOnClickListener {
            postVideoLayoutControllerListener?.onButtonClicked(SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.CALL_TO_ACTION)
        }
        // This is fixed at construction; nothing else here changes the call-to-action button's
        // visibility.
        binding.callToActionLayout.isVisible = isCallToActionEnabled
        this.isVisible = false
    }

    override fun hidePostVideoLayout() {
        uiScope.launch {
            this@SASPostVideoLayout.isVisible = false
        }
    }

    override fun showPostVideoLayout() {
        uiScope.launch {
            this@SASPostVideoLayout.isVisible = true
        }
    }
}
