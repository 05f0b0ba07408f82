/*
 * Inflates the customer feedback button layout into a wrap-content RelativeLayout and exposes that
 * layout as the button's view, while click handling is routed to an inner clickable area.
 */
package com.callara.displaysdk.uicomponent.customerfeedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.callara.displaysdk.R
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackButton

/**
 * UI Customer Feedback, implementation of SCSCustomerFeedbackButton based on SDK view, not based on Jetpack Compose.
 */
internal class SASCustomerFeedbackButtonView(context: Context) : RelativeLayout(context),
    SCSCustomerFeedbackButton {

    override val view: View = this

    init {
        LayoutInflater.from(context).inflate(R.layout.sas_customer_feedback_button_layout, this)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun setClickListener(clickListener: OnClickListener?) {
        // The lookup uses a safe call, so if the inflated layout has no view with this id, the
        // call does nothing. Passing null clears the current listener.
        this.findViewById<View>(R.id.clickable_area)?.setOnClickListener(clickListener)
    }
}
