package evdarix.milibrisreader

/** What a banner asks to load; no file creates one. */
interface AdRequest
