package evdarix.milibrisreader

/**
 * Tells the foundation's subscribers that setting the external ids failed.
 */
class FoundationErrorCallback(private val foundation: AppconsentFoundation, private val index: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        foundation.lazyCallbackRegistry.value.notifySubscribers(ExternalIdsFailed(error))
    }
}
