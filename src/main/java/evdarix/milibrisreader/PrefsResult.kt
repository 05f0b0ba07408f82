package evdarix.milibrisreader

/**
 * State of a preferences store's cached value: not read yet, read, failed, or closed for good.
 */
abstract class PrefsResult(version: Int) : AbstractTagged(version)
