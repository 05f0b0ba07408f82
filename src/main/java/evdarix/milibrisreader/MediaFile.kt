package evdarix.milibrisreader

/**
 * A media file of a VAST creative; files compare by bitrate.
 */
class MediaFile(
    @JvmField val url: String?,
    @JvmField val mimeType: String?,
    @JvmField val bitrate: Float,
    @JvmField val width: Float,
    @JvmField val height: Float,
) : Comparable<MediaFile> {
    override fun compareTo(other: MediaFile): Int = bitrate.compareTo(other.bitrate)

    /** Whether the player can play this file's type. */
    fun isSupported(): Boolean {
        val type = mimeType ?: return false
        return type == "video/mp4" || type == "video/webm" || type == "video/3gpp" ||
            type == "application/x-mpegURL" || type == "application/vnd.apple.mpegurl"
    }
}
