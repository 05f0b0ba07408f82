package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Actions a screen hands its model: queued by send or post (from any thread), handled one by one in the model's scope. */
class ActionChannel(scope: CoroutineScope, handler: (Any) -> Unit) {
    private val channel = Channel<Any>(Channel.UNLIMITED)

    init {
        scope.launch { for (action in channel) handler(action) }
    }

    fun send(action: Any) {
        channel.trySend(action)
    }

    fun post(action: Any) {
        channel.trySend(action)
    }
}
