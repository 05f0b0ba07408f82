package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

/** Dialog in which the user picks the reason for reporting an ad. */
interface SCSCustomerFeedbackDialog {

    fun setCustomerFeedbackDialogListener(listener: CustomerFeedbackDialogListener?)

    fun show()

    /** Told when the dialog closes, with the chosen reason or null when none was sent. */
    interface CustomerFeedbackDialogListener {
        fun onCustomerFeedbackDialogClosed(selectedReason: SCSCustomerFeedbackReason?)
    }
}
