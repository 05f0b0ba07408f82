/*
 * Contract between a post-video overlay view and its owner: the owner shows or hides the overlay
 * and gets replay or call-to-action taps through the nested listener.
 */
package com.callara.displaysdk.uicomponent.postvideolayout

import android.view.ViewGroup

interface SASPostVideoLayoutController {
    val postVideoLayout: ViewGroup
    var postVideoLayoutControllerListener: SASPostVideoLayoutControllerListener?
    fun hidePostVideoLayout()
    fun showPostVideoLayout()
    interface SASPostVideoLayoutControllerListener {
        enum class ButtonType {
            REPLAY, CALL_TO_ACTION
        }

        fun onButtonClicked(type: ButtonType)
    }
}
