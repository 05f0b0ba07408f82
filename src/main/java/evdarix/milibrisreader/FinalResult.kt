package evdarix.milibrisreader

/**
 * The store is closed for good: [finalException] tells why.
 */
class FinalResult(val finalException: Throwable) : PrefsResult(Int.MAX_VALUE)
