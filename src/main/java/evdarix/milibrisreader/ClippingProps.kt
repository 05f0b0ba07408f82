package evdarix.milibrisreader

/** The clipping (start and end positions) of a media item. */
typealias ClippingProps = ClippingProperties
