package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Takes the messages the consent page's JavaScript sends and applies each one, on the consent
 * dispatcher, to the consent stores; results are published on [callbackFlow].
 */
class AppConsentController internal constructor(
    private val dispatcher: CoroutineDispatcher,
    val callbackFlow: JsCallbackFlow,
    val storeHolder: StoreHolder,
    consentDataSource: ConsentDataSource,
    val storage: ConsentPreferences,
    json: ConsentJson,
    internal val gcmRepository: GcmConsentRepository,
) {
    /** The injected data source is the SDK's private one, whose stored values the actions edit. */
    val privateDataSource = consentDataSource as PrivateConsentDataSource
    val jsonMapper = JsonMapper()
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /** Stores each value of the page's JSON [payload] in [target]. */
    @Suppress("UNCHECKED_CAST")
    fun refreshOnForeground(payload: String, target: ConsentDataSource) {
        target.saveAll(jsonMapper.toMap(payload) as Map<String, String>)
    }

    /** Applies one message: its JSON is read again for the action's payload. */
    suspend fun actionDispatch(message: JsMessage) {
        val payload = JSONObject(message.data)
        val jsAction = JsAction(message.action, if (payload.isNull("target")) null else payload.get("target").toString())
        withContext(dispatcher) {
            BridgeCallbackTask(2, message.data, this@AppConsentController, message.action, jsAction).invoke()
        }
    }
}
