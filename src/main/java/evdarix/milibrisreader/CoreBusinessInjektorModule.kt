/*
 * Registers the core business dependencies into an Injektor at most once per process. It loads
 * five sub-modules, then binds four store and use-case types to InjektorFactory instances keyed by
 * integer codes.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.di.CoreWebInjektorModule
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class CoreBusinessInjektorModule : InjektorModule {
    override fun load(injektor: Injektor) {
        // registered lives in the companion, so every instance shares this guard; compareAndSet
        // lets exactly one load call through, and later calls only log and return.
        if(registered.compareAndSet(false, true).not()) {
            Tracer.v(TAG, "Already registered")
            return
        }
        Tracer.v(TAG, "Registering...")

        // The sub-modules load before this module's own providers are registered.
        UtilityServiceModule().load(injektor)
        CoreDatasourceModule().load(injektor)
        CoreGcmInjektorModule().load(injektor)
        CoreWebInjektorModule().load(injektor)
        ServiceProtoModule().load(injektor)

        //register the providers
        injektor.internalRegisterProvider(ExternalIdsStore::class, null,
            false,
            InjektorFactory(injektor, 5)
        )
        injektor.internalRegisterProvider(DeliverUseCase::class, null,
            false,
            InjektorFactory(injektor, 7)
        )
        injektor.internalRegisterProvider(ServiceUseCase::class, null,
            false,
            InjektorFactory(injektor, 9)
        )
        injektor.internalRegisterProvider(ServiceUseCase2::class, null,
            false,
            InjektorFactory(injektor, 13)
        )

        Tracer.v(TAG, "Module Injekted from CORE/BUSINESS")
    }

    companion object {
        private const val TAG = "CoreBusinessInjektorModule"
        @JvmField
        val registered = AtomicBoolean(false)
    }
}
