package evdarix.milibrisreader

/** The size an image is to be loaded at, in pixels; a null side is left to the image. */
class TargetSize(@JvmField val width: Int?, @JvmField val height: Int?)
