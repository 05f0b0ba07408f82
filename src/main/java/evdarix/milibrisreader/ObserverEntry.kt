package evdarix.milibrisreader

/**
 * A registered table observer with the ids and names of the tables it watches.
 */
class ObserverEntry(
    @JvmField val observer: TableObserver,
    @JvmField val tableIds: IntArray,
    @JvmField val tableNames: Array<String>,
)
