package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.view.View

/**
 * The "report this ad" button shown over an ad: its view and the click that opens the feedback
 * dialog.
 */
interface SCSCustomerFeedbackButton {

    val view: View

    fun setClickListener(clickListener: View.OnClickListener?)
}
