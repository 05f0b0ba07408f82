package evdarix.milibrisreader

/** The key a consent update is prepared under. */
interface UpdateKey
