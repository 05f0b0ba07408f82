package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import android.view.View
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackInfo
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackReason
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

/**
 * Interface for the customer feedback controller which manages the customer feedback button and the customer feedback dialog.
 */
interface SCSCustomerFeedbackController
{

    // LISTENER

    /**
     * Interface for an object which listens to changes of the controller (displaying the dialog ...).
     */
    interface SCSCustomerFeedbackControllerListener {

        /**
         * Called when the customer feedback dialog is shown.
         */
        fun onCustomerFeedbackDialogShow()

        /**
         * Called when the customer feedback dialog is closed.
         *
         * @param shouldCloseAd Boolean flag indicating if the ad should be closed after the dialog is closed.
         */
        fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean)

    }

    // VARIABLES

    /**
     * Customer feedback controller listener, allows to get notified about events (dialog show, dismiss ...)
     */
    var customerFeedbackControllerListener: SCSCustomerFeedbackControllerListener?

    // GETTERS

    /**
     * Get Customer feedback view.
     */
    fun getCustomerFeedbackButtonView(): View

    /**
     * Get a view to use as a placeholder for the feedback button.
     */
    fun getPlaceholderView(): View

    // CONFIGURATION

    /**
     * Set custom customer feedback reasons list.
     */
    fun setReasons(reasons: List<SCSCustomerFeedbackReason>)

    /**
     * Set future dialog title and description.
     */
    fun setInfo(info: SCSCustomerFeedbackInfo)

    /**
     * Set the size of the button.
     */
    fun setCustomerFeedbackButtonSize(size: SCSButtonSize)

    // CONTROL

    /**
     * Show the customer feedback button.
     */
    fun showCustomerFeedbackButton()

    /**
     * Hide the customer feedback button.
     */
    fun hideCustomerFeedbackButton()
}
