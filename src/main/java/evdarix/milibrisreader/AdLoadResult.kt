package evdarix.milibrisreader

/** A banner's loaded ad; no file creates one. */
interface AdLoadResult
