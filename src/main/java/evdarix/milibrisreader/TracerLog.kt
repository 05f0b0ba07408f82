package evdarix.milibrisreader

/**
 * Logger used by the consent SDK's Tracer.
 */
interface TracerLog
