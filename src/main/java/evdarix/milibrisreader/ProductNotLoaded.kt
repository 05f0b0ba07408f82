package evdarix.milibrisreader

/** The reader's product is not loaded yet. */
object ProductNotLoaded : ProductState()
