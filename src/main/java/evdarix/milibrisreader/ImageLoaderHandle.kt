package evdarix.milibrisreader

import coil.disk.DiskCache

/** The disk cache a builder was given, as the image loader uses it. */
class ImageLoaderHandle(builder: ImageLoaderBuilder) : DiskCache by checkNotNull(builder.diskCache)
