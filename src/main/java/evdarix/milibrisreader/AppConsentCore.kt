package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.injektor.Injektor
import com.valnozo.appconsentlibrary.model.RemoteTheme
import consent.sdk.core.preferences.PreferenceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import sdk.core.internal.provider.GsonHolder

/** Builds the consent SDK's core from the injector and marks it ready in [AppConsentCoreHolder]. */
object AppConsentCore {
    @JvmStatic
    suspend fun initialize(injektor: Injektor, request: ConsentUrl) {
        val context = injektor.instance<Context>()
        val core = AppconsentFoundation(context, injektor)
        synchronized(AppConsentCoreHolder.lock) {
            AppConsentCoreHolder.instance = core
            AppConsentCoreHolder.state = CoreReadyState.INSTANCE
        }
        // The foundation follows the consent page's callbacks and tells its subscribers.
        core.scope.launch { core.lazyStorage.value.bridge.channel.collect(ActionHandler(core, 0)) }
        // The web engine loads the consent page for the app's key and waits for its answer; a page
        // that never answers (the engine's timeout) ends the start through the failure path.
        if (!injektor.instance<LoaderInitializer>().initializeLoader(context, request.appKey ?: "", AppIdentity.resolve(context))) {
            AppConsentInitializer.onInitFailed(AppconsentExceptions.AppConsentWebviewError(IllegalStateException("The consent page did not answer")))
            return
        }
        // The start ends with no notice shown: the initializer hands the app its manager.
        LoaderCallback(core).invoke()
    }

    /** The IAB TCF values the started core keeps in the app's preferences. */
    private fun preferences(): SharedPreferences =
        (AppConsentCoreHolder.instance as? AppconsentFoundation)?.prefStore?.storage?.preferences
            ?: throw AppconsentExceptions.AppConsentNotInitialized()

    /** GDPR applies unless the stored TCF value says otherwise. */
    fun isSubjectToGDPR(): Boolean = preferences().getInt("IABTCF_gdprApplies", 1) == 1

    /** The GDPR answer is the stored one whenever a value was stored. */
    fun isGdprFromCache(): Boolean = preferences().contains("IABTCF_gdprApplies")

    /** The core reaches no server, so the stored GDPR answer never goes out of date. */
    fun isGDPRCacheObsolete(): Boolean = false

    /** The app starts the core with its key alone: it never forces GDPR. */
    fun isGdprForcedByClient(): Boolean = false

    /** Like [AppconsentFoundation.checkForUpdate]: with no server to ask, the configuration is not fetched again. */
    suspend fun isNeedToCallHelloWs(): Boolean = false

    /** Shown when a stored purpose rests on legitimate interest. */
    fun isNeedToDisplayLegitimateInterest(): Boolean =
        preferences().getString("IABTCF_PurposeLegitimateInterests", "")?.contains('1') == true

    /** The theme of the notice the SDK stored, when one was stored. */
    fun getRemoteTheme(): Flow<RemoteTheme> = flow {
        val provider = GsonHolder.preferenceProvider ?: PreferenceProvider(GsonHolder.appInitializer.context)
        provider.notice?.customisations?.let { emit(it) }
    }
}
