package evdarix.milibrisreader

/**
 * A request for the document with the given [id].
 */
class DocumentRequest(@JvmField val id: String)
