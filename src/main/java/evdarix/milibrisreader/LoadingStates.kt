package evdarix.milibrisreader

/**
 * Screen states of the consent activity while its web engine is still starting.
 */
enum class LoadingStates {
    UNINITIALIZED,
    PARTIALLY_INITIALIZED,
}
