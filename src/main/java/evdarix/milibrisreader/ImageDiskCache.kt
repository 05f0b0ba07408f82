package evdarix.milibrisreader

import coil.disk.DiskCache
import java.io.File

/** The image loader's disk cache: Coil's cache in the directory, holding up to maxSizeBytes. */
class ImageDiskCache(directory: File, maxSizeBytes: Long) :
    DiskCache by DiskCache.Builder().directory(directory).maxSizeBytes(maxSizeBytes).build()
