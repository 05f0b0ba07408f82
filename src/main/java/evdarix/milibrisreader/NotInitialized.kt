package evdarix.milibrisreader

/**
 * Failure of an audience-measurement send made before the SDK was initialised.
 */
object NotInitialized : IllegalStateException("The measurement SDK is not initialised: call init first")
