/*
 * Turns summary article records into IArticle values. Each value is either a native article built
 * from a local JSON file or a web article built from the record alone. createArticles maps each
 * record through createArticle, which first derives the issue and a shared image map and then
 * picks a builder from the reader settings. Any exception while building the native article makes
 * it fall back to the web article. Native building reads the file, parses the first section's
 * items recursively into content blocks, appends the notes, and moves the default image's matching
 * content block onto that image.
 */
package evdarix.milibrisreader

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
import java.io.File

/**
 * Object to handle the mapping between [SummaryArticle] objects and [IArticle] objects.
 */
object ArticleMapper {

    /**
     * Creates a native article from an article record.
     */
    private fun createNativeArticle(
        articleRecord: SummaryArticle,
        imagesMap: LinkedHashMap<ArticleImageType, ArticleImage>,
        isBigImageLayout: Boolean,
        issue: ArticleIssue?
    ): ArticleNative {
        val articleFile = resolveFile(articleRecord.file)
        // A read or decode failure, or a result that is not a JsonArticle, throws here and makes
        // createArticle return the web article instead.
        val articleJson = JsonDecoder().decode(JsonArticle::class.java, articleFile.readText()) as JsonArticle
        // Relative image URLs found in the content are resolved against this directory; with no
        // parent, the body stays empty and only notes are added.
        val articleDir = articleFile.parentFile

        val content = ArrayList<ArticleNativeContent>()

        if (articleDir != null) {
            // Only the items of the first section are parsed; any further sections in the JSON are
            // ignored.
            val sections = articleJson.content?.sections?.firstOrNull()?.items

            if (sections != null) {
                content.addAll(parseNativeContents(articleDir, sections))
            }
        }

        // Add the notes at the end of the content
        content.addAll(articleJson.notes.map { note -> TextContent(note, ArticleNativeContentType.NOTE) })

        if (articleJson.notes.size > 1) {
            AppLogger.e("ArticleNative", "more than one note on :: ${articleJson.title} ")
        } else if (articleJson.notes.size == 1) {
            AppLogger.e("ArticleNative", "One note  :: ${articleJson.title}")
        }

        // Extract the default image, if it has already been referenced in the content, to avoid duplication.
        imagesMap[ArticleImageType.DEFAULT]?.let { defaultImage ->
            content.firstOrNull { it is ImageContent && it.url == defaultImage.localPath }?.let { defaultContent ->
                content.remove(defaultContent)
                // The block is removed from the body so the image is shown once, through the
                // default image. This also mutates the same ArticleImage that createArticle stored
                // under a summary key.
                defaultImage.content = defaultContent as ImageContent
            }
        }

        // Page bounds fall back to the single page number and then to 0, so a record with none of
        // them gets pages 0 to 0.
        return ArticleNative(
            contents = content,
            id = articleRecord.id,
            title = articleJson.title,
            subtitle = articleJson.subtitle,
            surTitle = articleJson.surtitle,
            preview = articleJson.`abstract`,
            rubric = articleRecord.category,
            author = articleJson.authors.joinToString(","),
            firstPage = articleRecord.firstPage ?: articleRecord.pageNumber ?: 0,
            lastPage = articleRecord.lastPage ?: articleRecord.pageNumber ?: 0,
            images = imagesMap,
            isBigImage = isBigImageLayout,
            issue = issue,
            wordCount = articleJson.wordCount
        )
    }

    /**
     * Parses a list of article items into a list of [ArticleNativeContent].
     */
    private fun parseNativeContents(articleDir: File, items: List<Items>): List<ArticleNativeContent> {
        // Output keeps the input order, one content block per item; nested sections recurse with
        // the same article directory.
        return items.map { article ->
            when (article.type) {
                "section" -> {
                    val sectionItems = article.items?.let { parseNativeContents(articleDir, it) } ?: emptyList()
                    SectionContent(sectionItems)
                }
                "image" -> {
                    // A null or blank URL falls back to the item's media id with a jpg suffix,
                    // e.g. mid "42" gives "42.jpg" inside the article directory.
                    val url = article.url?.takeUnless { it.isBlank() } ?: "${article.mid}.jpg"
                    val imgFile = File(articleDir, url)
                    // An orientation string that names no ImageOrientation constant makes valueOf
                    // throw, which aborts the whole native article and leads to the web fallback.
                    ImageContent(
                        url = imgFile.absolutePath,
                        width = article.width ?: 0,
                        height = article.height ?: 0,
                        name = article.name,
                        caption = article.caption,
                        credit = article.credit,
                        orientation = article.orientation?.let { ImageOrientation.valueOf(it.uppercase()) },
                        id = article.mid.orEmpty(),
                        size = article.size ?: 0,
                        format = article.format
                    )
                }
                "text" -> {
                    // Check if a dropCap content is present
                    val dropCapText = article.dropCapText
                    val dropCapContent = article.dropCapContent
                    // A drop cap needs both parts non-empty and joins them, e.g. "L" and "orem
                    // ipsum" give "Lorem ipsum"; otherwise the item is handled as plain text.
                    if (!dropCapText.isNullOrEmpty() && !dropCapContent.isNullOrEmpty()) {
                        TextContent("$dropCapText$dropCapContent", ArticleNativeContentType.DROP_CAP)
                    } else {
                        val textContent = article.content.orEmpty()
                        // Class names are compared in upper case against the enum constant names,
                        // so "note" selects NOTE.
                        val allowedClass = ArticleNativeContentType.values().map { it.name }

                        // The item's own class wins; otherwise the first preferred class naming a
                        // constant is used, and with neither the text becomes a PARAGRAPH.
                        val type = allowedClass.find { it == article.class_?.uppercase() }
                            ?: article.preferredClasses?.find { allowedClass.contains(it.uppercase()) }

                        TextContent(
                            content = textContent,
                            type = type?.let { ArticleNativeContentType.valueOf(it.uppercase()) }
                                ?: ArticleNativeContentType.PARAGRAPH
                        )
                    }
                }
                else -> TextContent("", ArticleNativeContentType.SECTION)
            }
        }
    }

    /**
     * Creates a web article from an article record.
     */
    private fun createWebArticle(
        articleRecord: SummaryArticle,
        imagesMap: LinkedHashMap<ArticleImageType, ArticleImage>,
        isBigImageLayout: Boolean,
        issue: ArticleIssue?
    ): ArticleWeb {
        val url = articleRecord.url.orEmpty()

        // The web article takes its title and preview from the record's issue fields, because no
        // article JSON is read on this path.
        return ArticleWeb(
            url = url,
            id = articleRecord.id,
            title = articleRecord.issueNumber,
            preview = articleRecord.issueTitle,
            rubric = articleRecord.category,
            firstPage = articleRecord.firstPage ?: articleRecord.pageNumber ?: 0,
            lastPage = articleRecord.lastPage ?: articleRecord.pageNumber ?: 0,
            images = imagesMap,
            isBigImage = isBigImageLayout,
            issue = issue
        )
    }

    /** The record's article file; throws when it has none, so the web article is used. */
    private fun resolveFile(path: String?): File = File(requireNotNull(path))

    /**
     * Creates an [IArticle] from an [SummaryArticle].
     */
    internal fun createArticle(articleRecord: SummaryArticle, readerSettings: ReaderSettings): IArticle {
        val layout = articleRecord.layout
        // The issue is omitted only when both the number and the title are null; one present value
        // is enough to build it.
        val issue = if (articleRecord.issueNumber == null && articleRecord.issueTitle == null) null else ArticleIssue(articleRecord.issueNumber, articleRecord.issueTitle)
        val imagesMap = LinkedHashMap<ArticleImageType, ArticleImage>()

        // The same ArticleImage instance is stored under DEFAULT and under one summary type, and
        // DEFAULT is inserted first in the linked map.
        if (readerSettings.enableSummaryImages) {
            articleRecord.imageUrl?.let { url ->
                val picture = ArticleImage(url, null)
                // Only the exact layout string "bigImage" selects the big summary image; any other
                // or null layout selects the small one.
                val type = if (layout == "bigImage") ArticleImageType.SUMMARY_BIG else ArticleImageType.SUMMARY_SMALL
                imagesMap[ArticleImageType.DEFAULT] = picture
                imagesMap[type] = picture
            }
        }

        val isBigImageLayout = layout == "bigImage"

        // Catching Exception covers a missing file path, file errors and parsing errors from the
        // native path. The fallback call itself is not guarded.
        return try {
            if (readerSettings.enableNativeArticles) {
                createNativeArticle(articleRecord, imagesMap, isBigImageLayout, issue)
            } else {
                createWebArticle(articleRecord, imagesMap, isBigImageLayout, issue)
            }
        } catch (e: Exception) {
            createWebArticle(articleRecord, imagesMap, isBigImageLayout, issue)
        }
    }

    /**
     * Creates a list of [IArticle] objects from a list of [SummaryArticle] objects.
     *
     * @param articleRecords the list of [SummaryArticle] objects to convert to [IArticle] objects
     * @param readerSettings the [ReaderSettings] to determine the format of the created [IArticle] objects
     * @return the list of created [IArticle] objects
     */
    fun createArticles(
        articleRecords: List<SummaryArticle>?,
        readerSettings: ReaderSettings
    ): List<IArticle> {
        // A null list yields an empty list; otherwise the output has one article per record, in
        // the same order.
        return articleRecords?.map { createArticle(it, readerSettings) } ?: emptyList()
    }
}
