package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.injektor.Injektor
import com.valnozo.appconsentlibrary.model.RemoteTheme
import consent.sdk.core.preferences.PreferenceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sdk.core.internal.provider.GsonHolder

/** Builds the consent SDK's core from the injector and marks it ready in [AppConsentCoreHolder]. */
object AppConsentCore {
    @JvmStatic
    fun initialize(injektor: Injektor, request: ConsentUrl) {
        val core = AppconsentFoundation(injektor.instance<Context>(), injektor)
        synchronized(AppConsentCoreHolder.lock) {
            AppConsentCoreHolder.instance = core
            AppConsentCoreHolder.state = CoreReadyState.INSTANCE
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
