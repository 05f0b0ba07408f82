package com.callara.displaysdk.util

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.util.SCSProdUrl

/**
 * Each nested object is a singleton, so its non-const values, such as the SCSProdUrl fields, are
 * built once on first access and read SASLibraryInfo.isDebug only at that time.
 */
object SASConstants {

    /**
     * SAS MRAID Constants
     */
    object Mraid {

        /**
         * MRAID 3 Bridge File
         */
        val MRAID_BRIDGE_URL = SCSProdUrl("https://apps.sascdn.com/sdk/mraid/mraid3-bridge-1.0.min.js", "https://apps-dev.sascdn.com/sdk/mraid/mraid3-bridge-1.0.min.js", SASLibraryInfo.isDebug)

        /**
         * MRAID 3 scriptName
         */
        const val MRAID_SCRIPT_NAME = "mraid.js"

        /**
         * MRAID command name for "close" action
         */
        const val MRAID_CLOSE_COMMAND_NAME = "close"

        /**
         * MRAID command name for "expand" action
         */
        const val MRAID_EXPAND_COMMAND_NAME = "expand"

        /**
         * MRAID command name for "unload" action
         */
        const val MRAID_UNLOAD_COMMAND_NAME = "unload"

        /**
         * Special command URL scheme
         */
        const val MRAID_COMMAND_URL_SCHEME = "mraid"

        /**
         * The string in type, not the enum name, is the value used on the MRAID side. Renaming an
         * entry does not change that string.
         */
        enum class PlacementType(val type: String) {
            INLINE("inline"), INTERSTITIAL("interstitial")
        }

        /**
         * MRAID 3 orientation
         */
        enum class Orientation(val value: String) {
            PORTRAIT("portrait"), LANDSCAPE("landscape")
        }
    }

    /**
     * Centralized remote configuration constants.
     */
    object RemoteConfig {
        /**
         * Remote config base endpoint
         */
        const val END_POINT = "https://mobileconfig.sascdn.com/api/config/VERSIONID_PLACEHOLDER/SITEID_PLACEHOLDER"

        /**
         * Timeout value for remote configuration request
         */
        const val TIMEOUT: Long = 5 * 1000

        /**
         * Hardcoded default value for remote configuration
         */
        val DEFAULT_CONFIG = SCSRemoteConfig(
            10,
            null,
            SCSRemoteConfig.SmartConfig(
                0,
                "https://mobile.smartadserver.com",
                SCSRemoteConfig.SmartConfig.AdCallParameters(
                    emptyMap(),
                    mapOf("iabFrameworks" to listOf(1, 2, 3, 4, 5, 6, 7)),
                ),
                -1,
                "",
            ),
            null,
            0,
            "-1",
        )
    }

    /**
     * Both URLs name the same dated wrapper file. Change them together so debug and release builds
     * load the same wrapper.
     */
    object Vpaid {
        /**
         * VPAID wrapper URL for loading VPAID content into a WebView.
         */
        val VPAID_PLAYER_URL =
            SCSProdUrl(
                "https://apps.sascdn.com/sdk/vpaid/vpaid-wrapper.20230424.html",
                "https://apps-dev.sascdn.com/sdk/vpaid/vpaid-wrapper.20230424.html",
                SASLibraryInfo.isDebug,
            )
    }

    /**
     * Remote logging constant values
     */
    object RemoteLogging {
        /**
         * Default technical category for remote logging
         */
        const val CATEGORY = "displaysdk"

        /**
         * Default remote server endpoint
         */
        const val DEFAULT_END_POINT = "https://http-intake.logs.datadoghq.eu/v1/input/YOUR_DATADOG_CLIENT_TOKEN?&service=sdk&ddtags=display&ddsource=displaysdk"
    }

    /**
     * Ad Call constant values
     */
    object AdCall {
        /**
         * Default Ad Call timeout (10 seconds)
         */
        const val GLOBAL_TIMEOUT: Long = 10 * 1000
        /**
         * This is the same host as the base URL in RemoteConfig.DEFAULT_CONFIG. Keep the two in
         * step.
         */
        const val DEFAULT_BASE_URL = "https://mobile.smartadserver.com"

    }

    /**
     * Centralized lifecycle-related constants.
     */
    object Lifecycle {
        /**
         * These are delays after an expand before clicks are activated, per format. Banners use 0,
         * so there is no wait, and interstitials use 300.
         */
        object ClickActivationDelayAfterExpand {
            const val INTERSTITIAL_DELAY: Long = 300
            const val BANNER_DELAY: Long = 0
        }
    }
}
