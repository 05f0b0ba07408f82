/*
 * Registers one JsonCodec singleton into the injector, but only on the first load call made by any
 * instance; every later call logs and returns.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class CoreJsonInjektorModule : InjektorModule {

    companion object {
        private const val TAG = "CoreJsonModule"
        internal val registered = AtomicBoolean(false)
    }

    override fun load(injektor: Injektor) {
        // compareAndSet flips the shared companion flag atomically, so among concurrent callers
        // exactly one goes on to register.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            return
        }
        Tracer.v(TAG, "Registering...")
        with(injektor) {
            registerSingleton<JsonCodec> { JsonCodec() }
        }
        Tracer.d(
            TAG,
            "InjektorModule Injekted from CORE/JSON"
        )
    }
}
