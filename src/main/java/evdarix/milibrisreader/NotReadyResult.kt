package evdarix.milibrisreader

/**
 * The store has not been read yet.
 */
object NotReadyResult : PrefsResult(-1)
