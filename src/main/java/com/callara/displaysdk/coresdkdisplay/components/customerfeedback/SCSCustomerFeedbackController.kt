package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

/**
 * The "report this ad" button of an ad and the dialogs it opens, with the reasons offered and the
 * page explaining why the ad was shown.
 */
interface SCSCustomerFeedbackController {

    /**
     * Told when the feedback dialog opens and closes; the ad pauses meanwhile and closes when the
     * user asked so.
     */
    interface SCSCustomerFeedbackControllerListener {
        fun onCustomerFeedbackDialogShow()
        fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean)
    }

    val customerFeedbackButtonView: View

    /** View laid over the ad once the user reported it. */
    val placeholderView: View

    var customerFeedbackControllerListener: SCSCustomerFeedbackControllerListener?

    fun showCustomerFeedbackButton()

    fun hideCustomerFeedbackButton()

    fun setCustomerFeedbackButtonSize(size: SCSButtonSize)

    /** Details of the ad sent with a report. */
    fun setInfo(info: SCSCustomerFeedbackInfo)

    fun setDigitalServiceActRawConfig(dsaRawConfig: String?)

    fun setReasons(reasons: List<SCSCustomerFeedbackReason>)

    fun setWhyThisAdUrl(url: String)
}
