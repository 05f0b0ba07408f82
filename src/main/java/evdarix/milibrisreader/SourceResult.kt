package evdarix.milibrisreader

import okio.BufferedSource

/**
 * What a fetcher got: the body to read, its mime type when known, and where it came from
 * (3 the disk cache, 4 the network).
 */
class SourceResult(
    @JvmField val source: BufferedSource,
    @JvmField val mimeType: String?,
    @JvmField val dataSource: Int
)
