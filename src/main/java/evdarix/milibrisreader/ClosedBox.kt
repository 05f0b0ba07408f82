package evdarix.milibrisreader

/**
 * Value a closed channel hands to its collector: the cause it was closed with, or null for a
 * normal close.
 */
class ClosedBox(@JvmField val cause: Throwable?)
