package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

/**
 * Dialog shown before the customer feedback one: it lets the user send feedback about the ad or
 * learn why the ad is shown.
 */
interface SCSCustomerFeedbackIntermediateDialog {

    /** Listener the dialog reports to; null reports nothing. */
    var customerFeedbackIntermediateDialogListener: com.callara.displaysdk.coresdkdisplay.components.customerfeedback.CustomerFeedbackIntermediateDialogListener?

    fun setCustomerFeedbackIntermediateDialogListener(listener: CustomerFeedbackIntermediateDialogListener) {
        customerFeedbackIntermediateDialogListener = listener
    }

    /** Closes the dialog; the closed event is reported only when [triggerListener] is true. */
    fun dismiss(triggerListener: Boolean)

    fun show()

    /** Listener type the controller implements. */
    interface CustomerFeedbackIntermediateDialogListener :
        com.callara.displaysdk.coresdkdisplay.components.customerfeedback.CustomerFeedbackIntermediateDialogListener
}
