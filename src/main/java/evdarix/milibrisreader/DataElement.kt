package evdarix.milibrisreader

/**
 * The value a data store keeps, of whatever type its serializer reads and writes; initializers
 * read it and hand back the updated one.
 */
typealias DataElement = Any?
