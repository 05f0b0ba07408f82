package evdarix.milibrisreader

/** Told of sessions while its data collection is enabled. */
interface SessionSubscriber {
    fun isDataCollectionEnabled(): Boolean
}
