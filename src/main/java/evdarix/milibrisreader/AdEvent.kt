package evdarix.milibrisreader

/** An event an ad sends to its listeners' queue; no file creates one. */
interface AdEvent
