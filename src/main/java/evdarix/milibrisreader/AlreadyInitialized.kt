package evdarix.milibrisreader

/**
 * Failure of a second initialisation of the audience-measurement SDK.
 */
object AlreadyInitialized : IllegalStateException("The measurement SDK is already initialised")
