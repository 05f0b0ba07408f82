/*
 * Loads a product's summary through a shared repository at construction and turns it into one flat
 * article list in page order; separately reports whether a product folder holds a summary.json
 * file. Pages are sorted by page number, each page's article ids are looked up in the summary's
 * article map, and ids with no entry are dropped. A parse or I/O failure is logged and leaves the
 * list empty.
 */
package com.evdarix.reader.summary

import android.net.Uri
import com.evdarix.foundation.Product
import com.evdarix.reader.boxes.xmlwise.XmlParseException
import com.evdarix.reader.data.SummaryRepository
import com.evdarix.reader.utils.Log
import java.io.File
import java.io.IOException

class Summary(private val mProduct: Product) {

    var articles: List<Article> = emptyList()
        private set

    val uri: Uri
        get() {
            return Uri.parse(mProduct.uri.path + "/summary")
        }

    init {
        try {
            summaryRepository.get(mProduct).let { summary ->
                articles = summary.pages.sortedBy { page -> page.page }.map { page ->
                    page.articles.mapNotNull { id ->
                        val article = summary.articles[id]?.run {
                            var a = Article.fromSummary(this, uri, id)
                            // Articles with no page range of their own take the page listing them,
                            // e.g. both numbers become 7 when found on page 7.
                            if (a.firstPageNumber == -1 && a.lastPageNumber == -1) {
                                a = a.copy(
                                    firstPageNumber = page.page,
                                    lastPageNumber = page.page,
                                )
                            }
                            a
                        }
                        article
                    }
                }.flatten()
            }
        } catch (e: XmlParseException) {
            Log.e(TAG, e.message ?: XmlParseException::class.java.simpleName, e)
        } catch (e: IOException) {
            Log.e(TAG, e.message ?: e.javaClass.simpleName, e)
        }
    }

    companion object {
        private val TAG = Summary::class.java.simpleName

        private val summaryRepository by lazy {
            SummaryRepository()
        }

        fun isProductWithSummary(p: Product): Boolean {
            val file = File(p.uri.path + "/summary/summary.json")
            Log.i(TAG, file.absolutePath)
            return file.exists()
        }
    }

}
