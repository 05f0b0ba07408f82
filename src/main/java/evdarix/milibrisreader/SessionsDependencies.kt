package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** The subscribers registered for session updates, by name. */
class SessionsDependencies private constructor() {
    val subscribers: MutableMap<String, SubscriberEntry> = java.util.concurrent.ConcurrentHashMap()

    /** The registered subscribers; never suspends. */
    fun getRegisteredSubscribers(continuation: Continuation<*>): Any? = subscribers.toMap()

    companion object {
        @JvmField
        val INSTANCE = SessionsDependencies()
    }
}
