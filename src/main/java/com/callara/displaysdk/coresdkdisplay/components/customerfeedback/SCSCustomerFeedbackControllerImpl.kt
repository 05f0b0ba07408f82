/*
 * Wires a feedback button to one of two dialogs and reports the chosen reason to a remote logger.
 * A click notifies the listener, then opens an intermediate dialog when a raw DSA config is set,
 * or else the reason dialog directly. From the intermediate dialog the user can go on to the
 * reason dialog or to a clickthrough URL that carries the Base64 config. The setters for info,
 * reasons, URL and config only store values that are read when the dialogs open or close, so they
 * affect the next click. Changes to the button's visibility and size are launched on the main
 * dispatcher.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogFeedbackNode
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogSmartNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogSDKNode
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtilInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Suppresses the lint warning for the literal text assigned to the placeholder label below.
 */
@SuppressLint("SetTextI18n")
class SCSCustomerFeedbackControllerImpl @JvmOverloads constructor(
    context: Context,
    private val frameworkVersionString: String,
    private val customerFeedbackRemoteLogger: SCSCustomerFeedbackRemoteLogger,
    customerFeedbackButton: SCSCustomerFeedbackButton,
    private val clickthroughHandler: (url: String) -> Unit = {},
    private val coreLibraryInfo: SCSLibraryInfoInterface = SCSLibraryInfo.getSharedInstance(),
    private val appUtil: SCSAppUtilInterface = SCSAppUtil.getSharedInstance(context),
    private val deviceInfo: SCSDeviceInfoInterface = SCSDeviceInfo,
    private val customerFeedbackDialogFactory: (context: Context, reasons: List<SCSCustomerFeedbackReason>, frameworkVersionString: String) -> SCSCustomerFeedbackDialog = { dialogContext, reasons, frameworkVersionString ->
        SCSCustomerFeedbackDialogImpl(dialogContext, reasons, frameworkVersionString)
    },
    private val customerFeedbackIntermediateDialogFactory: (context: Context, frameworkVersionString: String) -> SCSCustomerFeedbackIntermediateDialog = { dialogContext, frameworkVersionString ->
        SCSCustomerFeedbackIntermediateDialogImpl(dialogContext, frameworkVersionString)
    }
) : SCSCustomerFeedbackController {

    // region SCSCustomerFeedbackController attributes
    override val customerFeedbackButtonView: View = customerFeedbackButton.view
    // Built only on first access, with the constructor context: a small text label centred in a
    // RelativeLayout.
    override val placeholderView: View by lazy {
        RelativeLayout(context).apply {
            addView(
                TextView(context).apply {
                    text = "The ad was closed by Adnexa."
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                },
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The two rules together centre the label both ways inside its parent.
                    addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                }
            )
        }
    }

    // Null until setInfo is called; while null, a chosen reason still counts as selected for the
    // listener but is not sent to the remote logger.
    private var feedbackInfo: SCSCustomerFeedbackInfo? = null
    // Its presence decides which dialog a click opens, and it is also the payload embedded in the
    // why-this-ad URL.
    private var rawDsaConfig: String? = null


    override var customerFeedbackControllerListener: SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener? = null
    // endregion

    init {
        // The listener hears about the dialog before it is built and shown.
        customerFeedbackButton.setClickListener {
            customerFeedbackControllerListener?.onCustomerFeedbackDialogShow()
            // Uses the context of the button's root view, the window actually hosting the button,
            // rather than the constructor context.
            displayDialog(customerFeedbackButtonView.rootView.context)
        }
    }

    // Decided on each click, so a config set or cleared between clicks changes the next dialog.
    private fun displayDialog(context: Context) {
        if (rawDsaConfig != null) {
            displayIntermediateDialog(context)
        } else {
            displayFeedbackDialog(context)
        }
    }

    private fun displayFeedbackDialog(
        context: Context
    ) {
        // Reasons are read at call time, so a list given to setReasons after construction is used.
        customerFeedbackDialogFactory(context, reasons, frameworkVersionString)
            .apply {
                setCustomerFeedbackDialogListener(
                    object : SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener {
                        override fun onCustomerFeedbackDialogClosed(selectedReason: SCSCustomerFeedbackReason?) {
                            // A non-null reason is first passed to logCustomerFeedbackReason, and
                            // `also` returns it, so selected is true; a null reason skips logging
                            // and gives false.
                            val selected = selectedReason?.also(::logCustomerFeedbackReason) != null
                            customerFeedbackControllerListener?.onCustomerFeedbackDialogDismissed(selected)
                        }
                    }
                )
            }
            .show()
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun displayIntermediateDialog(
        context: Context
    ) {
        customerFeedbackIntermediateDialogFactory(context, frameworkVersionString)
            .apply {
                setCustomerFeedbackIntermediateDialogListener(
                    object : SCSCustomerFeedbackIntermediateDialog.CustomerFeedbackIntermediateDialogListener {
                        override fun onCustomerFeedbackIntermediateDialogClosed() {
                            // Closing the intermediate dialog without a choice always reports that
                            // no reason was selected.
                            customerFeedbackControllerListener?.onCustomerFeedbackDialogDismissed(false)
                        }

                        override fun onCustomerFeedbackIntermediateDialogSendFeedbackButtonClicked() {
                            // The reason dialog is shown before this intermediate dialog is
                            // dismissed.
                            displayFeedbackDialog(context)
                            dismiss(false)
                        }

                        override fun onCustomerFeedbackIntermediateDialogWhyThisAdButtonClicked() {
                            // The config's UTF-8 bytes are Base64-encoded and replace every
                            // placeholder token in the URL; for example, a config of "{}" becomes
                            // "e30=". If the URL has no token, it is passed on unchanged.
                            rawDsaConfig?.let {
                                clickthroughHandler(
                                    whyThisAdUrl.replace(
                                        "[metadata]",
                                        Base64.encode(it.encodeToByteArray())
                                    )
                                )
                            }
                            // Runs even when the config is null, in which case no clickthrough
                            // happens.
                            dismiss(true)
                        }
                    }
                )
            }
            .show()
    }

    // Builds three log nodes from the selected reason, the stored info, library and app details
    // and device data, then sends them in a single log call.
    private fun logCustomerFeedbackReason(
        customerFeedbackReason: SCSCustomerFeedbackReason
    ) {
        // Only logs the selected reason if the feedback info is set.
        feedbackInfo?.let {
            val logNode = SCSCustomerFeedbackLogFeedbackNode(
                customerFeedbackReason.id,
                customerFeedbackReason.message
            )

            val smartLogNode = SCSCustomerFeedbackLogSmartNode(
                it.siteId,
                it.pageIdOrName,
                it.formatId,
                it.keywordTargeting,
                it.formatType,
                it.networkId,
                it.insertionId,
                it.extraParameters
            )

            // The consent-string arguments are passed as empty strings, false flags and unknown
            // versions; the network type is read at the moment of logging.
            val sdkLogNode = SCSLogSDKNode(
                it.sdkName,
                it.sdkVersion,
                it.sdkVersionId,
                null,
                coreLibraryInfo.version,
                appUtil.appName,
                appUtil.appVersion,
                appUtil.packageName,
                Build.MODEL,
                Build.VERSION.RELEASE,
                it.identity.idType,
                it.identity.isTrackingLimited,
                "",
                "",
                SCSGppString.GppVersion.GPP_V_UNKNOWN,
                false,
                "",
                false,
                SCSTcfString.TcfVersion.TCF_VERSION_UNKNOWN,
                "",
                false,
                SCSCcpaString.CcpaVersion.CCPA_VERSION_UNKNOWN,
                SCSNetworkInfo.getNetworkType().value,
                if (it.isPrimarySdk) {
                    // Chosen from the stored info's isPrimarySdk flag.
                    SCSLogSDKNode.SdkImplementationType.PRIMARY
                } else {
                    SCSLogSDKNode.SdkImplementationType.SECONDARY
                },
                deviceInfo.deviceType,
                it.primarySdkName,
                it.primarySdkVersion,
                it.mediationAdapterVersion
            )

            // The reason's message doubles as the log message, followed by the feedback, smart and
            // SDK nodes in that order.
            customerFeedbackRemoteLogger.log(
                customerFeedbackReason.message,
                listOf(logNode, smartLogNode, sdkLogNode)
            )
        }
    }

    override fun hideCustomerFeedbackButton() {
        // Main.immediate runs the change inline when already on the main thread and otherwise
        // posts it there.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            customerFeedbackButtonView.visibility = View.GONE
        }
    }

    override fun setCustomerFeedbackButtonSize(size: SCSButtonSize) {
        // Converts dp to pixels with the button's display metrics and truncates the result; for
        // example, 24 dp at density 2.0 gives 48 px.
        val sizePx = customerFeedbackButtonView.context.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.dp, it.resources.displayMetrics).toInt()
        }
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // Mutates and reassigns the existing layout params, so the view must already have
            // params, which it normally gets from its parent.
            customerFeedbackButtonView.layoutParams = customerFeedbackButtonView.layoutParams.apply {
                width = sizePx
                height = sizePx
            }
        }
    }

    override fun setDigitalServiceActRawConfig(dsaRawConfig: String?) {
        // Passing null returns clicks to opening the reason dialog directly.
        rawDsaConfig = dsaRawConfig
    }

    override fun setInfo(info: SCSCustomerFeedbackInfo) {
        feedbackInfo = info
    }

    // Defaults come from a constant map: each key becomes the id, each value the message, and the
    // list is sorted by id.
    private var reasons: List<SCSCustomerFeedbackReason> = SCSConstants.CustomerFeedback.DEFAULT_REASONS
        .map { SCSCustomerFeedbackReason(it.key, it.value) }
        .sortedBy { it.id }
        .toList()

    // Default template; its placeholder token is replaced with the Base64 config at click time.
    private var whyThisAdUrl: String = "https://whythisad.adnexa.example/?data=[metadata]"

    override fun setReasons(reasons: List<SCSCustomerFeedbackReason>) {
        // Replaces the whole list as given; unlike the defaults, it is not sorted.
        this.reasons = reasons
    }

    override fun setWhyThisAdUrl(url: String) {
        // The URL should contain the same placeholder token for the config to be embedded.
        this.whyThisAdUrl = url
    }

    override fun showCustomerFeedbackButton() {
        // Uses the same main-thread dispatch as hideCustomerFeedbackButton, so calls made from the
        // main thread take effect at once.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            customerFeedbackButtonView.visibility = View.VISIBLE
        }
    }

}
