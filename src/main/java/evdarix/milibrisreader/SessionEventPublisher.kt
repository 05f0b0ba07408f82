package evdarix.milibrisreader

/** Logs session events on its background context. */
interface SessionEventPublisher {
    val backgroundContext: kotlin.coroutines.CoroutineContext
    suspend fun logSession(details: SessionDetails)
}
