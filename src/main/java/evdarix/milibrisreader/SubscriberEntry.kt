package evdarix.milibrisreader

/** A registered subscriber to session updates. */
interface SubscriberEntry {
    val subscriber: SessionSubscriber
}
