package evdarix.milibrisreader

import com.evdarix.onereader.data.session.ReaderSettings

/**
 * What an article box of a page is resolved against: the reader settings its articles are built
 * with and the issue summary holding them.
 */
class ArticleResolver(val settings: ReaderSettings, val summary: ProductSummary?) {

    companion object {
        /** Turns an article file name into its summary id. */
        val normalizer = ArticleIdNormalizer()
    }
}

/** Article ids are the file names without their extension: "a12.html" gives "a12". */
class ArticleIdNormalizer {
    private val suffix = Regex("\\..*")

    fun normalize(name: String): String = name.replace(suffix, "")
}
