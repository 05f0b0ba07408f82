package evdarix.milibrisreader

/** The token a consent update is authorised with. */
interface AuthToken
