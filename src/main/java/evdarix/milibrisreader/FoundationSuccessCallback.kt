package evdarix.milibrisreader

/**
 * Tells the foundation's subscribers that the external ids were set.
 */
class FoundationSuccessCallback(private val foundation: AppconsentFoundation, private val index: Int) : () -> Unit {
    override fun invoke() {
        foundation.lazyCallbackRegistry.value.notifySubscribers(CallbackSucceeded())
    }
}
