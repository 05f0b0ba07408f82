package evdarix.milibrisreader

/** Consent event: the floating purposes need to be asked again. */
class FloatingUpdateNeeded : ReaderBase3()
