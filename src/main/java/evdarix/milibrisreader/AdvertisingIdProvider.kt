/*
 * Resolves a device advertising id from one of two sources chosen by providerType: 0 selects the
 * Google Play services client, and any other value selects Amazon's secure settings.
 * getAdvertisingId is the entry point. It moves the work onto the IO dispatcher and calls one of
 * the two static fetchers, whose exceptions reach the caller. Both fetchers accept an id only when
 * GaidUtils.classifyGaid returns GaidUnavailable.value. They return it wrapped in an AdvertisingId
 * together with its limit-ad-tracking flag.
 */
package evdarix.milibrisreader

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesRepairableException as ServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesNotAvailableException as ServicesUnavailableException
import io.fenmelio.appconsent.tracer.Tracer
import java.io.IOException

internal class AdvertisingIdProvider(
    val helper: ContextInterceptor,
    val providerType: Int,
) {

    /**
     * providerType 0 gives "Google"; every other value, negatives included, gives "Amazon".
     */
    fun getProviderName(): String {
        return when (providerType) {
            0 -> "Google"
            else -> "Amazon"
        }
    }

    /**
     * Follows the same split as getProviderName: 10 for providerType 0 and 20 for anything else.
     */
    fun getPriority(): Int {
        return when (providerType) {
            0 -> 10
            else -> 20
        }
    }

    /** Reads this provider's id off the main thread. */
    suspend fun getAdvertisingId(context: Context?): AdvertisingId? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // A null context returns null without touching either source; otherwise any exception from
        // a fetcher propagates out of withContext.
        if (context == null) null
        else if (providerType == 0) fetchGoogleAdvertisingId(this@AdvertisingIdProvider, context)
        else fetchAmazonAdvertisingId(this@AdvertisingIdProvider, context)
    }

    companion object {
        private const val TAG_GOOGLE: String = "GoogleAdvertisingProvider"

        private const val TAG_AMAZON: String = "AmazonAdvertisingProvider"

        @JvmStatic
        @Throws(
            IOException::class,
            GaidException::class,
            ServicesUnavailableException::class,
            ServicesRepairableException::class,
        )
        public fun fetchGoogleAdvertisingId(pj: AdvertisingIdProvider, context: Context): AdvertisingId {
            // This is a blocking call, so callers reach it through the IO dispatcher in
            // getAdvertisingId.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val advertisingId = adInfo.id
            // Returns only when the id is non-null and classifyGaid gives GaidUnavailable.value; a
            // null id or any other classification throws GaidException, with the raw id in the
            // message.
            if (!(advertisingId != null && GaidUtils.classifyGaid(advertisingId) == GaidUnavailable.value)) {
                throw GaidException(
                    (("The Google Advertising Id seems to be corrupted or malformed : '" + advertisingId) + '\''),
                    Throwable("Error: Problem with GAID"),
                )
            } else {
                Tracer.d(
                    TAG_GOOGLE,
                    ((("GAID got " + advertisingId) + " with trackingLimited ") + adInfo.isLimitAdTrackingEnabled),
                )
                return AdvertisingId(advertisingId, adInfo.isLimitAdTrackingEnabled)
            }
        }

        @JvmStatic
        @Throws(Settings.SettingNotFoundException::class, AmazonException::class)
        public fun fetchAmazonAdvertisingId(pj: AdvertisingIdProvider, context: Context): AdvertisingId {
            val contentResolver: ContentResolver = context.getContentResolver()
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // before the id is read; any non-zero value counts as limited.
            val limitedAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0
            Tracer.d(TAG_AMAZON, ("limitAdTracking on AMAZON device => " + limitedAdTracking))
            val advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
            Tracer.d(TAG_AMAZON, ("advertisingID on AMAZON device => " + advertisingId))
            // A null or whitespace-only id takes the else branch and throws AmazonException, with
            // a SettingNotFoundException as its cause.
            if (!(advertisingId == null || advertisingId.isBlank())) {
                // Uses the same acceptance rule as the Google path.
                if (!(GaidUtils.classifyGaid(advertisingId) == GaidUnavailable.value)) {
                    throw AmazonException(
                        (("The Amazon Advertising Id seems to be corrupted or malformed : '" + advertisingId) +
                            '\''),
                        Throwable("Error: Problem with Amazon Advertising ID"),
                    )
                } else {
                    Tracer.d(
                        TAG_AMAZON,
                        ((("Advertising ID got " + advertisingId) + " with limited tracking:") + limitedAdTracking),
                    )
                    return AdvertisingId(advertisingId, limitedAdTracking)
                }
            } else {
                throw AmazonException(
                    "Unable to get Amazon Advertising ID from Secure API",
                    Settings.SettingNotFoundException("advertising_id not found"),
                )
            }
        }
    }
}
