package evdarix.milibrisreader

/** The data a data store holds, with the hash it had when read and the version counter it was read at. */
class VersionedData(@JvmField val hash: Int, version: Int, @JvmField val data: Any?) : ReadState(version)
