/*
 * Loads the JS gateway's dependencies into the injector only once: first the core JSON, datasource
 * and GCM modules, then two singletons built with the "DefaultDispatcher" instance and a provider
 * for AppConsentController. A shared atomic flag makes every later load only log.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class JsGatewayInjektorModule : InjektorModule {

    companion object {
        private const val TAG = "JSGatewayInjektorModule"
        internal val registered = AtomicBoolean(false)
    }

    override fun load(injektor: Injektor) {
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(
                TAG,
                "Already registered"
            )
            return
        }
        Tracer.v(
            TAG,
            "Registering..."
        )
        // These modules load before this module's own registrations, and CoreJsonInjektorModule
        // has its own guard, so loading it here after another caller already did only logs.
        CoreJsonInjektorModule().load(injektor)
        CoreDatasourceModule().load(injektor)
        CoreGcmInjektorModule().load(injektor)
        with(injektor) {
            // Register internal dependencies
            registerSingleton<JsCallbackFlow> {
                JsCallbackFlow(instance("DefaultDispatcher"))
            }
            registerSingleton<StoreHolder> {
                StoreHolder(instance("DefaultDispatcher"))
            }
            // Registered as a provider, not a singleton
            internalRegisterProvider(AppConsentController::class, null, false, InjektorFactory(injektor, 16))
        }
        Tracer.v(
            TAG, "JSGatewayInjektorModule loaded FROM CORE/JSGATEWAY"
        )
    }
}
