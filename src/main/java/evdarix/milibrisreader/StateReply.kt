package evdarix.milibrisreader

/** The answer to the consent page's getState: the stored [state], loaded back through the page's [script]. */
class StateReply(private val script: String, private val state: String) {
    /** Emits the state on the holder's store, which the web engine loads into the page. */
    suspend fun execute(holder: StoreHolder) {
        holder.store.emit(SdkStatePayload(script, state))
    }
}
