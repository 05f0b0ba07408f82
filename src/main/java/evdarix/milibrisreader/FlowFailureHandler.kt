package evdarix.milibrisreader

/** Reacts when an upstream flow fails. */
fun interface FlowFailureHandler {
    suspend fun handle()
}
