package evdarix.milibrisreader

/** The frame of a suspending function, as the web content loader's steps take it. */
typealias ContinuationFrame = BaseContinuation
