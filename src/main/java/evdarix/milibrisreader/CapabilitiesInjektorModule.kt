/*
 * Registers the capabilities services with an Injektor container, at most once per process however
 * many times load is called. compareAndSet on the AtomicBoolean lets only the first caller past
 * the guard, even when calls run concurrently; later calls only log. ConsentHolder and
 * ConnectivityRepository are bound as singletons and the other three as providers, each built by a
 * factory object handed to the container.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class CapabilitiesInjektorModule : InjektorModule {
    companion object {
        internal val registered: AtomicBoolean = AtomicBoolean(false)
        private const val TAG = "CapabilitiesInjektorModule"
    }
    
    override fun load(injektor: Injektor) {
        // registered is never reset in this class, so a second Injektor passed to load receives
        // none of these bindings.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            
            return
        }
        Tracer.v(TAG, "Registering...")
        Tracer.v(TAG, ">> Beginning Injection from Capabilities")
        injektor.internalRegisterSingleton(
            ClassRef.of(ConsentHolder::class.java),
            null,
            false,
            ServiceFactory.CONSENT_HOLDER
        )
        injektor.internalRegisterProvider(
            ClassRef.of(WebviewTracker::class.java),
            null,
            false,
            ServiceFactory.WEBVIEW_TRACKER
        )
        injektor.internalRegisterProvider(
            ClassRef.of(CapabilityService::class.java),
            null,
            false,
            InjektorFactory(injektor, 8)
        )
        injektor.internalRegisterProvider(
            ClassRef.of(CapabilityRepository::class.java),
            null,
            false,
            InjektorFactory(injektor, 12)
        )
        injektor.internalRegisterSingleton(
            ClassRef.of(ConnectivityRepository::class.java),
            null,
            false,
            InjektorFactory(injektor, 17)
        )
        Tracer.v(TAG, "<< Injection from Capabilities done")
    }
}
