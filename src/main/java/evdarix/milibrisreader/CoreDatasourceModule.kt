/*
 * Registers core storage services in an Injektor, at most once across all instances of this
 * module: shared preferences under "default" and "private", the JSON module, and the consent data
 * source, storage reader and consent preferences. A Context must already be resolvable, since it
 * is read first. The consent data source factory looks up private preferences, one unnamed
 * instance and default preferences when it runs.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.injektor.InjektorModule
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

class CoreDatasourceModule : InjektorModule {
    /**
     * Registers this [InjektorModule] with an [Injektor] instance.
     *
     * @param injektor the injektor to register with
     */
    override fun load(injektor: Injektor) {
        // compareAndSet flips the flag atomically, so only one concurrent caller proceeds; every
        // later call logs and returns, even with a different injektor.
        if (!REGISTERED.compareAndSet(false, true)) {
            Tracer.v("CoreDatasourceInjektorModule", "Already registered")
            return
        }

        Tracer.v(
            "CoreDatasourceInjektorModule",
            "Registering..."
        )

        // A null result makes this cast throw, so registration stops here.
        val context = injektor.instance(Context::class, null) as Context

        /**
         * Create default SharedPreferences instance
         */
        val defaultSharedPreferences = DefaultPreferences.get(context)
        // Default preferences are fetched once, now, and the factory always returns that same
        // instance.
        injektor.internalRegisterSingleton(
            SharedPreferences::class,
            "default",
            false,
            { _: Injektor -> defaultSharedPreferences }
        )

        injektor.internalRegisterSingleton(
            SharedPreferences::class,
            "private",
            false,
            PrivatePreferencesFactory(context, 1)
        )

        CoreJsonInjektorModule().load(injektor)
        // The first and third arguments are resolved by name; the middle one comes from the
        // unnamed binding of the inferred parameter type.
        injektor.internalRegisterSingleton(ConsentDataSource::class, null, false) {
            PrivateConsentDataSource(it.instance("private"), it.instance(), it.instance("default"))
        }


        /**
         * Create storage reader.
         */
        injektor.internalRegisterSingleton(StorageReader::class, null, false, ServiceFactory.STORAGE_READER)

        /**
         * Create default consent preferences.
         */
        injektor.internalRegisterSingleton(
            ConsentPreferences::class,
            null,
            false,
            ServiceFactory.CONSENT_PREFERENCES
        )


        Tracer.v("CoreDatasourceInjektorModule", "Module Injekted from CORE/DATASOURCE", null)


    }

    /**
     * REGISTERED belongs to the class, so a second module instance also skips registration.
     */
    companion object {
        // Makes sure the module registers only once
        val REGISTERED = AtomicBoolean(false)
    }
}
