package evdarix.milibrisreader

/** The scope a scoped flow produces its values into; no file creates one. */
interface EmitterScope
