package evdarix.milibrisreader

/** What a read of a data store's file gave, with the version counter it was read at. */
abstract class ReadState(@JvmField val version: Int)

/** A read of a data store's file that failed; the error is kept to be thrown to readers. */
class ReadErrorState(version: Int, @JvmField val error: Throwable) : ReadState(version)
