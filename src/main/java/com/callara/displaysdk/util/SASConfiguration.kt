package com.callara.displaysdk.util

import android.content.Context
import android.location.Location
import android.util.Log

import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerDataSource
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLogDataSource
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig

object SASConfiguration : SASConfigurationInterface() {

    /*
     * The time after which an Ad Call is aborted.
     */
    override var adCallTimeout: Long = 10000L

    /*
     * This flag will enalbe/disable SDK logs
     */
    override var isLoggingEnabled: Boolean = false

    /*
     * Whether configure has already been called.
     */
    override var isConfigured: Boolean = false
        /**
         * Only configure sets this, and it never resets.
         */
        private set

    /*
     * This value indicates whether the host application can request some location information
     * (latitude and longitude).
     */
    var automaticLocationDetectionAllowed: Boolean = false

    override var secondaryImplementationInfo: SASSecondaryImplementationInfo? = null

    override var digitalServiceActConfig: SASDigitalServiceActConfig? = null

    /**
     * This flag defines whether the creative feedback button is displayed or not for new ad loading.
     */
    override var isCreativeFeedbackButtonDisplayed: Boolean = true

    internal val logDataSource: SCSLogDataSource = SCSLogDataSource { level ->
        // Logs with Error level are always logged
        isLoggingEnabled || level == SCSLog.Level.ERROR
    }

    /**
     * Runs once, on first access of the object. It logs the version whatever isLoggingEnabled
     * says.
     */
    init {
        Log.d("DisplaySDK", "[Callara] ${SASLibraryInfo.marketingName} ${SASLibraryInfo.version} (${SASLibraryInfo.revision})")
    }

    internal override var locationManagerDataSource: SCSLocationManagerDataSource =
        object : SCSLocationManagerDataSource {
            // Returns null unless the host application allowed automatic detection.
            override fun getAutomaticLocation(): Location? {
                return if (automaticLocationDetectionAllowed) {
                    SCSUtil.getAutomaticLocation()
                } else {
                    null
                }
            }

            // This configuration never supplies a forced location.
            override fun getForcedLocation(): Location? {
                return null
            }
        }

    /**
     * Later calls do nothing, even with another context. The flag is set before initialization, so
     * a failed initialization is not retried.
     */
    override fun configure(context: Context) {
        if (!isConfigured) {
            isConfigured = true
            // Init core features of Core SDK
            SCSUtil.initSDK(context)
            // Initialize the Open Measurement manager
            SCSOpenMeasurementManager.getInstance()
                .initialize(context, SASLibraryInfo.version, "Callara")
        }
    }
}
