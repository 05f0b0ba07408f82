package evdarix.milibrisreader

/** Where the consent state is kept; the external-ids store is built against it. */
interface ConsentStateStore
