package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * UI for the intermediate dialog.
 *
 * This intermediate dialog allows the user to choose whether they want to enter the customer feedback module
 * by displaying a "send feedback" button, and also offers a "why this ad" button.
 */
internal class SCSCustomerFeedbackIntermediateDialogImpl(
    context: Context,
    frameworkVersionString: String
) : SCSCustomerFeedbackIntermediateDialog {

    //region --- Properties

    // Listener
    override var customerFeedbackIntermediateDialogListener: CustomerFeedbackIntermediateDialogListener? =
        null

    // AlertDialog
    private val dialog: AlertDialog

    //endregion ---
    //region --- Init

    init {
        // Create the layout
        val layout = SCSCustomerFeedbackIntermediateDialogLayout(context, frameworkVersionString)

        // Create events
        layout.setSendFeedbackButtonClickedHandler {
            // Forward the click event to the listener
            customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogSendFeedbackButtonClicked()
        }
        // Handlers read the listener only when clicked, so a listener assigned after construction
        // still gets the events; with no listener, clicks do nothing.
        layout.setWhyThisAdButtonClickedHandler {
            // Forward the click event to the listener
            customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogWhyThisAdButtonClicked()
        }

        // Create dialog
        dialog = AlertDialog.Builder(context)
            .setView(layout)
            .setTitle("Ads powered by ACMEADS")
            .setOnDismissListener {
                // Runs on every dismissal, whether by the user or through dismiss(true).
                customerFeedbackIntermediateDialogListener?.onCustomerFeedbackIntermediateDialogClosed()
            }.create()
    }

    //endregion ---
    //region --- Public functions

    override fun dismiss(triggerListener: Boolean) {
        // Clearing the handler before dismissing suppresses the closed event; it is never set
        // again, so later dismissals of this dialog stay silent too.
        if (!triggerListener) {
            // unset the dismiss event handler
            dialog.setOnDismissListener(null)
        }

        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }

    //endregion ---
}
