package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.app.AlertDialog
import android.content.Context

/**
 * Customer feedback dialog listing the reasons; "Send" reports the chosen reason, any other way
 * of closing reports none. The SDK version string is not shown in this dialog.
 */
internal class SCSCustomerFeedbackDialogImpl(
    context: Context,
    reasons: List<SCSCustomerFeedbackReason>,
    frameworkVersionString: String,
) : SCSCustomerFeedbackDialog {

    private var listener: SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener? = null
    private var checkedIndex = -1
    private var sentReason: SCSCustomerFeedbackReason? = null

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle("Report this ad")
        .setSingleChoiceItems(reasons.map { it.message }.toTypedArray(), -1) { _, which -> checkedIndex = which }
        .setPositiveButton("Send") { _, _ -> sentReason = reasons.getOrNull(checkedIndex) }
        .setNegativeButton("Cancel", null)
        .setOnDismissListener { listener?.onCustomerFeedbackDialogClosed(sentReason) }
        .create()

    override fun setCustomerFeedbackDialogListener(listener: SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener?) {
        this.listener = listener
    }

    override fun show() {
        dialog.show()
    }
}
