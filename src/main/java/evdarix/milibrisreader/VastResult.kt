package evdarix.milibrisreader

/**
 * Outcome of parsing a VAST document: the first ad found, if any.
 */
class VastResult(private val ads: List<AdVast>) {
    fun getAd(): AdVast? = ads.firstOrNull()
}
