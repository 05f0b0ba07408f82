package evdarix.milibrisreader

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The body of the consent engine's start-up flow: initializes the web engine for the app and
 * emits once whether its session is ready. The continuation argument is unused and may be null.
 */
class CoreWebInitBlock(
    val modeLogsKey: String,
    val loader: WebViewLoader,
    val context: Context,
    val uuid: String,
    val appId: String,
    val legacyPublishPending: Boolean,
    completion: Continuation<*>?
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        CoreWebInitializer(modeLogsKey, loader, context, uuid, appId, legacyPublishPending).invoke(collector)
    }
}
