/*
 * Abstracts a close button that shows a countdown label until switched to a close image.
 */
package com.callara.displaysdk.uicomponent.closebutton

import android.view.View

interface SASCloseButton {

    val view: View

    fun updateCountDownLabel(text: String)

    fun setClickListener(clickListener: View.OnClickListener?)

    fun displayCloseImage(shouldDisplayClose: Boolean)
}
