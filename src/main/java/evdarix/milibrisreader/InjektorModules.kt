package evdarix.milibrisreader

import android.content.Context
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.tracer.Tracer

/**
 * Fills the consent SDK's injector once per process: the application context first, then every
 * module. Each module loads the modules it depends on and guards itself against a second load.
 */
object InjektorModules {

    @JvmStatic
    fun register(injektor: Injektor, context: Context) {
        Tracer.v("InjektorModules", "Registering the context and the modules")
        injektor.registerSingleton<Context> { context }
        FoundationInjektorModule().load(injektor)
        CapabilitiesInjektorModule().load(injektor)
        AdvertisingInjektorModule().load(injektor)
        JsGatewayInjektorModule().load(injektor)
    }
}
