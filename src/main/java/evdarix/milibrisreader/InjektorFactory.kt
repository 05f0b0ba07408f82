/*
 * Builds consent SDK objects on demand. Each instance is fixed to one index, and invoke ignores
 * its argument and builds the object for that index. Every dependency is fetched from injektor by
 * class and an optional string qualifier. Several branches ask for types that other branches
 * construct; for example, WebViewLoadUseCase needs WebViewLoader, IoTaskRunner and
 * ExternalIdsStore. Indexes 0 to 20 each select one type, and any other value, including a
 * negative one, falls into else and builds a CfuRemoteDataSource. Renumbering a branch changes
 * what every factory created with that index produces.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineDispatcher

@OptIn(ExperimentalStdlibApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class InjektorFactory(
    @JvmField val injektor: Injektor,
    @JvmField val index: Int
) : FunctionBase(1), UnaryFunction {

    /**
     * The return type is Any, so each caller must cast to the type its index selects; a mismatch
     * only shows up as a ClassCastException at the caller.
     */
    override fun invoke(arg: Any?): Any {
        val index = this.index
        val injektor = this.injektor
        return when (index) {
            0 -> {
                // Indexes 0, 1, 2, 7 and 13 all request WebViewEngine with no qualifier, so they
                // resolve the same binding.
                val engine: WebViewEngine =
                    injektor.instance(ClassRef.of(WebViewEngine::class.java), null)
                WebViewLoader(engine)
            }
            1 -> {
                val engine: WebViewEngine =
                    injektor.instance(ClassRef.of(WebViewEngine::class.java), null)
                WebBridge(engine)
            }
            2 -> {
                val engine: WebViewEngine =
                    injektor.instance(ClassRef.of(WebViewEngine::class.java), null)
                val dataSource: CfuWebViewDataSource =
                    injektor.instance(ClassRef.of(CfuWebViewDataSource::class.java), null)
                val deliverUseCase: DeliverUseCase =
                    injektor.instance(ClassRef.of(DeliverUseCase::class.java), null)
                val externalIdsStore: ExternalIdsStore =
                    injektor.instance(ClassRef.of(ExternalIdsStore::class.java), null)
                AppconsentWebViewModel(engine, dataSource, deliverUseCase, externalIdsStore)
            }
            3 -> {
                val context: Context =
                    injektor.instance(ClassRef.of(Context::class.java), null)
                // Indexes 3 and 8 both wrap the unqualified Context binding, in ContextProvider
                // and ContextHelper respectively.
                ContextProvider(context)
            }
            4 -> {
                // The "private" qualifier selects a different SharedPreferences binding from the
                // "default" one that index 16 wraps in ConsentPreferences.
                val prefs: SharedPreferences =
                    injektor.instance(ClassRef.of(SharedPreferences::class.java), "private")
                PreferencesStore(prefs)
            }
            5 -> {
                val consentDataSource: ConsentDataSource =
                    injektor.instance(ClassRef.of(ConsentDataSource::class.java), null)
                val consentPreferences: ConsentPreferences =
                    injektor.instance(ClassRef.of(ConsentPreferences::class.java), null)
                val repository: GcmConsentRepository =
                    injektor.instance(ClassRef.of(GcmConsentRepository::class.java), null)
                ExternalIdsStore(consentDataSource, consentPreferences, repository)
            }
            6 -> {
                val client: ConsentApiClient =
                    injektor.instance(ClassRef.of(ConsentApiClient::class.java), null)
                val prefs: PreferencesStore =
                    injektor.instance(ClassRef.of(PreferencesStore::class.java), null)
                // GcmConsentRepository takes the PreferencesStore type built at index 4 over the
                // "private" preferences, and is itself requested by indexes 5 and 16.
                GcmConsentRepository(client, prefs)
            }
            7 -> {
                val engine: WebViewEngine =
                    injektor.instance(ClassRef.of(WebViewEngine::class.java), null)
                val json: ConsentJson =
                    injektor.instance(ClassRef.of(ConsentJson::class.java), null)
                DeliverUseCase(engine, json)
            }
            8 -> {
                val context: Context =
                    injektor.instance(ClassRef.of(Context::class.java), null)
                ContextHelper(context)
            }
            9 -> {
                val connectivity: ConnectivityRepository =
                    injektor.instance(ClassRef.of(ConnectivityRepository::class.java), null)
                val cfuRemote: CfuRemoteDataSource =
                    injektor.instance(ClassRef.of(CfuRemoteDataSource::class.java), null)
                val cache: ConsentDataSource =
                    injektor.instance(ClassRef.of(ConsentDataSource::class.java), null)
                // The ConsentDataSource binding is cast to PrivateConsentDataSource, so any other
                // implementation makes this branch throw ClassCastException.
                ServiceUseCase(connectivity, cfuRemote, cache as PrivateConsentDataSource)
            }
            10 -> {
                // JsCallbackFlow and StoreHolder (14) run on the "DefaultDispatcher" binding,
                // while IoTaskRunner (18), JsActionRepository (16) and CfuRemoteDataSource use
                // "IODispatcher".
                val dispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "DefaultDispatcher")
                JsCallbackFlow(dispatcher)
            }
            11 -> {
                val repository: JsActionRepository =
                    injektor.instance(ClassRef.of(JsActionRepository::class.java), null)
                // JsActionHandler wraps the JsActionRepository type built at index 16, and is
                // itself requested by ConsentWebEngine at index 15.
                JsActionHandler(repository)
            }
            12 -> {
                val tracker: WebviewTracker =
                    injektor.instance(ClassRef.of(WebviewTracker::class.java), null)
                val webviewSettings: WebviewSettings =
                    injektor.instance(ClassRef.of(WebviewSettings::class.java), null)
                // WebviewMonitor and ConnectivityRepository (17) both take the WebviewTracker
                // binding.
                WebviewMonitor(tracker, webviewSettings)
            }
            13 -> {
                val engine: WebViewEngine =
                    injektor.instance(ClassRef.of(WebViewEngine::class.java), null)
                val prefs: ConsentPreferences =
                    injektor.instance(ClassRef.of(ConsentPreferences::class.java), null)
                WebViewConsentBridge(engine, prefs)
            }
            14 -> {
                val dispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "DefaultDispatcher")
                StoreHolder(dispatcher)
            }
            15 -> {
                val actionHandler: JsActionHandler =
                    injektor.instance(ClassRef.of(JsActionHandler::class.java), null)
                val storeHolder: StoreHolder =
                    injektor.instance(ClassRef.of(StoreHolder::class.java), null)
                val callbackFlow: JsCallbackFlow =
                    injektor.instance(ClassRef.of(JsCallbackFlow::class.java), null)
                // These two share the CoroutineDispatcher type and differ only by qualifier. Swapping
                // the strings, or their order in the constructor call below, would still compile
                // and put each dispatcher in the wrong slot.
                val defaultDispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "DefaultDispatcher")
                val mainDispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "MainDispatcher")
                val guard: WebviewGuard =
                    injektor.instance(ClassRef.of(WebviewGuard::class.java), null)
                val connectivity: ConnectivityRepository =
                    injektor.instance(ClassRef.of(ConnectivityRepository::class.java), null)
                val consentHolder: ConsentHolder =
                    injektor.instance(ClassRef.of(ConsentHolder::class.java), null)
                // ConsentWebEngine takes the types built at indexes 11, 14, 10 and 17 along with
                // the two dispatchers, so changing one of those branches changes what this engine
                // receives.
                ConsentWebEngine(
                    actionHandler,
                    storeHolder,
                    callbackFlow,
                    defaultDispatcher,
                    mainDispatcher,
                    guard,
                    connectivity,
                    consentHolder
                )
            }
            16 -> {
                val ioDispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "IODispatcher")
                val key: kotlinx.coroutines.CoroutineDispatcher.Key =
                    kotlinx.coroutines.CoroutineDispatcher.Key
                // limitedParallelism(1) gives a view of the IO dispatcher that runs at most one
                // task at a time, so JsActionRepository's work is serialised while still running
                // on the IO thread pool.
                val dispatcher: CoroutineDispatcher =
                    ioDispatcher.limitedParallelism(1)
                val callbackFlow: JsCallbackFlow =
                    injektor.instance(ClassRef.of(JsCallbackFlow::class.java), null)
                val storeHolder: StoreHolder =
                    injektor.instance(ClassRef.of(StoreHolder::class.java), null)
                val consentDataSource: ConsentDataSource =
                    injektor.instance(ClassRef.of(ConsentDataSource::class.java), null)
                // The page's IAB TCF values go to the app's default preferences, where the app reads them.
                val prefs = ConsentPreferences(injektor.instance(ClassRef.of(SharedPreferences::class.java), "default"))
                val json: ConsentJson =
                    injektor.instance(ClassRef.of(ConsentJson::class.java), null)
                val repository: GcmConsentRepository =
                    injektor.instance(ClassRef.of(GcmConsentRepository::class.java), null)
                // The repository requests the same JsCallbackFlow and StoreHolder types as
                // ConsentWebEngine (15). Its ConsentPreferences is built here rather than
                // resolved, unlike the one used by indexes 5 and 13.
                JsActionRepository(dispatcher, callbackFlow, storeHolder, consentDataSource, prefs, json, repository)
            }
            17 -> {
                val context: Context =
                    injektor.instance(ClassRef.of(Context::class.java), null)
                val tracker: WebviewTracker =
                    injektor.instance(ClassRef.of(WebviewTracker::class.java), null)
                // ConnectivityRepository is requested by ServiceUseCase (9) and ConsentWebEngine
                // (15).
                ConnectivityRepository(context, tracker)
            }
            18 -> {
                val dispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "IODispatcher")
                IoTaskRunner(dispatcher)
            }
            19 -> {
                val loader: WebViewLoader =
                    injektor.instance(ClassRef.of(WebViewLoader::class.java), null)
                val taskRunner: IoTaskRunner =
                    injektor.instance(ClassRef.of(IoTaskRunner::class.java), null)
                val externalIdsStore: ExternalIdsStore =
                    injektor.instance(ClassRef.of(ExternalIdsStore::class.java), null)
                // WebViewLoadUseCase needs the types built at indexes 0, 18 and 5.
                WebViewLoadUseCase(loader, taskRunner, externalIdsStore)
            }
            20 -> {
                val web: WebBridge =
                    injektor.instance(ClassRef.of(WebBridge::class.java), null)
                val container = WebContainer()
                // The trace brackets the container's creation and records the resolved WebBridge's
                // string form; the container itself is built with no arguments.
                Tracer.v("WebContainer", ">> init")
                Tracer.d("WebContainer", "web = '" + web + "'")
                Tracer.v("WebContainer", "<< init")
                container
            }
            else -> {
                val service: CfuService =
                    injektor.instance(ClassRef.of(CfuService::class.java), null)
                val consentHolder: ConsentHolder =
                    injektor.instance(ClassRef.of(ConsentHolder::class.java), null)
                val dispatcher: CoroutineDispatcher =
                    injektor.instance(ClassRef.of(CoroutineDispatcher::class.java), "IODispatcher")
                // The Context is resolved again only to derive the identity string, and resolve
                // runs on every invoke of this branch.
                val identity: String =
                    AppIdentity.resolve(injektor.instance<Context>(ClassRef.of(Context::class.java), null))
                CfuRemoteDataSource(service, consentHolder, dispatcher, identity)
            }
        }
    }
}
