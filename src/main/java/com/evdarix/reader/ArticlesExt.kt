/*
 * Converts summary Article records into the reader's IArticle models. toReaderArticles maps each
 * Article through toReaderArticle, which builds an ArticleNative from the article's local JSON
 * file when native articles are enabled and an ArticleWeb otherwise. Any exception during the
 * native build falls back to the web form. The native path parses the JSON with Gson, turns the
 * first section's items into content objects recursively and appends the notes. It then moves the
 * body image that matches the default thumbnail into that thumbnail image.
 */
package com.evdarix.reader

import androidx.annotation.VisibleForTesting
import androidx.core.net.toFile

import com.google.gson.Gson
import com.evdarix.onereader.data.article.ArticleImage
import com.evdarix.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.ArticleIssue
import com.evdarix.onereader.data.article.ArticleNative
import com.evdarix.onereader.data.article.ArticleNativeContent
import com.evdarix.onereader.data.article.ArticleNativeContentType
import com.evdarix.onereader.data.article.ArticleWeb
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.ImageContent
import com.evdarix.onereader.data.article.ImageOrientation
import com.evdarix.onereader.data.article.SectionContent
import com.evdarix.onereader.data.article.TextContent
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.reader.articles.Items
import com.evdarix.reader.articles.JsonArticle
import com.evdarix.reader.summary.Article
import com.evdarix.reader.utils.Log

import java.io.File

private fun toNativeArticle(
    summary: Article,
    images: Map<ArticleImageType, ArticleImage>,
    isBigImage: Boolean,
    issue: ArticleIssue?
): ArticleNative {

    // Load JSON article data
    val jsonFile = summary.jsonUri.toFile()
    val json = Gson().fromJson(jsonFile.readText(), JsonArticle::class.java)

    // Translate to native ArticleNativeContent objects
    val parent = jsonFile.parentFile
    // A null parent directory, or JSON without content, sections or items, gives an empty body
    // list.
    val articleNativeContent = parent?.let {
        // Only the first section is read, and an empty sections list makes first() throw.
        json.content?.sections?.first()?.items?.toNativeArticle(it)
    }?.toMutableList() ?: mutableListOf()

    // Each note becomes a NOTE TextContent appended after all body items, so notes always come
    // last.
    val notes = json.notes.map {
        TextContent(
            it,
            ArticleNativeContentType.NOTE
        )
    }
    articleNativeContent.addAll(notes)

    if (json.notes.size > 1) {
        Log.e("ArticleNative", "more than one note on :: ${json.title} ")
    } else if (json.notes.size == 1) {
        Log.e("ArticleNative", "One note  :: ${json.title}")
    }


    // The image whose url equals the default thumbnail's localPath is removed from the body and
    // stored as that thumbnail's content. getImages puts one ArticleImage instance under two keys,
    // so the summary entry sees the same content.
    images[ArticleImageType.DEFAULT]?.let { articleImage ->
        val articleThumbNative = articleNativeContent.find {
            (it is ImageContent) && (it.url == articleImage.localPath)
        }

        articleThumbNative?.let {
            articleNativeContent.remove(articleThumbNative)
            articleImage.content = articleThumbNative as ImageContent
        }
    }

    return ArticleNative(
        contents = articleNativeContent,
        id = summary.mid,
        title = json.title,
        preview = json.abstract,
        firstPage = summary.firstPageNumber,
        lastPage = summary.lastPageNumber,
        rubric = summary.rubric,
        subtitle = json.subtitle,
        surTitle = json.surtitle,
        author = json.authors.joinToString(","),
        readingTime = summary.readingTime?.toString(),
        images = images,
        isBigImage = isBigImage,
        issue = issue,
        isAdvertisement = summary.isAdvertisement,
        wordCount = json.wordCount
    )
}

private fun List<Items>.toNativeArticle(parent: File): List<ArticleNativeContent> {
    return map { it.toNativeArticle(parent) }
}

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun Items.toNativeArticle(parent: File): ArticleNativeContent {

    // Unknown types map to an empty SECTION text, so every item still yields exactly one entry.
    return when (type) {
        "section" -> SectionContent(items?.toNativeArticle(parent) ?: emptyList())
        "image" -> {
            ImageContent(
                url = File(parent, url?.takeIf { it.isNotBlank() } ?: "$mid.jpg").absolutePath,
                width = width ?: 0,
                height = height ?: 0,
                orientation = orientation?.uppercase()?.let { ImageOrientation.valueOf(it) },
                name = name,
                caption = caption,
                credit = credit,
                id = mid ?: "",
                size = size ?: 0,
                format = format
            )
        }
        "text" -> {
            // Both drop-cap parts must be non-empty: "L" and "orem" give "Lorem" as one DROP_CAP
            // text.
            if (!dropCapText.isNullOrEmpty() && !dropCapContent.isNullOrEmpty()) {
                val capContent = dropCapText.toString() + dropCapContent
                val articleNativeContentType = ArticleNativeContentType.DROP_CAP
                TextContent(capContent, articleNativeContentType)
            } else {
                TextContent(
                    content ?: "",
                    type = getTextContentType(this)
                )
            }
        }
        else -> TextContent("", type = ArticleNativeContentType.SECTION)
    }
}

private fun getImages(summary: Article): Map<ArticleImageType, ArticleImage> {
    val images: MutableMap<ArticleImageType, ArticleImage> = mutableMapOf()
    val thumbnailPath = summary.thumbnailPath
    if (thumbnailPath != null) {
        val articleThumbImage = ArticleImage(thumbnailPath, null)

        // Only the exact layout string "bigImage" selects SUMMARY_BIG.
        val isBigImage = summary.summaryLayout == "bigImage"
        val summaryImageType =
            if (isBigImage) ArticleImageType.SUMMARY_BIG else ArticleImageType.SUMMARY_SMALL
        images[ArticleImageType.DEFAULT] = articleThumbImage
        images[summaryImageType] = articleThumbImage
    }
    return images
}

/**
 * class_ is matched case-insensitively to enum names, for example "note" gives NOTE. Otherwise
 * the first matching preferredClasses entry is used, and otherwise PARAGRAPH.
 */
private fun getTextContentType(items: Items): ArticleNativeContentType {
    val contentTypes = ArticleNativeContentType.values().map { it.name }
    val contentType = contentTypes.firstOrNull { it == items.class_?.uppercase() }
        ?: items.preferredClasses?.firstOrNull {
            contentTypes.contains(it.uppercase())
        }
    // valueOf uppercases again because a preferredClasses match keeps its original case, e.g.
    // "note" becomes NOTE.
    return if (contentType != null) {
        ArticleNativeContentType.valueOf(contentType.uppercase())
    } else {
        ArticleNativeContentType.PARAGRAPH
    }
}

fun Article.toReaderArticle(readerSettings: ReaderSettings): IArticle {
    val issue =
        if (title != null || abbrev != null) ArticleIssue(title, abbrev)
        else null

    // With summary images disabled, both article kinds get an empty image map.
    val images = if (readerSettings.enableSummaryImages) getImages(this) else mutableMapOf()
    val isBigImage = summaryLayout == "bigImage"
    val content: IArticle
    // Any Exception from the native build, not only JSON errors, is replaced by a web article
    // built from the same images and issue.
    try {
        content = if (readerSettings.enableNativeArticles) {
            toNativeArticle(this, images, isBigImage, issue)
        } else {
            toWebArticle(images, isBigImage, issue)
        }
    } catch (err: Exception) {
        return toWebArticle(images, isBigImage, issue)
    }

    return content
}

fun List<Article>?.toReaderArticles(readerSettings: ReaderSettings): List<IArticle> {
    // A null list yields an empty list rather than failing.
    if (this == null) return listOf()
    return map { it.toReaderArticle(readerSettings) }
}

private fun Article.toWebArticle(
    images: Map<ArticleImageType, ArticleImage>,
    isBigImage: Boolean,
    issue: ArticleIssue?
) = ArticleWeb(
    url = uri.toString(),
    id = mid,
    title = title,
    preview = abbrev,
    firstPage = firstPageNumber,
    lastPage = lastPageNumber,
    rubric = rubric,
    readingTime = readingTime?.toString(),
    images = images,
    isBigImage = isBigImage,
    issue = issue,
    isAdvertisement = isAdvertisement
)
