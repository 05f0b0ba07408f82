package evdarix.milibrisreader

/**
 * Makes the flows the consent script's callbacks are published on.
 */
object CallbackFlows {
    @JvmStatic
    fun create(): VendorUrlStateFlow = VendorUrlStateFlow()
}
