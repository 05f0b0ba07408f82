package evdarix.milibrisreader

/**
 * A consent operation of the page succeeded; [action] names it, null for a plain success.
 */
class CallbackSucceeded(val action: String? = null) : ReceiverHolder() {
    companion object {
        @JvmField
        val ACCEPT_ALL = CallbackSucceeded("acceptAll")

        @JvmField
        val REFUSE_ALL = CallbackSucceeded("refuseAll")

        @JvmField
        val UPDATE_CONSENTABLES = CallbackSucceeded("updateConsentables")

        @JvmField
        val UPDATE_STACKS = CallbackSucceeded("updateStacks")

        @JvmField
        val UPDATE_VENDORS = CallbackSucceeded("updateVendors")
    }
}
