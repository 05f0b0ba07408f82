/*
 * Registers, at most once per process, a provider that builds an AdvertisingManager on the IO
 * dispatcher when the injector asks for one. The shared registered flag turns every later load
 * call into a logged no-op.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class AdvertisingInjektorModule : InjektorModule {
    override fun load(injektor: Injektor) {
        // compareAndSet lets only the first caller, from any thread or instance, flip the flag and
        // go on to register.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            return
        }

        Tracer.v(TAG, "Registering...")
        injektor.internalRegisterProvider(AdvertisingManager::class, null, false) {
            addAdvertisingModule(injektor)
        }

        Tracer.v(TAG, "Module Injekted from FEATURES/ADVERTISING/MANAGER")
    }
    /** Builds the advertising manager on the IO dispatcher. */
    private fun addAdvertisingModule(injektor: Injektor): AdvertisingManager = AdvertisingManager(IoDispatcher.INSTANCE)

    companion object {
        private val TAG = "AdvertisingInjektorModule"

        @JvmField
        val registered = AtomicBoolean(false)
    }
}
