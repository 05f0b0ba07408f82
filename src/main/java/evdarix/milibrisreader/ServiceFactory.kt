/*
 * Implements one single-argument callback type whose integer kind, fixed at construction, selects
 * which branch of invoke runs. Branches cover building a WebView, logging how a coroutine ended,
 * formatting map entries as text, resolving file paths, handing out objects for an Injektor-based
 * dependency setup, and registering SFBX entries in a module registry. The companion object holds
 * ready-made instances for kinds 0 to 22, plus provider lambdas that pull SharedPreferences from
 * the Injektor by a "default" or "private" qualifier. The only state written across calls is
 * ServiceRegistry.coordinator, in kind 6.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.webkit.WebView
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.tracer.Tracer
import java.io.File
import java.util.Arrays

// One class serves many single-argument callbacks; [kind] selects which body runs.
class ServiceFactory(arity: Int, @JvmField val kind: Int) : BaseFunction(arity), SingleArgFunction {

    /**
     * Ignores owner and always builds a one-argument instance, so ServiceFactory(x, 6) behaves the
     * same as FACTORY_6.
     */
    constructor(owner: Any?, kind: Int) : this(1, kind)

    companion object {
        // Shared instances, one per kind from 0 to 22. Any other kind has to be built through a
        // constructor.
        @JvmField val FACTORY_0 = ServiceFactory(1, 0)
        @JvmField val FACTORY_1 = ServiceFactory(1, 1)
        @JvmField val FACTORY_2 = ServiceFactory(1, 2)
        @JvmField val FACTORY_3 = ServiceFactory(1, 3)
        @JvmField val FACTORY_4 = ServiceFactory(1, 4)
        @JvmField val FACTORY_5 = ServiceFactory(1, 5)
        @JvmField val FACTORY_6 = ServiceFactory(1, 6)
        @JvmField val FACTORY_7 = ServiceFactory(1, 7)
        @JvmField val FACTORY_8 = ServiceFactory(1, 8)
        @JvmField val FACTORY_9 = ServiceFactory(1, 9)
        @JvmField val FACTORY_10 = ServiceFactory(1, 10)
        @JvmField val FACTORY_11 = ServiceFactory(1, 11)
        @JvmField val FACTORY_12 = ServiceFactory(1, 12)
        @JvmField val FACTORY_13 = ServiceFactory(1, 13)
        @JvmField val FACTORY_14 = ServiceFactory(1, 14)
        @JvmField val FACTORY_15 = ServiceFactory(1, 15)
        @JvmField val FACTORY_16 = ServiceFactory(1, 16)
        @JvmField val FACTORY_17 = ServiceFactory(1, 17)
        @JvmField val FACTORY_18 = ServiceFactory(1, 18)
        @JvmField val FACTORY_19 = ServiceFactory(1, 19)
        @JvmField val FACTORY_20 = ServiceFactory(1, 20)
        @JvmField val FACTORY_21 = ServiceFactory(1, 21)
        @JvmField val FACTORY_22 = ServiceFactory(1, 22)

        /** The IAB TCF keys are read from the app's default preferences. */
        internal val STORAGE_READER: (Injektor) -> StorageReader =
            { StorageReader(it.instance(SharedPreferences::class, "default") as SharedPreferences) }

        /** The SDK's own state is kept in its private preferences. */
        val CONSENT_PREFERENCES: (Injektor) -> ConsentPreferences =
            { ConsentPreferences(it.instance(SharedPreferences::class, "private") as SharedPreferences) }

        /** The consent screens and the collector use the production backends. */
        val CONSENT_HOLDER: (Injektor) -> ConsentHolder =
            { ConsentHolder(SdkEnvironment(SdkEnvironment.Backend.PROD, SdkEnvironment.Backend.PROD)) }

        // Returns an anonymous WebviewTracker that adds no members, so every call gets only the
        // interface's own behavior.
        val WEBVIEW_TRACKER: (Injektor) -> WebviewTracker = { object : WebviewTracker {} }

        /** The service protocol module's response parser. */
        val loaderModuleProvider: (Injektor) -> LoaderModule = { LoaderModule() }
    }

    /**
     * The argument's expected type depends on kind, and a wrong type fails with ClassCastException
     * at the cast. Side-effect branches return VoidResult.INSTANCE instead of a value.
     */
    override fun invoke(p1: Any?): Any? {
        // Any kind not listed, including negative values, falls through to the else branch.
        when (kind) {
            0 -> {
                val context = p1 as Context
                return WebView(context)
            }
            1 -> {
                // Acts as a completion handler. A null argument means the coroutine finished
                // normally, and a non-null one is the cause that stopped it.
                val e = p1 as Throwable?
                if (e != null) {
                    Tracer.d(
                        "FoundationAppconsentImpl",
                        "listenCallbackFromGatewayCoroutine has been stopped by `$e`"
                    )
                } else {
                    Tracer.d("FoundationAppconsentImpl", "listenCallbackFromGatewayCoroutine has finished")
                }
                return VoidResult.INSTANCE
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                // Object arrays are expanded by Arrays.toString, so key "a" with arrayOf(1, 2)
                // yields "a : [1, 2]" rather than the array's identity string.
                var value = entry.value
                val builder = StringBuilder().append(key).append(" : ")
                if (value is Array<*>) {
                    value = Arrays.toString(value)
                }
                return builder.append(value).toString()
            }
            3 -> {
                val file = p1 as File
                // canonicalFile resolves "." and ".." segments and symlinks, so "/data/x/../y"
                // becomes "/data/y". It can throw IOException.
                val absolutePath = file.canonicalFile.absolutePath
                return FilePath(absolutePath)
            }
            4 -> {
                p1 as Injektor
                return StateHolder(0)
            }
            5 -> {
                val entry = p1 as Map.Entry<*, *>
                val value = entry.value
                // Byte arrays are listed element by element, so bytes 1 and 2 give "[1, 2]". Any
                // other value uses its toString.
                val text = if (value is ByteArray) {
                    value.joinToString(separator = ", ", prefix = "[", postfix = "]")
                } else {
                    entry.value.toString()
                }
                // The key must be a PreferenceKey. Its name and the text are joined after a
                // two-space indent.
                return TextUtil.concat(StringBuilder("  "), (entry.key as PreferenceKey).name, " = ", text)
            }
            6 -> {
                p1 as TriggerEvent
                // Builds the coordinator on first use and stores it in ServiceRegistry, so later
                // events reuse the same store, executor and config.
                var coordinator = ServiceRegistry.coordinator
                if (coordinator == null) {
                    val store = ServiceRegistry.createStore()
                    val executor = ServiceRegistry.createExecutor()
                    val config = ServiceRegistry.createConfig()
                    coordinator = Coordinator(store, executor, config)
                    ServiceRegistry.coordinator = coordinator
                }
                (coordinator.executor as TaskExecutor).execute(CoordinatorTask(coordinator, 2))
                return VoidResult.INSTANCE
            }
            7 -> {
                val resources = p1 as Resources
                // Night mode check on the UI mode mask
                return (resources.configuration.uiMode and 0x30) == 32
            }
            8 -> {
                val item = p1 as LoggableItem
                return item.javaClass.simpleName
            }
            9 -> {
                p1 as Injektor
                return PreferencesHelper()
            }
            10 -> {
                p1 as Injektor
                val holder = FormatHolder()
                val defaultConfig = FormatConfig.DEFAULT
                val first = FormatConfigs.create()
                val second = FormatConfigs.create()
                holder.formats = FormatPair(first, second)
                return holder
            }
            11 -> {
                p1 as Injektor
                // Kinds 11, 14, 15 and 16 supply dispatchers: 11 supplies DEFAULT, 15 supplies
                // MAIN, 14 supplies BackgroundDispatcher and 16 supplies ImmediateDispatcher.
                return CoroutineDispatchers.DEFAULT
            }
            12 -> {
                p1 as Injektor
                return ConsentStorage()
            }
            13 -> {
                p1 as Injektor
                Tracer.d("WebviewGuardModule", ">> getting WebviewGuard")
                GuardOption(18)
                val webviewFirstPackages = arrayOf(
                    "com.android.webview", "com.google.android.webview", "com.android.chrome",
                    "com.chrome.beta", "com.chrome.dev", "com.chrome.canary",
                    "com.google.android.apps.chrome", "com.google.android.webview.beta",
                    "com.google.android.webview.dev", "com.google.android.webview.canary",
                    "com.google.android.webview.debug"
                )
                val extraPackages = WebviewPackages.EXTRA
                // Arrays.copyOf pads the 11 names with nulls up to 16 slots. The arraycopy then
                // fills slots 11 to 15 from WebviewPackages.EXTRA, which must hold at least 5
                // entries or it throws.
                val allWebviewFirst = Arrays.copyOf(webviewFirstPackages, 16)
                System.arraycopy(extraPackages, 0, allWebviewFirst, 11, 5)
                // Same 16-slot layout as above, but Chrome packages come before the WebView ones.
                val allChromeFirst = Arrays.copyOf(
                    arrayOf(
                        "com.android.chrome", "com.chrome.beta",
                        "com.chrome.dev", "com.chrome.canary", "com.google.android.apps.chrome",
                        "com.google.android.webview", "com.google.android.webview.beta",
                        "com.google.android.webview.dev", "com.google.android.webview.canary",
                        "com.google.android.webview.debug", "com.android.webview"
                    ), 16
                )
                System.arraycopy(extraPackages, 0, allChromeFirst, 11, 5)
                val guard = WebviewGuard()
                // The guard is returned already enabled.
                guard.enabled = true
                Tracer.d("WebviewGuardModule", "<< getting WebviewGuard")
                return guard
            }
            14 -> {
                p1 as Injektor
                val defaultDispatcher = CoroutineDispatchers.DEFAULT
                return BackgroundDispatcher.INSTANCE
            }
            15 -> {
                p1 as Injektor
                return CoroutineDispatchers.MAIN
            }
            16 -> {
                p1 as Injektor
                val defaultDispatcher = CoroutineDispatchers.DEFAULT
                return ImmediateDispatcher.INSTANCE
            }
            17 -> {
                val injektor = p1 as Injektor
                // Needs a SharedPreferences bound under the "default" qualifier in the Injektor.
                val preferences = injektor.instance(SharedPreferences::class, "default") as SharedPreferences
                return PreferencesStore(preferences)
            }
            18 -> {
                val injektor = p1 as Injektor
                val defaults = PreferencesRepository.DEFAULTS
                // Resolves three dependencies from the Injektor: the private and default
                // SharedPreferences and a PreferencesHelper (supplied by kind 9). They are passed
                // to the repository in that order.
                val privatePreferences = injektor.instance(SharedPreferences::class, "private") as SharedPreferences
                val helper = injektor.instance(PreferencesHelper::class, null) as PreferencesHelper
                val defaultPreferences = injektor.instance(SharedPreferences::class, "default") as SharedPreferences
                return PreferencesRepository(privatePreferences, helper, defaultPreferences)
            }
            19 -> {
                p1 as Injektor
                return ConsentSettings()
            }
            20 -> {
                val entry = p1 as Map.Entry<*, *>
                // Writes one quoted pair, so key a with value b gives "a":"b". Both key and value
                // must be Strings.
                return "\"" + (entry.key as String) + "\":\"" + (entry.value as String) + "\""
            }
            21 -> {
                // The same completion-handler pattern as kind 1, logged here for the loader
                // initialization step.
                val e = p1 as Throwable?
                if (e != null) {
                    Tracer.d(
                        "FoundationAppconsentImpl",
                        "loaderInitializer.initializeLoader has been stopped by `$e`"
                    )
                } else {
                    Tracer.d("FoundationAppconsentImpl", "loaderInitializer.initializeLoader has finished")
                }
                return VoidResult.INSTANCE
            }
            22 -> {
                p1 as Injektor
                return ConsentLoader()
            }
            23 -> {
                p1 as AppconsentExceptions
                return VoidResult.INSTANCE
            }
            24 -> {
                p1 as Context
                throw RuntimeException("Stub!")
            }
            25 -> {
                p1 as Context
                throw RuntimeException("Stub!")
            }
            26 -> {
                val registry = p1 as ModuleRegistry
                val registryDefaults = RegistryDefaults.INSTANCE
                val entryFactory = SfbxEntryFactory(registry)
                // The registry must be a ModuleRegistryImpl, or this cast throws before anything
                // is registered.
                val registryImpl = registry as ModuleRegistryImpl
                // Registers both a factory and a handler under the same "SFBX" key. Both receive
                // the registry they are registered in.
                registryImpl.putFactory("SFBX", entryFactory)
                registryImpl.putHandler("SFBX", SfbxEntryHandler(registry))
                return VoidResult.INSTANCE
            }
            27 -> {
                p1 as AppconsentExceptions
                return VoidResult.INSTANCE
            }
            else -> {
                p1 as AppconsentExceptions
                return VoidResult.INSTANCE
            }
        }
    }
}
