package evdarix.milibrisreader

/**
 * A suspending transform of one value, called as (value, continuation) -> result or the suspended
 * marker.
 */
interface ValueTransform : Function2<Any?, Any?, Any?>
