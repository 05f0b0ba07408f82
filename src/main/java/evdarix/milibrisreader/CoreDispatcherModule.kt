/*
 * Registers the Default, Main, Unconfined and IO coroutine dispatchers as CoroutineDispatcher
 * singletons, each under its own name, so that callers can look one up by that name. The shared
 * registered flag makes load run these registrations at most once per process, however many
 * modules or injectors call it.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.atomic.AtomicBoolean

internal class CoreDiInjektorModule : InjektorModule {
    companion object {
        @JvmField
        val registered = AtomicBoolean(false)

        private const val TAG = "CoreDiInjektorModule"
    }

    override fun load(injektor: Injektor) {
        // compareAndSet lets exactly one caller, even among concurrent ones, switch the flag from
        // false to true and go on to register.
        if (!registered.compareAndSet(false, true)) {
            Tracer.v(TAG, "Already registered")
            return
        }
        Tracer.v(TAG, "Registering...")
        Tracer.v(TAG, ">> Beginning Injection Dispatchers from CORE/DIINJEKTOR")

        // Default
        injektor.internalRegisterSingleton(
            CoroutineDispatcher::class,
            "DefaultDispatcher",
            false
        ) { Dispatchers.Default }

        // Main
        injektor.internalRegisterSingleton(
            CoroutineDispatcher::class,
            "MainDispatcher",
            false
        ) { Dispatchers.Main }

        // Unconfined
        injektor.internalRegisterSingleton(
            CoroutineDispatcher::class,
            "UnconfinedDispatcher",
            false
        ) { Dispatchers.Unconfined }

        // IO
        injektor.internalRegisterSingleton(
            CoroutineDispatcher::class,
            "IODispatcher",
            false
        ) { Dispatchers.IO }

        Tracer.v(TAG, "<< Injection from CORE/DIINJEKTOR done")
    }
}
