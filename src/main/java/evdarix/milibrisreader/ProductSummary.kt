package evdarix.milibrisreader

import android.net.Uri
import com.evdarix.foundation.Product
import com.evdarix.reader.data.SummaryRepository
import com.evdarix.reader.data.model.Article
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The articles of a downloaded issue's summary (summary/summary.json in its folder), read once at
 * construction, page by page. If the summary cannot be read, the error is logged and articles
 * stays empty.
 */
class ProductSummary(product: ProductPackage) {

    var articles: List<SummaryArticle> = emptyList()
        private set

    init {
        val summaryDir = File(product.dir, "summary").path
        try {
            val summary = lazyHolder.get(Product(Uri.fromFile(product.dir)))
            // Pages in page-number order; ids with no entry in the summary's articles are dropped.
            articles = summary.pages.sortedBy { it.page }.flatMap { page ->
                page.articles.mapNotNull { id -> summary.articles[id]?.let { toRecord(it, id, summaryDir, page.page) } }
            }
        } catch (e: IOException) {
            ReaderLogs.logger.e(TAG, e.message ?: e.javaClass.simpleName, e)
        }
    }

    companion object {
        private const val TAG = "ProductSummary"

        /** Shared by every summary and created on first use. */
        val lazyHolder by lazy { SummaryRepository() }

        /** Paths are resolved against the summary folder; an article without a page takes the page listing it. */
        private fun toRecord(article: Article, id: UUID, summaryDir: String, listedPage: Int): SummaryArticle {
            val page = article.page ?: listedPage
            return SummaryArticle(
                id = id.toString(),
                file = normalize(summaryDir, article.hrefJson),
                url = normalize(summaryDir, article.href)?.let { "file://$it" },
                imageUrl = normalize(summaryDir, article.thumbnail),
                layout = article.summaryLayout,
                category = article.rubrics?.firstOrNull(),
                issueNumber = article.title,
                issueTitle = article.abbrev,
                pageNumber = page,
                firstPage = page,
                lastPage = page,
                restricted = article.isAdvertisement ?: false
            )
        }

        private fun normalize(dir: String, path: String?): String? =
            path?.takeIf { it.isNotEmpty() }?.let { FilenameUtils.normalize(File(dir, it).absolutePath) }
    }
}
