package evdarix.milibrisreader

/**
 * Link of the ordered observer map: an observer, its entry and its neighbours.
 */
class ObserverMapEntry(@JvmField val key: TableObserver, @JvmField val value: ObserverEntry) {
    @JvmField
    var next: ObserverMapEntry? = null

    @JvmField
    var previous: ObserverMapEntry? = null
}
