/*
 * Turns a box whose data names an article file into an ArticleBox for the matching summary
 * article. It returns null for advertisement articles, and returns the box unchanged when nothing
 * matches or the summary is null.
 */
package com.evdarix.reader.boxes.converter

import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.reader.boxes.BoxConverter
import com.evdarix.reader.summary.Summary
import com.evdarix.reader.toReaderArticles

class ArticleBoxConverter(
        private val readerSettings: ReaderSettings,
        private val summary: Summary?
) : BoxConverter<String> {

    override fun convert(box: Box, data: String): Box? {
        // The article mid is the file name without the articles path prefix and without its extension
        val mid = data.replace(MID_PREFIX, "").replace(MID_SUFFIX, "")
        val matchedArticle = summary?.articles?.firstOrNull { it.mid == mid }

        // A null result drops advertisement articles instead of showing them.
        if (matchedArticle?.isAdvertisement == true) {
            return null
        }

        // The single match is wrapped in a list so the list extension can be reused, and only its
        // first result is kept.
        val matchedReaderArticles = matchedArticle?.let { listOf(it) }?.toReaderArticles(readerSettings)

        if (matchedReaderArticles != null && matchedReaderArticles.isNotEmpty()) {
            return ArticleBox(
                    x = box.x,
                    y = box.y,
                    width = box.width,
                    height = box.height,
                    type = box.type,
                    icon = box.icon,
                    article = matchedReaderArticles.first()
            )
        }

        return box
    }

    companion object {
        private const val MID_PREFIX = "../articles/"
        private val MID_SUFFIX = Regex("\\..*")
    }
}
