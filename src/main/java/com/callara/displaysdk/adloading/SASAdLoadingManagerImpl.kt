package com.callara.displaysdk.adloading

import com.callara.displaysdk.adadapter.SASAdAdapter
import com.callara.displaysdk.adadapter.SASAdAdapterSelector
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adprovider.SASAdProvider
import com.callara.displaysdk.bidding.SASBiddingAdResponse
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackInfo
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerImpl
import com.callara.displaysdk.exception.SASAdCallFailureException
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.exception.SASAdLoadingException
import com.callara.displaysdk.exception.SASAdLoadingTimeoutException
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASInvalidAdFormatException
import com.callara.displaysdk.exception.SASJSONException
import com.callara.displaysdk.exception.SASNoAdException
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASConfigurationInterface

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Handles the ad loading flow. The ad loading flow encompasses all the actions from a request
 * to an ad call until the ad is successfully loaded (or an error occurs).
 * Once an ad adapter is successfully loaded and its [SASAdAdapter.onAdLifecycleConfigured] method called,
 * the ad loading is considered as finished.
 *
 * @param adProvider to get ads.
 * @param adapterSelector to return ad adapter.
 * @param adLifecycleController to control the ad lifecycle.
 * @param remoteConfigManager to get display smart config.
 * @param remoteLoggerManager to log ad loading data.
 * @param openMeasurementManager to get and handle open measurement data.
 * @param customerFeedbackRemoteLogger to send the telemetry to the backend.
 * @param customerFeedbackController to send the telemetry to the backend.
 * @param contextInfo to provide information about the device and the app.
 * @param sdkConfiguration to get the global sdk configuration.
 * @param locationManager to get the current user location.
 * @param pixelManager to call no Ad tracking pixel.
 */
internal class SASAdLoadingManagerImpl(
    private val adProvider: SASAdProvider,
    private val adapterSelector: SASAdAdapterSelector,
    private val adLifecycleController: SASAdLifecycleController,
    val remoteConfigManager: SASRemoteConfigManager,
    val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackRemoteLogger: SCSCustomerFeedbackRemoteLogger,
    private val customerFeedbackController: SCSCustomerFeedbackController,
    private val contextInfo: SASContextInfo,
    private val sdkConfiguration: SASConfigurationInterface,
    private val locationManager: SCSLocationManager =
        SCSLocationManagerImpl(
            sdkConfiguration.locationManagerDataSource,
            contextInfo.identity,
        ),
    private val pixelManager: SCSPixelManagerInterface = SCSPixelManager.getSharedInstance(null),
) : SASAdLoadingManager {

    /**
     * No-ad tracking URL for the current load. It is set from the ad response or from an
     * invalid-ad exception, cleared after a successful render, and fired in loadAd's finally block
     * while it is still non-blank.
     */
    private var noAdUrl: String? = null

    /**
     * Get a [SASAdResponse] from the ads server.
     *
     * @param remoteConfig the given Smart Config fetched from Remote Config.
     * @param isInappBidding true if it's a in-app bidding ad call.
     *
     * @return an instance of [SASAdResponse]
     */
    @Suppress("LongParameterList")
    private suspend fun adCallResolution(
        adPlacement: SASAdPlacement,
        expectedFormatTypes: List<SASAdFormatType>,
        remoteConfig: SCSRemoteConfig,
        isInappBidding: Boolean,
    ): SASAdResponse {
        // Configured here and again in adRendering, because renderBiddingAd reaches adRendering
        // without going through this method.
        remoteLoggerManager.configure(
            remoteConfig.loggerConfig,
            remoteConfig.smartConfig.networkId.toLong(),
            remoteConfig.smartConfig.adCallBaseUrl,
            isInappBidding,
        )
        // Optional in the remote config. When it is absent, the endpoint, reasons and URL from an
        // earlier load stay in place.
        remoteConfig.creativeFeedbackConfig?.let { creativeFeedbackConfig ->
            creativeFeedbackConfig.loggerUrl?.let { customerFeedbackRemoteLogger.setLoggerEndPoint(it) }
            customerFeedbackController.setReasons(creativeFeedbackConfig.reasons)
            customerFeedbackController.setWhyThisAdUrl(creativeFeedbackConfig.whyThisAdUrl)
        }
        val adResponse =
            adProvider.requestAds(
                adPlacement,
                remoteConfig,
                expectedFormatTypes,
                remoteLoggerManager,
                locationManager,
                sdkConfiguration.digitalServiceActConfig,
            )
        // Stored before rendering starts, so a later failure in loadAd still triggers the no-ad
        // pixel.
        noAdUrl = adResponse.noAdUrl
        return adResponse
    }

    /**
     * Select and instantiate relevant ad adapter, and handle its lifecycle from there.
     *
     * @param remoteConfig the given Smart Config fetched from Remote Config.
     * @param isInappBidding true if it's a in-app bidding ad call.
     *
     * @return an instance of ad adapter inheriting from [SASAdAdapter]
     */
    @Suppress("LongParameterList")
    internal suspend fun <T : SASAdAdapter> adRendering(
        adPlacement: SASAdPlacement,
        adResponse: SASAdResponse,
        expectedAdapterInterface: Class<T>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?,
        remoteConfig: SCSRemoteConfig,
        isInappBidding: Boolean,
    ): T {
        // Needed for renderBiddingAd, which skips adCallResolution and its logger configuration.
        remoteLoggerManager.configure(
            remoteConfig.loggerConfig,
            remoteConfig.smartConfig.networkId.toLong(),
            remoteConfig.smartConfig.adCallBaseUrl,
            isInappBidding,
        )
        remoteLoggerManager.adRenderingDidStart(adPlacement)
        val adapterSelectionResponse =
            adapterSelector.selectAdapter(
                expectedAdapterInterface = expectedAdapterInterface,
                ads = adResponse.ads,
                remoteLoggerManager = remoteLoggerManager,
                openMeasurementManager = openMeasurementManager,
                customerFeedbackController = customerFeedbackController,
                contextInfo = contextInfo,
                adAdapterCustomizationFactories = adAdapterCustomizationFactories,
            )
        val baseAd = adapterSelectionResponse.selectedBaseAd

        // The controller must hold the selected base ad and the config before the adapter receives
        // it.
        adLifecycleController.configure(baseAd, remoteConfig)
        val adAdapter = adapterSelectionResponse.selectedAdapter

        // Loading counts as finished once this returns. Only then are onAdLoaded and the success
        // log issued.
        adAdapter.onAdLifecycleConfigured(adLifecycleController)
        // Notify the ad loading lifecycle of the successful loading of the ad.
        adLifecycleController.onAdLoaded()

        // Notify the remote logger that the ad loading is over.
        remoteLoggerManager.logAdLoadingSuccess()
        // Built only after a successful selection. A missing insertionId is reported as "0", and
        // first-party mediation means no secondary implementation info is set.
        customerFeedbackController.setInfo(
            SCSCustomerFeedbackInfo(
                siteId = adPlacement.siteId.toInt(),
                pageId = adPlacement.pageId.toString(),
                formatId = adPlacement.formatId.toInt(),
                keyword = adPlacement.keywordTargeting,
                nativeRendering = adapterSelectionResponse.selectedAd.formatType.value,
                smartAdServerNetworkId = remoteConfig.smartConfig.networkId,
                insertionId = adapterSelectionResponse.selectedAd.insertionId ?: "0",
                adExtraParameters = adapterSelectionResponse.selectedAd.extraParameters,
                sdkName = contextInfo.libraryInfo.name,
                sdkVersion = contextInfo.libraryInfo.version,
                sdkDatabaseVersion = contextInfo.libraryInfo.databaseVersionId,
                isFirstPartyMediated = sdkConfiguration.secondaryImplementationInfo == null,
                timezoneId = contextInfo.identity,
                primarySdkName = sdkConfiguration.secondaryImplementationInfo?.primarySdkName,
                primarySdkVersion = sdkConfiguration.secondaryImplementationInfo?.primarySdkVersion,
                mediationAdapterVersion = sdkConfiguration.secondaryImplementationInfo?.mediationAdapterVersion,
            ))
        // Set to null when the selected ad has no DSA config, replacing any value from an earlier
        // ad.
        customerFeedbackController.setDigitalServiceActRawConfig(
            adapterSelectionResponse.selectedAd.dsaConfig?.rawConfig)
        // Cleared only after every rendering step has succeeded, so loadAd's finally block fires
        // the no-ad pixel only when loading failed after a URL was stored.
        noAdUrl = null
        return adapterSelectionResponse.selectedAdapter
    }

    /**
     * @throws [IllegalStateException]
     */
    private fun checkSdkIsConfigured() {
        if (!sdkConfiguration.isConfigured) {
            @Suppress("MaxLineLength")
            throw IllegalStateException(
                "The Callara Display SDK is not yet configured for this application. Please make sure you call 'SASConfiguration.configure(CONTEXT)' before making any ad call.",
            )
        }
    }

    /**
     * Convert Exception.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun convertException(e: Exception): SASException {
        // Maps every exception to a SASException type. Only timeouts raised by withTimeout,
        // invalid ads, ad loading failures and unknown exceptions are logged remotely.
        when (e) {
            is SASAdLoadingTimeoutException,
            is SASAdCallTimeoutException,
            -> return SASException(SASException.Type.TIMEOUT, e.message)
            is TimeoutCancellationException -> {
                // Raised by this class's own withTimeout, so it is logged remotely here. The SDK
                // timeout exceptions above are converted without logging.
                remoteLoggerManager.logAdLoadingTimeout(e)
                val exception = SASException(SASException.Type.TIMEOUT)

                return exception
            }
            is SASAdCallFailureException -> return SASException(SASException.Type.AD_CALL_ERROR, e.message)
            is SASNoAdException -> return SASException(SASException.Type.NO_AD)
            is SASInvalidAdFormatException -> {
                // Always overwrites noAdUrl with the exception's value, even a null one, which
                // cancels the pixel.
                noAdUrl = e.noAdUrl
                return SASException(SASException.Type.INVALID_FORMAT_TYPE, e.message)
            }
            is SASJSONException -> return SASException(SASException.Type.AD_LOADING_ERROR, e.message)
            is SASInvalidAdException,
            is SASAdLoadingException,
            -> {
                if (e is SASInvalidAdException) {
                    // Overwrites only when the exception carries a URL, so the URL stored from the
                    // ad response is kept otherwise.
                    e.noAdUrl?.let { noAdUrl = it }
                }
                remoteLoggerManager.logAdLoadingError(e)
                return SASException(SASException.Type.AD_LOADING_ERROR, e.message)
            }
            else -> {
                // Anything unrecognised, including the caller's own cancellation, becomes
                // UNKNOWN_ISSUE.
                remoteLoggerManager.logAdLoadingError(e)
                return SASException(SASException.Type.UNKNOWN_ISSUE, e.message)
            }
        }
    }

    /**
     * Calls the ad server after retrieving the remote configuration, then selects and loads
     * the ad adapter for the returned ads.
     *
     * @param adPlacement contains data to fill the ad call.
     * @param expectedAdapterInterface the interface that must implement ad adapters (e.g. inline, interstitial, fullscreen)
     * @param expectedFormatTypes an array of SASAdFormatType that represent the formats the user wants to support.
     *
     * @throws SASException thrown if ad loading failed.
     *
     * @return an instance of [SASAdAdapter] that contains data from the creative and that is
     * ready to be displayed.
     */
    override suspend fun <T : SASAdAdapter> loadAd(
        adPlacement: SASAdPlacement,
        expectedAdapterInterface: Class<T>,
        expectedFormatTypes: List<SASAdFormatType>,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?,
    ): T {
        // Called before the try block, so an unconfigured SDK throws IllegalStateException
        // unconverted and the finally block never runs.
        checkSdkIsConfigured()
        noAdUrl = null

        try {
            // One timeout bounds the remote config fetch, the ad call and the rendering together.
            // Expiry surfaces as TimeoutCancellationException and becomes a TIMEOUT error.
            return withTimeout(sdkConfiguration.adCallTimeout) {
                val remoteConfig = remoteConfigManager.getRemoteConfig(adPlacement.siteId)
                val adResponse =
                    adCallResolution(
                        adPlacement,
                        expectedFormatTypes,
                        remoteConfig,
                        false,
                    )
                // Rendering reuses the remote config fetched for the ad call, so both steps see
                // the same configuration.
                adRendering(adPlacement, adResponse, expectedAdapterInterface, adAdapterCustomizationFactories, remoteConfig, false)
            }
        } catch (e: Exception) {
            // Convert any exception to a [SASException].
            val adLoadingException = convertException(e)

            throw adLoadingException
        } finally {
            // Runs on success and on failure. It fires only if a URL survived, meaning the
            // response carried one and rendering did not reach the reset, or the conversion stored
            // one from the exception. Blank URLs are skipped.
            if (!noAdUrl.isNullOrBlank()) {
                pixelManager.callPixel(noAdUrl, true)
            }
        }
    }

    /**
     * Calls the ad server to get a bidding ad response.
     *
     * @param adPlacement contains data to fill the ad call.
     * @param expectedFormatTypes an array of SASAdFormatType that represent the formats the user wants to support.
     *
     * @return a [SASAdResponse] instance that contains the bidding ad data.
     *
     * @throws SASException thrown if ad loading fails.
     */
    @Throws(SASException::class)
    override suspend fun loadBiddingAd(
        adPlacement: SASAdPlacement,
        expectedFormatTypes: List<SASAdFormatType>,
    ): SASAdResponse {
        checkSdkIsConfigured()

        try {
            // Unlike loadAd, this has no finally block, so no no-ad pixel is fired from a bidding
            // call.
            return withTimeout(sdkConfiguration.adCallTimeout) {
                val remoteConfig = remoteConfigManager.getRemoteConfig(adPlacement.siteId)
                adCallResolution(adPlacement, expectedFormatTypes, remoteConfig, true)
            }
        } catch (e: Exception) {
            val adLoadingException = convertException(e)

            throw adLoadingException
        }
    }

    /**
     * Renders an ad from a previously loaded bidding ad response.
     *
     * @param biddingAdResponse contains bidding ad data from where to render a bidding ad.
     * @param expectedAdapterInterface the interface that must implement ad adapters (e.g. inline, interstitial, fullscreen)
     *
     * @throws SASException thrown if ad loading failed.
     *
     * @return an instance of [SASAdAdapter] that contains data from the creative and that is
     * ready to be displayed.
     */
    override suspend fun <T : SASAdAdapter> renderBiddingAd(
        biddingAdResponse: SASBiddingAdResponse,
        expectedAdapterInterface: Class<T>,
    ): T {
        this.checkSdkIsConfigured()

        try {
            return withTimeout(this.sdkConfiguration.adCallTimeout) {
                // Checked inside the try block, so reuse is logged and reported as
                // AD_LOADING_ERROR.
                if (biddingAdResponse.isConsumed) {
                    throw SASAdLoadingException("Bidding ad response was already consumed")
                }

                // Mark the bidding ad as consumed.
                biddingAdResponse.isConsumed = true

                // The flag is set before any further step, so a response whose rendering fails
                // still cannot be rendered again. The remote config is fetched again, using the
                // placement stored in the bidding response.
                val remoteConfig = this@SASAdLoadingManagerImpl.remoteConfigManager.getRemoteConfig(biddingAdResponse.adPlacement.siteId)

                // Set before adRendering, which configures the logger and logs the rendering
                // start.
                this@SASAdLoadingManagerImpl.remoteLoggerManager.setCurrentBiddingResponseDate(biddingAdResponse.creationDate)

                // Bidding renders never use customization factories, and the logger is configured
                // as in-app bidding.
                this@SASAdLoadingManagerImpl.adRendering(
                    biddingAdResponse.adPlacement,
                    biddingAdResponse.adResponse,
                    expectedAdapterInterface,
                    null,
                    remoteConfig,
                    true,
                )
            }
        } catch (e: Exception) {
            // Convert the exception to a SASException (logging it remotely when needed).
            val adLoadingException = this@SASAdLoadingManagerImpl.convertException(e)

            // Rethrow the converted exception.
            throw adLoadingException
        }
    }
}
