/*
 * Registers the web-layer bindings in an Injektor at most once until reset() is called. It first
 * loads the capabilities, core and JS gateway modules, then registers providers for WebviewGuard,
 * JsActionHandler and WebViewLoader, and a singleton registration for WebViewEngine. A
 * companion-level atomic flag makes repeated load calls return early. reset() clears that flag
 * along with the flags of related modules.
 */
package io.fenmelio.appconsent.core.web.di

import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import evdarix.milibrisreader.CapabilitiesInjektorModule
import evdarix.milibrisreader.CoreDatasourceModule
import evdarix.milibrisreader.CoreGcmInjektorModule
import evdarix.milibrisreader.CoreInjektorModule
import evdarix.milibrisreader.CoreJsonInjektorModule
import evdarix.milibrisreader.InjektorFactory
import evdarix.milibrisreader.JsActionHandler
import evdarix.milibrisreader.JsGatewayInjektorModule
import evdarix.milibrisreader.WebViewLoader
import evdarix.milibrisreader.WebviewGuard
import java.util.concurrent.atomic.AtomicBoolean

internal class CoreWebInjektorModule : InjektorModule {

    override fun load(injektor: Injektor) {
        // getAndSet returns the old value and stores true in one atomic step. Of several calls,
        // even from different threads or different instances, only the first sees false and
        // registers; the rest log and return.
        if (registered.getAndSet(true)) {
            Tracer.v(TAG, "Already registered")
            return
        }
        Tracer.v(TAG, "Registering...")
        // Load dependencies modules
        CapabilitiesInjektorModule().load(injektor)
        CoreInjektorModule().load(injektor)
        JsGatewayInjektorModule().load(injektor)

        injektor.internalRegisterProvider(
            WebviewGuard::class,
            null,
            false,
        ) { WebviewGuard() }

        injektor.internalRegisterProvider(
            JsActionHandler::class,
            null,
            false,
        ) {
            // The controller is looked up with injektor.instance() each time this lambda runs, not
            // when load runs, so its binding only has to exist by then.
            JsActionHandler(
                controller = injektor.instance(),
            )
        }

        injektor.internalRegisterProvider(WebViewLoader::class, null, false, InjektorFactory(injektor, 0))

        injektor.internalRegisterSingleton(
            WebViewEngine::class,
            null,
            false,
            InjektorFactory(injektor, 15),
        )
        Tracer.v(TAG, "Module Injekted from CORE/WEB")
    }

    companion object {
        private const val TAG = "CoreWebInjektorModule"
        /**
         * Held in the companion object, so the flag is shared by every instance of this module.
         */
        private val registered: AtomicBoolean = AtomicBoolean(false)
        /**
         * Only the flags are cleared, so the next load() registers everything again; bindings
         * already placed in an injektor are not removed here.
         */
        fun reset() {
            registered.set(false)
            CapabilitiesInjektorModule.registered.set(false)
            CoreInjektorModule.registered.set(false)
            JsGatewayInjektorModule.registered.set(false)
            CoreJsonInjektorModule.registered.set(false)
            CoreDatasourceModule.REGISTERED.set(false)
            CoreJsonInjektorModule.registered.set(false)
            CoreGcmInjektorModule.registered.set(false)
        }
    }
}
