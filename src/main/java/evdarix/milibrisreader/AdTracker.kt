package evdarix.milibrisreader

import android.content.Context
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adloading.SASAdLoadingManager
import com.callara.displaysdk.adloading.SASAdLoadingManagerImpl
import com.callara.displaysdk.adprovider.SASAdProviderImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLoggerImpl
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration

/** Creates the loading manager that requests a native ad view's ad from the ad server. */
class AdTracker(private val context: Context, private val variant: Int) :
    (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager {

    override fun invoke(
        contextInfo: SASContextInfo,
        adLifecycleController: SASAdLifecycleController,
        remoteLoggerManager: SASRemoteLoggerManager
    ): SASAdLoadingManager {
        val customerFeedbackRemoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()
        return SASAdLoadingManagerImpl(
            adProvider = SASAdProviderImpl(
                adCallManager = SASAdCallManagerImpl(contextInfo),
                defaultTimeout = SASConfiguration.adCallTimeout
            ),
            adapterSelector = SASAdAdapterSelectorImpl(context),
            adLifecycleController = adLifecycleController,
            remoteConfigManager = SASRemoteConfigManagerImpl(context),
            remoteLoggerManager = remoteLoggerManager,
            openMeasurementManager = SCSOpenMeasurementManager.getInstance(),
            customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
            customerFeedbackController = SCSCustomerFeedbackControllerImpl(
                context = context,
                frameworkVersionString = contextInfo.libraryInfo.version,
                customerFeedbackRemoteLogger = customerFeedbackRemoteLogger,
                customerFeedbackButton = SASCustomerFeedbackButtonView(context).apply {
                    id = NativeAdView2.VIEW_ID
                },
                clickthroughHandler = { url -> SASClickThroughManagerImpl(context).open(url) }
            ),
            contextInfo = contextInfo,
            sdkConfiguration = SASConfiguration
        )
    }
}
