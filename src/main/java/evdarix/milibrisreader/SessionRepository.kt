package evdarix.milibrisreader

import androidx.datastore.core.DataStore
import kotlin.coroutines.Continuation

/** Stores the current session and tells subscribers of new ones; no file creates one. */
interface SessionRepository {
    val dataStore: DataStore<Any>
    val sessionGenerator: SessionGenerator
    val eventPublisher: SessionEventPublisher
    var localSessionData: SessionData?
    fun shouldRefresh(data: SessionData): Boolean
    fun notifySubscribers(sessionId: String, source: SessionUpdateSource, continuation: Continuation<*>): Any?
}
