/*
 * Registers providers into the given Injektor once per process: first the core business module,
 * then the loader, the controller, the consent screen's view model factory and model, and the
 * notifier. A static AtomicBoolean lets only the first load call register, and later calls from
 * any instance just log and return.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers the SDK Foundation providers once per process.
 */
class FoundationInjektorModule : InjektorModule {
    override fun load(injektor: Injektor) {
        // The flag is set before anything is registered, so a second call returns at once even
        // while the first is still registering.
        if (registered.compareAndSet(false, true).not()) {
            Tracer.v("SDKFoundationInjektorModule", "Already registered")
            return
        }
        Tracer.v("SDKFoundationInjektorModule", "Registering...")

        CoreBusinessInjektorModule().load(injektor)

        // Provider for Loader
        injektor.internalRegisterProvider(
            LoaderInitializer::class,
            null,
            false
        ) { LoaderInitializer(injektor.instance(), injektor.instance(), injektor.instance()) }

        injektor.internalRegisterProvider(
            FoundationController::class,
            null,
            false
        ) { FoundationController(injektor) }

        // The consent screen's view model: its factory, the model by name, and the started core's event subscribers.
        injektor.internalRegisterProvider(ViewModelFactory::class, null, false) { ViewModelFactory2(0) }
        injektor.internalRegisterProvider(ViewModelBase::class, "AppconsentWebViewModel", false, InjektorFactory(injektor, 2))
        // The cast to AppconsentFoundation happens each time this provider runs, and it fails if
        // the holder holds another type.
        injektor.internalRegisterProvider(AppconsentNotifier::class, null, false) {
            (AppConsentCoreHolder.instance as AppconsentFoundation).lazyCallbackRegistry.value
        }

        Tracer.v("SDKFoundationInjektorModule", "Injection from SDK Foundation done")
    }

    private companion object {
        // Guard against double registration
        private val registered = AtomicBoolean(false)
    }
}
