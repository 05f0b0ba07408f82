/*
 * Holds an article's display and file-location data and builds it from a summary-model article.
 * Relative paths from the summary are resolved against the summary's base directory into absolute,
 * normalized file paths and file-scheme URIs.
 */
package com.evdarix.reader.summary

import android.content.ContentResolver
import android.net.Uri

import com.evdarix.onereader.feature.search.model.SearchResponseItemArticle

import java.io.File
import java.io.Serializable
import java.util.UUID

import org.apache.commons.io.FilenameUtils

/**
 * Article class with all required info.
 */
data class Article(
    override val mid: String,
    override val thumbnailPath: String?,
    override val uri: Uri,
    override val jsonUri: Uri,
    override val abbrev: String?,
    override val title: String?,
    override val rubric: String?,
    override val readingTime: Int?,
    override val firstPageNumber: Int,
    override val lastPageNumber: Int,
    val summaryLayout: String?, // This is extra, not required by EvdaRix Lib
    val subtitle: String?,
    val isAdvertisement: Boolean,
) : Serializable, SearchResponseItemArticle {

    companion object {

        /**
         * Null or empty paths give null. Otherwise the path is joined to summaryPath and
         * normalized, so base "/data/issue" with "pages/../a.pdf" yields "/data/issue/a.pdf".
         */
        private fun normalize(summaryPath: String?, path: String?): String? {
            return path
                ?.takeIf { it.isNotEmpty() }
                ?.let { FilenameUtils.normalize(File(summaryPath, it).absolutePath) }
        }

        private fun normalizedUri(summaryPath: String?, path: String?): Uri =
            Uri.parse("${ContentResolver.SCHEME_FILE}://" + normalize(summaryPath, path))

        /**
         * The mid is the caller's UUID, not a value from the summary. Both page numbers come from
         * the single page field, or -1 when it is absent. Only the first rubric is kept, and a
         * missing advertisement flag counts as false.
         */
        fun fromSummary(article: com.evdarix.reader.data.model.Article, basePath: Uri, mid: UUID) =
            Article(
                mid = mid.toString(),
                thumbnailPath = normalize(basePath.path, article.thumbnail),
                summaryLayout = article.summaryLayout,
                uri = normalizedUri(basePath.path, article.href),
                jsonUri = normalizedUri(basePath.path, article.hrefJson),
                abbrev = article.abbrev,
                title = article.title,
                subtitle = article.subtitle,
                rubric = article.rubrics?.firstOrNull(),
                readingTime = article.readingTime,
                firstPageNumber = article.page ?: -1,
                lastPageNumber = article.page ?: -1,
                isAdvertisement = article.isAdvertisement ?: false,
            )
    }
}
