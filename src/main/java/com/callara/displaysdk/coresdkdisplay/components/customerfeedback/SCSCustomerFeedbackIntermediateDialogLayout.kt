package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Content of the intermediate customer feedback dialog: a "send feedback" button, a "why this
 * ad" button and the SDK version.
 */
internal class SCSCustomerFeedbackIntermediateDialogLayout(
    context: Context,
    frameworkVersionString: String,
) : LinearLayout(context) {

    private val sendFeedbackButton = Button(context).apply { text = "Send feedback" }
    private val whyThisAdButton = Button(context).apply { text = "Why this ad?" }

    init {
        orientation = VERTICAL
        addView(sendFeedbackButton)
        addView(whyThisAdButton)
        addView(TextView(context).apply { text = frameworkVersionString })
    }

    fun setSendFeedbackButtonClickedHandler(handler: () -> Unit) {
        sendFeedbackButton.setOnClickListener { handler() }
    }

    fun setWhyThisAdButtonClickedHandler(handler: () -> Unit) {
        whyThisAdButton.setOnClickListener { handler() }
    }
}
