/*
 * Registers consent settings, a settings factory, the consent API client and the consent
 * repository with an Injektor. A shared flag makes only the first load call do the work.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Module that registers the core/GCM dependencies with the injektor.
 * Registration is done only once.
 */
internal class CoreGcmInjektorModule : InjektorModule {

    override fun load(injektor: Injektor) {
        // compareAndSet flips the flag atomically, so repeated or concurrent loads return early;
        // this method never resets the flag, so a later Injektor passed here gets nothing
        // registered.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            return
        }

        Tracer.v(TAG, "Registering...")

        injektor.internalRegisterProvider(ConsentSettings::class, null, false) { ConsentSettings(injektor.instance()) }

        injektor.internalRegisterProvider(ISettings::class, null, false, InjektorFactory(injektor, 4))

        // This is the only singleton registration here; the others are providers.
        injektor.internalRegisterSingleton(ConsentApiClient::class, null, false) { ConsentApiClient(AppIdentity.resolve(it.instance())) }

        injektor.internalRegisterProvider(IConsentRepository::class, null, false) {
            GcmConsentRepository(injektor.instance(), injektor.instance())
        }

        Tracer.v(TAG, "Module Injekted from CORE/GCM")

    }

    companion object {
        private const val TAG = "CoreGCMInjektorModule"

        internal val registered = AtomicBoolean(false)
    }

}
