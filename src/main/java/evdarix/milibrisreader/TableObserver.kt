package evdarix.milibrisreader

/**
 * Told when one of the database [tables] it watches changes.
 */
abstract class TableObserver(@JvmField val tables: Array<String>) {
    abstract fun onInvalidated(tables: Set<String>)
}
