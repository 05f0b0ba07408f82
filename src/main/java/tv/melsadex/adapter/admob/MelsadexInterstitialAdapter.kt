/*
 * Connects a mediation interstitial request to a Melsadex interstitial placement.
 * loadInterstitialAd checks the package name and parses the JSON string under "parameter" into a
 * placement config. It then creates the placement and starts loading it, and the placement reports
 * back through onPlacementEvent. READY exchanges the load callback for the show callback that
 * onSuccess returns. After that, showAd presents the ad on an Activity, and open, click,
 * impression and close events go to that show callback. A failed creation, a FAILED event and a
 * DISMISSED event all end in cleanUp, which releases the placement and drops both callbacks.
 */
package tv.melsadex.adapter.admob

import android.app.Activity
import android.content.Context
import org.json.JSONObject
import evdarix.milibrisreader.AdDisplayer
import evdarix.milibrisreader.AdError2
import evdarix.milibrisreader.AdLoadListener
import evdarix.milibrisreader.AdLoadedCallback
import evdarix.milibrisreader.AdLoaderFactory
import evdarix.milibrisreader.ErrorCodeMapper
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementInterstitial
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementInterstitialConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Loads a Melsadex interstitial placement, shows it, and forwards its placement events to the
 * mediation callbacks.
 */
class MelsadexInterstitialAdapter : MelsadexContextAdapter(), AdDisplayer, MelsadexAdPlacementEventsDelegate {

    companion object {
        const val TAG = "MelsadexInterstitialAdapter"

        private const val KEY_ARTICLE_URL = "articleUrl"
        private const val KEY_WIDGET_ID = "widgetId"
        private const val KEY_INSTALLATION_KEY = "installationKey"
        private const val KEY_WIDGET_INDEX = "widgetIndex"
        private const val KEY_USER_ID = "userId"
        private const val KEY_DARK_MODE = "darkMode"
        private const val KEY_EXT_ID = "extId"
        private const val KEY_EXT_SECONDARY_ID = "extSecondaryId"
        private const val KEY_OB_PUB_IMP = "obPubImp"
        /**
         * This floor value is read as an int and becomes null when it cannot be read.
         */
        private const val KEY_FLOOR_PRICE = "pbf"

        private const val KEY_REASON = "reason"

        /**
         * This bundle key holds the whole server configuration as one JSON string.
         */
        private const val KEY_PARAMETER = "parameter"

        /**
         * A missing key and a JSON null both map to Kotlin null, instead of getString throwing or
         * returning text.
         */
        private fun optNullableString(key: String, json: JSONObject): String? =
            if (json.has(key) && !json.isNull(key)) json.getString(key) else null
    }

    /**
     * Set by loadInterstitialAd, checked and shown by showAd, and released and nulled by cleanUp.
     */
    private var placement: MelsadexAdPlacementInterstitial? = null
    /**
     * Held from the start of a load until an early error, READY, FAILED or cleanUp, and then set
     * to null.
     */
    private var mediationAdLoadCallback: AdLoadListener<AdDisplayer, AdLoadedCallback>? = null
    /**
     * Returned by onSuccess when READY arrives. It receives the show, click, impression and close
     * events until cleanUp clears it.
     */
    private var interstitialAdCallback: AdLoadedCallback? = null

    // MARK: - Loading

    override fun loadInterstitialAd(
        request: AdLoaderFactory,
        mediationAdLoadCallback: AdLoadListener<AdDisplayer, AdLoadedCallback>
    ) {
        MelsadexLog.d(TAG, "loadInterstitialAd called")
        // The callback is stored before validation so that every early-return path below can
        // report through it and then null it.
        this.mediationAdLoadCallback = mediationAdLoadCallback
        
        val context = request.context
        val error = checkAppId(context, TAG)
        
        // A missing or blank package name stops the load before any placement exists.
        if (error != null) {
            this.mediationAdLoadCallback?.onFailure(error)
            this.mediationAdLoadCallback = null
            return
        }

        val serverParameters = request.bundle.getString(KEY_PARAMETER)
        MelsadexLog.d(TAG, "Server parameters: $serverParameters")

        // Both a missing key and an empty string fail with error code 1.
        if (serverParameters.isNullOrEmpty()) {
            this.mediationAdLoadCallback?.onFailure(
                AdError2(
                    1,
                    "Server parameters are missing or empty",
                    TAG,
                    null
                )
            )
            this.mediationAdLoadCallback = null
            return
        }

        // Malformed JSON, or a missing articleUrl, widgetId or installationKey, throws
        // JSONException. That is reported as error code 1 with the exception message.
        val config = try {
            parseServerParameters(serverParameters)
        } catch (exception: Exception) {
            MelsadexLog.e(TAG, "Failed to parse server parameters: ${exception.message}")
            this.mediationAdLoadCallback?.onFailure(
                AdError2(
                    1,
                    "Invalid server parameters: ${exception.message}",
                    TAG,
                    null
                )
            )
            this.mediationAdLoadCallback = null
            return
        }

        // Create the placement and load the ad
        runCatching {
            // The placement is passed this adapter as its event delegate, so READY or FAILED
            // arrives later in onPlacementEvent. An exception from the constructor or from loadAd
            // is reported as error code 0.
            placement = MelsadexAdPlacementInterstitial(context, config, this@MelsadexInterstitialAdapter)
            placement?.loadAd()
        }.onFailure { throwable ->
            MelsadexLog.e(TAG, "Interstitial load failed", throwable)
            this.mediationAdLoadCallback?.onFailure(
                AdError2(
                    0, throwable.message ?: "Interstitial load failed", TAG, null)
            )
            // After a failed creation, this drops the placement and both callbacks, so later
            // events from it reach nothing.
            cleanUp()
        }
    }

    // MARK: - AdDisplayer (Interstitial)

    override fun showAd(context: Context) {
        MelsadexLog.d(TAG, "showAd called")

        // Showing needs an Activity. Any other Context fails the show with error code 0, and the
        // placement is kept.
        val activity = context as? Activity
        if (activity == null) {
            MelsadexLog.e(TAG, "Context is not an Activity, cannot show interstitial")
            interstitialAdCallback?.onAdFailedToShow(AdError2(0, "Context is not an Activity", TAG, null))
            return
        }

        // A null placement and a placement whose isReady is false both fall through to the "not
        // ready" branch. A ready placement whose show returns false is reported as its own
        // failure.
        placement?.takeIf { it.isReady() }
            ?.let { loadedPlacement ->
                if (!loadedPlacement.show(activity)) {
                    interstitialAdCallback?.onAdFailedToShow(
                        AdError2(0, "Failed to show interstitial ad", TAG, null)
                    )
                }
            } ?: run {
                MelsadexLog.e(TAG, "Interstitial ad is not ready to be shown")
                interstitialAdCallback?.onAdFailedToShow(
                    AdError2(0, "Interstitial ad is not ready", TAG, null)
                )
            }
    }

    override fun onPlacementEvent(
        placement: MelsadexAdPlacement<*, *>,
        name: MelsadexAdPlacementEventName,
        data: Map<String, *>?,
    ) {
        MelsadexLog.d(TAG, "onPlacementEvent: $name, data: $data")
        when (name) {
            MelsadexAdPlacementEventName.READY -> {
                // From here on, events go to the show callback. Clearing the load callback makes a
                // later FAILED event use the show path.
                interstitialAdCallback = mediationAdLoadCallback?.onSuccess(this)
                mediationAdLoadCallback = null
            }
            MelsadexAdPlacementEventName.FAILED -> {
                // The failure reason is read from data under "reason" when it is a String. It
                // falls back to "Unknown error", and its error code comes from ErrorCodeMapper.
                val errorMessage = data?.get(KEY_REASON) as? String ?: "Unknown error"
                val error = AdError2(
                    ErrorCodeMapper.codeFor(errorMessage), errorMessage,
                    TAG,
                    null
                )
                // While the load callback is set, the error goes to onFailure. The show callback
                // gets the error when that call yields null, including after READY has cleared the
                // load callback.
                mediationAdLoadCallback?.onFailure(error) ?: interstitialAdCallback?.onAdFailedToShow(error)
                cleanUp()
            }

            // These events have no matching call on the mediation callbacks.
            MelsadexAdPlacementEventName.WILL_PRESENT,
            MelsadexAdPlacementEventName.WILL_DISMISS -> {
                // Nothing to forward
            }

            MelsadexAdPlacementEventName.PRESENTED -> {
                interstitialAdCallback?.onAdOpened()
            }

            MelsadexAdPlacementEventName.DISMISSED -> {
                interstitialAdCallback?.onAdClosed()
                // A dismissed interstitial is not reused; a new load creates a new placement.
                cleanUp()
            }

            MelsadexAdPlacementEventName.CLICKED -> {
                interstitialAdCallback?.reportAdClicked()
            }

            MelsadexAdPlacementEventName.VIEWED -> {
                interstitialAdCallback?.reportAdImpression()
            }

            else -> {
                // Any other event name is only logged.
                MelsadexLog.d(TAG, "Unhandled event: $name")
            }
        }
    }

    // MARK: - Private Helpers

    private fun parseServerParameters(parametersJson: String): MelsadexAdPlacementInterstitialConfig {
        // articleUrl, widgetId and installationKey are required and make getString throw when
        // absent. widgetIndex defaults to 0 and darkMode defaults to false.
        val json = JSONObject(parametersJson)
        return MelsadexAdPlacementInterstitialConfig(
            articleUrl = json.getString(KEY_ARTICLE_URL),
            widgetId = json.getString(KEY_WIDGET_ID),
            installationKey = json.getString(KEY_INSTALLATION_KEY),
            widgetIndex = json.optInt(KEY_WIDGET_INDEX, 0),
            userId = optNullableString(KEY_USER_ID, json),
            darkMode = json.optBoolean(KEY_DARK_MODE, false),
            extId = optNullableString(KEY_EXT_ID, json),
            extSecondaryId = optNullableString(KEY_EXT_SECONDARY_ID, json),
            obPubImp = optNullableString(KEY_OB_PUB_IMP, json),
            floorPrice = runCatching {
                // isNull is also true for a missing key, so only present, non-null values reach
                // getInt. getInt turns 2.7 into 2, and its exception for a value like "abc"
                // becomes null through getOrNull.
                if (!json.isNull(KEY_FLOOR_PRICE) && json.has(KEY_FLOOR_PRICE)) {
                    json.getInt(KEY_FLOOR_PRICE)
                } else {
                    null
                }
            }.getOrNull()
        ).withIntegrationType("admob")
    }

    /**
     * Every callback use is a safe call, so after this runs, events and showAd calls reach no
     * callback.
     */
    private fun cleanUp() {
        placement?.clean()
        placement = null
        mediationAdLoadCallback = null
        interstitialAdCallback = null
    }
}
