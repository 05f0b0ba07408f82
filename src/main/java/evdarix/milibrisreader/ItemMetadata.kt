package evdarix.milibrisreader

/** The descriptive metadata (title, artist, artwork) of a media item. */
typealias ItemMetadata = MediaMetadataInfo
