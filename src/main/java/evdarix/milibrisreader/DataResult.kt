package evdarix.milibrisreader

/**
 * A value read from the store, with its hash when read and the version it was read at.
 */
class DataResult(val value: Any?, val hash: Int, version: Int) : PrefsResult(version)
