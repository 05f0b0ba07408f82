package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

/** Events of the intermediate customer feedback dialog. */
interface CustomerFeedbackIntermediateDialogListener {
    fun onCustomerFeedbackIntermediateDialogClosed()

    fun onCustomerFeedbackIntermediateDialogSendFeedbackButtonClicked()

    fun onCustomerFeedbackIntermediateDialogWhyThisAdButtonClicked()
}
