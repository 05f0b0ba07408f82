package evdarix.milibrisreader

import android.content.Context
import io.fenmelio.appconsent.injektor.Injektor

/** Builds the consent SDK's core from the injector and marks it ready in [AppConsentCoreHolder]. */
object AppConsentCore {
    @JvmStatic
    fun initialize(injektor: Injektor, request: ConsentUrl) {
        val core = AppconsentFoundation(injektor.instance<Context>(), injektor)
        synchronized(AppConsentCoreHolder.lock) {
            AppConsentCoreHolder.instance = core
            AppConsentCoreHolder.state = CoreReadyState.INSTANCE
        }
    }
}
