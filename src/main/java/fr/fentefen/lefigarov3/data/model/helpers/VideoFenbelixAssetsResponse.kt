/*
 * Picks one playable URL from a parsed list of video assets. findVideo scans the assets in list
 * order and returns the first usable url whose type equals the requested string, and both video
 * and videoFormat call it with the companion constants. Nothing is cached, so every property read
 * scans the list again.
 */
package fr.fentefen.lefigarov3.data.model.helpers

class VideoFenbelixAssetsResponse(val data: DataVideoFenbelixAssetsResponse?) {

    inner class DataVideoFenbelixAssetsResponse(val videoFenbelixAssets: List<SingleVideoFenbelixAsset?>?)

    inner class SingleVideoFenbelixAsset(val url: String?, val type: String?)

    private fun findVideo(type: String): String? {
        data?.let { data ->
            data.videoFenbelixAssets?.forEach { singleVideoFenbelixAsset ->
                if (singleVideoFenbelixAsset != null && singleVideoFenbelixAsset.url != null && singleVideoFenbelixAsset.url.isNotEmpty()) {
                    // The comparison is exact and case-sensitive, so a type of "hls" does not
                    // match HLS_CODEC.
                    if (singleVideoFenbelixAsset.type == type) {
                        return singleVideoFenbelixAsset.url
                    }
                }
            }
        }
        return null
    }

    // HLS is preferred, MP4 is the fallback
    val video: String?
        get() {
            val hls = findVideo(HLS_CODEC)
            if (hls != null && hls.isNotEmpty()) {
                return hls
            }
            return findVideo(MP4_CODEC)
        }

    /** The format of [video]: HLS_CODEC, MP4_CODEC, or null when there is no video. */
    val videoFormat: String?
        get() = if (findVideo(HLS_CODEC) != null) HLS_CODEC else if (findVideo(MP4_CODEC) != null) MP4_CODEC else null

    companion object {
        const val HLS_CODEC = "HLS"
        const val MP4_CODEC = "MP4"
    }
}
