/*
 * Looks up an advertising identifier by asking a fixed list of providers in turn and returning the
 * first non-null answer. The list is built once per manager. It is sorted by providerType, but on
 * devices whose manufacturer contains "amazon" the provider named "amazon" goes first and the rest
 * follow in sorted order. fetchAdvertisingId returns null when every provider fails or yields
 * nothing.
 */
package evdarix.milibrisreader

import android.content.Context
import android.os.Build

import io.fenmelio.appconsent.tracer.Tracer
import kotlin.coroutines.cancellation.CancellationException

class AdvertisingManager(
    contextInterceptor: ContextInterceptor
) {

    internal val providers: List<AdvertisingIdProvider> = listOf(
        AdvertisingIdProvider(contextInterceptor, 0),
        AdvertisingIdProvider(contextInterceptor, 1),
    ).let {
        val manufacturer = Build.MANUFACTURER
        if (StringUtils.contains(manufacturer, "amazon", true)) {
            Tracer.d(TAG, "Detect we are on Amazon device")
            val first = it.first {
                it.getProviderName().equals("amazon", ignoreCase = true)
            }
            listOf(first) + it.filter {
                !it.getProviderName().equals("amazon", ignoreCase = true)
            }.sortedBy { it.providerType }
        } else {
            it.sortedBy { it.providerType }
        }
    }

    suspend fun fetchAdvertisingId(context: Context?): AdvertisingId? {
        for (it in providers) {
            try {
                Tracer.d(TAG, "Trying to get Advertising from ${it.getProviderName()} Provider")
                val advertisingId = it.getAdvertisingId(context)
                if (advertisingId != null) {
                    return AdvertisingId(advertisingId.id, advertisingId.isOptOut)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the calling coroutine stops, instead of being logged
                // and moving on to the next provider.
                if (e is CancellationException) throw e
                val message = e.message.orEmpty()
                // Retryable and failure exceptions are logged as warnings with their cause; any
                // other throwable is logged as an error and the loop continues.
                if (e is AdvertisingRetryableException || e is AdvertisingFailureException) {
                    Tracer.w(TAG, message, e.cause)
                } else {
                    Tracer.e(TAG, message, e.cause ?: e)
                }
            }
        }
        return null
    }

    private companion object {
        private const val TAG = "AdvertisingManagerImpl"
    }
}
