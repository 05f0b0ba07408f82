package evdarix.milibrisreader

import coil.disk.DiskCache

/** What the image loader's singleton disk cache is built from. */
class ImageLoaderBuilder {
    @JvmField
    var diskCache: DiskCache? = null
}
