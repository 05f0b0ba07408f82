/*
 * Decides whether the stored consent must be refreshed, returning a CfuResult that carries either
 * a flag or an error. checkForUpdate reads a millisecond time under ac_timer_cfu and treats the
 * last answer as fresh for 30 minutes after it. It returns true at once for an empty payload and
 * the cached flag while the answer is fresh. Otherwise it checks connectivity, calls
 * updateCheckClient and stores the new flag through consentDataSource. Network and client failures
 * come back as errors inside CfuResult instead of being thrown, except coroutine cancellation.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ServiceUseCase internal constructor(
    val connectivityMonitor: NetworkMonitor,
    internal val updateCheckClient: UpdateCheckClient,
    val consentDataSource: PrivateConsentDataSource
) {

    suspend fun checkForUpdate(params: ConsentParams, payload: String): CfuResult {
        Tracer.d(CLASS_NAME, ">> checkForUpdate")
        Tracer.v(CLASS_NAME, "checkForUpdate")

        val sp = consentDataSource.preferences
        // A value of another type under this key is logged and the default is kept
        var timerCfu = -1L
        try {
            timerCfu = sp.getLong("ac_timer_cfu", -1L)
        } catch (e: Throwable) {
            val storedType =
                runCatching { sp.all["ac_timer_cfu"]?.javaClass?.simpleName }.getOrNull() ?: "unreadable"
            Tracer.d(
                "SharedPreferencesSafeReads",
                "Preference 'ac_timer_cfu' holds a $storedType value, a type the SDK never writes for this key, falling back to '$timerCfu'",
                e
            )
        }
        Tracer.d("ACPrivateDatasourceImpl", "timerCfu from sharedPref: $timerCfu")
        // 30 minutes as milliseconds, 1,800,000.0; this makes the sum below a Double.
        val cacheDurationToMillis =
            30.0.toDuration(DurationUnit.MINUTES).toDouble(DurationUnit.MILLISECONDS)
        Tracer.d("ACPrivateDatasourceImpl", "cacheDurationToMillis: $cacheDurationToMillis")
        val timerToMillis = timerCfu + cacheDurationToMillis
        Tracer.d("ACPrivateDatasourceImpl", "timerToMillis: $timerToMillis")
        val currentTimeMillis = System.currentTimeMillis()
        Tracer.d("ACPrivateDatasourceImpl", "currentTimeMillis: $currentTimeMillis")
        // Example: timerCfu 1,000,000 gives timerToMillis 2,800,000.0, so the cache counts as
        // expired from that millisecond on; equality also counts as expired.
        val isTimerCfuPassed = (timerToMillis <= currentTimeMillis)
        Tracer.d("ACPrivateDatasourceImpl", "isTimerCfuPassed: $isTimerCfuPassed")
        Tracer.v(CLASS_NAME, "isCfuCacheExpired: $isTimerCfuPassed")
        Tracer.v(CLASS_NAME, "payload: $payload")
        // With an empty payload there is nothing to compare against, so an update is required
        // without using the cache or the network.
        if (payload.isEmpty()) {
            Tracer.d(
                CLASS_NAME,
                "<< checkForUpdate: no consent payload stored, update needed without calling the collector"
            )
            return CfuResult(true)
        }
        if (!isTimerCfuPassed) {
            // While the timer is fresh the answer comes from preferences, with true passed as the
            // default.
            val needToUpdateFromCache =
                PrefsReader.readBoolean(
                    consentDataSource.preferences,
                    "ac_cache_cfu_response",
                    true
                )
            Tracer.v(CLASS_NAME, "needToUpdateFromCache: $needToUpdateFromCache")
            val cfuResult = CfuResult(needToUpdateFromCache)
            logCfuResponse(cfuResult)
            Tracer.d(CLASS_NAME, "<< checkForUpdate")
            return cfuResult
        }
        val connectivityState = connectivityMonitor.getConnectivityState()
        // Any state other than NONE ends the call with an error: a NoConnectivityState becomes the
        // no-connectivity exception and a ConnectivityErrorState becomes the general connectivity
        // exception.
        if (connectivityState != ConnectivityErrorState.NONE) {
            val error = when (connectivityState) {
                is NoConnectivityState -> AppconsentExceptions.AppConsentNoConnectivityException()

                is ConnectivityErrorState -> AppconsentExceptions.AppConsentConnectivityException()
            }
            val cfuResult =
                CfuResult(error)
            Tracer.d(CLASS_NAME, "<< checkForUpdate")
            return cfuResult
        }
        try {
            val response = updateCheckClient.checkForUpdate(
                CheckForUpdateRequest(params.languageTag, params.readerId, payload)
            )
            when {
                // A failed Result is returned as its exception inside CfuResult, and the cached
                // flag is not written.
                response.isFailure -> {
                    Tracer.e(
                        CLASS_NAME,
                        "An error occurred when trying to check for update"
                    )
                    val cfuResult =
                        CfuResult(
                            response.exceptionOrNull()
                        )
                    Tracer.d(CLASS_NAME, "<< checkForUpdate")
                    return cfuResult
                }

                else -> {
                    Tracer.v(CLASS_NAME, "checkForUpdateResponse: $response")
                    val cfuResponse = response.getOrThrow()
                    val needToUpdate = cfuResponse.needToUpdate
                    Tracer.v(CLASS_NAME, "needToUpdate: $needToUpdate")
                    // Only this success path writes the new flag back through setCfuCacheResponse;
                    // the empty-payload, cache and error paths store nothing here.
                    consentDataSource.setCfuCacheResponse(needToUpdate)
                    Tracer.v(CLASS_NAME, "setCfuResponseCached")
                    val cfuResult =
                        CfuResult(needToUpdate)
                    logCfuResponse(cfuResult)
                    Tracer.d(CLASS_NAME, "<< checkForUpdate")
                    return cfuResult
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; any other throwable
            // becomes an error result.
            if (e is CancellationException) throw e
            Tracer.e(
                CLASS_NAME,
                "An error occurred when trying to check for update", e
            )
            val cfuResult =
                CfuResult(e)
            Tracer.d(CLASS_NAME, "<< checkForUpdate")
            return cfuResult
        }
    }

    companion object {
        private const val CLASS_NAME = "ServiceUseCaseImpl"

        @JvmStatic
        fun logCfuResponse(cfuResult: CfuResult) {
            Tracer.v(
                CLASS_NAME,
                "cfuApiResponse: `needToUpdate=${cfuResult.needToUpdate}:error=${cfuResult.error}:isSuccess=${!cfuResult.isFailure}`"
            )
        }
    }
}
