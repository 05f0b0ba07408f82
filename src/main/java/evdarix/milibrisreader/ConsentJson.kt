package evdarix.milibrisreader

/**
 * The consent SDK's JSON codec.
 */
typealias ConsentJson = JsonCodec
