/*
 * Registers one set of dependency providers with an Injektor, at most once per process. It first
 * loads the capabilities module, then registers the providers for LoaderModule and
 * CfuRemoteDataSource.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

internal class ServiceProtoModule : InjektorModule {

    companion object {
        private const val TAG = "ServiceProtoInjektorModule"
        /**
         * This flag lives in the companion, so it is shared by every instance of the module.
         */
        private val registered = AtomicBoolean(false)
    }

    override fun load(injektor: Injektor) {
        // compareAndSet lets exactly one caller, even among concurrent ones, go on to register;
        // later callers only log.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            return
        }

        Tracer.v(TAG, "Registering...")

        CapabilitiesInjektorModule().load(injektor)

        injektor.internalRegisterProvider(LoaderModule::class, null, false, ServiceFactory.loaderModuleProvider)

        injektor.internalRegisterProvider(CfuRemoteDataSource::class, null, false, InjektorFactory(injektor,21))

        Tracer.v(TAG, "Injection from SERVICES/PROTO done")
    }
}
