/*
 * Serves one unpacked product folder to the reader as a ProductRepository. `init` must run first.
 * It reads the manifest and keeps the first product package. It then SAX-parses material.xml into
 * `materialParser`, which supplies pages, per-page box paths and issue metadata, and loads the
 * article summary only when summary/summary.json exists. The callback overrides catch any
 * Throwable and report it to onError as a ReaderError. Page resources are looked up by page id
 * through `findPage`, and each raw box from a page layout is turned into a typed box by
 * `migrateBox`.
 */
package com.evdarix.reader

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.ExternalLinkBox
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.onereader.data.product.InternalLinkBox
import com.evdarix.onereader.data.product.InternalVideoBox
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.product.SlideShowBox
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.Logger
import com.evdarix.reader.boxes.converter.MailLinkBoxConverter
import com.evdarix.reader.boxes.converter.SlideShowBoxConverter
import evdarix.milibrisreader.ArticleMapper
import evdarix.milibrisreader.SummaryArticle
import evdarix.milibrisreader.ArticleResolver
import evdarix.milibrisreader.ProductManifest
import evdarix.milibrisreader.BinaryFunction
import evdarix.milibrisreader.BoxLayoutLoader
import evdarix.milibrisreader.ProductManifestStore
import evdarix.milibrisreader.ProductPackage
import evdarix.milibrisreader.ProductSummary
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Calendar
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource

/**
 * When a logger is given, `init` installs it as the shared `AppLogs.logger` and `finalize` clears
 * it again, both under a lock on the AppLogs class.
 */
class XmlPdfReaderDataSource(private val settings: ReaderSettings, private val logger: Logger? = null) :
    ProductRepository {

    internal lateinit var context: Context
    lateinit var product: ProductPackage
    /**
     * Filled only by the parse in `init`. Every page, box, title, date and mode query reads from
     * it, so any of those calls made before `init` fails.
     */
    internal lateinit var materialParser: XmlPdfMaterialParser
    /**
     * Stays null when the product has no summary/summary.json. Every article lookup then yields
     * null, and `hasArticles` is false.
     */
    private var summary: ProductSummary? = null

    fun getReaderSettings(): ReaderSettings {
        return settings
    }

    /**
     * Exact id match. Returns null both when the summary is missing and when no article has the
     * id.
     */
    fun getEvdarixArticle(id: String): SummaryArticle? = summary?.articles?.firstOrNull { it.id == id }

    /** The summary's articles as search results show them; read on the first search. */
    private val searchArticles by lazy {
        // Builds its own Summary from the product directory, separate from `summary`. It therefore
        // needs `product` to be set by `init` before first use.
        com.evdarix.reader.summary.Summary(com.evdarix.foundation.Product(Uri.fromFile(product.dir))).articles
    }

    /**
     * Returns null without building `searchArticles` when no summary was loaded. Otherwise it
     * matches on `mid`, not `id`.
     */
    fun getEvdarixSearchArticle(id: String): com.evdarix.reader.summary.Article? =
        summary?.let { searchArticles.firstOrNull { it.mid == id } }

    /**
     * Matches by issue title plus page span. For example, an article with firstPage "3" and
     * lastPage "5" matches the first record from the same issue with pages 3 and 5. When several
     * records share that span, only the first is returned.
     */
    fun getEvdarixArticle(article: IArticle): SummaryArticle? = summary?.articles?.firstOrNull {
        it.issueTitle == article.issue?.title && article.firstPage?.toInt() == it.firstPage && article.lastPage?.toInt() == it.lastPage
    }

    /**
     * `arrayExtra` carries the value the layout gives for the box type: a string for most types, a
     * Pair for HTML. Null is returned when that value is missing or of the wrong type. Types with
     * no branch here come back unchanged.
     */
    private fun migrateBox(original: Box, arrayExtra: Any?): Box? {
        when (original.type) {
            BoxType.ARTICLE -> {
                val id = arrayExtra as? String
                    ?: return null
                val resolver = ArticleResolver(settings, summary)
                // Removes the relative prefix before normalising, so "../articles/a12" is looked
                // up as the normalised form of "a12".
                val articleId: String = ArticleResolver.normalizer.normalize(id.replace("../articles/", ""))
                val record = summary?.articles?.firstOrNull { it.id == articleId }
                // A restricted article yields null. A missing record or missing summary instead
                // falls through to the check below, which keeps the original box.
                if (record?.restricted == true) return null
                var articles: List<IArticle>? = record?.run { ArticleMapper.createArticles(listOf(this), resolver.settings) }
                if (articles.isNullOrEmpty()) return original
                return ArticleBox(original.x, original.y, original.width, original.height, original.type, original.icon, articles.first())
            }

            BoxType.INTERNAL_LINK -> {
                val to = arrayExtra as? String ?: return null
                // A target that is not an integer makes `toInt` throw. `getBoxes` then reports an
                // error for the whole page rather than skipping this one box.
                return InternalLinkBox(original.x, original.y, original.width, original.height, original.type, original.icon, to.toInt())
            }

            BoxType.MAIL_LINK -> {
                // e.g. mailto:to@mail.example?cc=cc@mail.example&bcc=bcc@mail.example&subject=...&body=...
                val mailTo = arrayExtra as? String ?: return null;
                return MailLinkBoxConverter().convert(original, mailTo)
            }

            BoxType.LINK -> {
                val url = arrayExtra as? String
                    ?: return null
                return ExternalLinkBox(original.x, original.y, original.width, original.height, original.type, original.icon, url.toString())
            }

            BoxType.VIDEO -> {
                val file = arrayExtra as? String
                    ?: return null
                // Drops the first six characters of the extra and joins the rest to the product
                // directory, so "xxxxxxclip.mp4" becomes "<dir>/clip.mp4". An extra shorter than
                // six characters throws.
                val fileUri = Uri.parse(String.format("%s/%s", product.dir.path, file.substring(6)))
                return InternalVideoBox(original.x, original.y, original.width, original.height, original.type, original.icon, fileUri)
            }

            BoxType.AUDIO -> {
                val file = arrayExtra as? String
                    ?: return null
                val fileUri = Uri.parse(String.format("%s/%s", product.dir.path, file.substring(6)))
                return AudioBox(original.x, original.y, original.width, original.height, original.type, original.icon, fileUri)
            }

            BoxType.HTML -> {
                // The Pair's first item is a path cut the same six-character way, and its second
                // is a content string passed as is. The unchecked casts throw if either item is
                // not a String.
                val contentData = arrayExtra as? Pair<*, *>
                    ?: return null
                val sourceDir = String.format("%s/%s", product.dir.path, (contentData.first as String).substring(6))
                return HTMLBox(
                    original.x, original.y,
                    original.width, original.height,
                    original.type,
                    original.icon,
                    sourceDir,
                    contentData.second as String
                )
            }

            BoxType.SLIDESHOW -> {
                val file = arrayExtra as? String
                    ?: return null
                val fileUri = Uri.parse("file://${product.dir.path}/${file.substring(6)}")
                val slideFile = fileUri.toFile()
                        val parsedSummary = SlideShowBoxConverter.SlideShowListParser(slideFile)

                return SlideShowBox(
                    original.x, original.y, original.width, original.height,
                    original.type,
                    original.icon,
                    parsedSummary.imageList, parsedSummary.slideShowTitle, parsedSummary.slideShowDescription
                );
            }

            BoxType.ICON -> {
                // The icon file is optional. A missing extra still gives an IconBox, with a null
                // URI, instead of dropping the box.
                val file = arrayExtra as? String
                var fileUri: Uri? = null
                if (file != null) {
                    fileUri = Uri.parse(String.format("%s/%s", product.dir.path, file.substring(6)))
                }
                return IconBox(original.x, original.y, original.width, original.height, original.type, fileUri)
            }

            else -> {}

        }
        return original
    }

    /**
     * Looks up by page id, not list position. An unknown id throws PageRenderError, which each
     * caller rewraps in its own error type.
     */
    private fun findPage(id: Int) =
        materialParser.mPages.firstOrNull { it.id == id } ?: throw ReaderError.IssueError.PageRenderError(
            "Page $id not found"
        )

    /**
     * A missing title aborts the build. The publication date is formatted only when year, month
     * and day are all present; otherwise it stays null and the missing part is logged.
     */
    private fun buildProduct(): Product {
        val parsedTitle = materialParser.title ?: run {
            throw ReaderError.ProductError.ProductCorruptedError("No title found in product")
        }
        var publicationDate: String? = null
        with(Calendar.getInstance()) {
            materialParser.issueYear?.toInt()?.let { year ->
                materialParser.issueMonth?.toInt()?.let { month ->
                    materialParser.issueDay?.toInt()?.let { day ->
                        set(year, month - 1, day)
                        publicationDate = settings.subtitleDateFormatter.format(time)
                    } ?: AppLogs.d("com.evdarix.reader.XmlPdfReaderDataSource", "Issue day is null")
                } ?: AppLogs.d("com.evdarix.reader.XmlPdfReaderDataSource", "Issue month is null")
            } ?: AppLogs.e("com.evdarix.reader.XmlPdfReaderDataSource", "Issue year is null")
        }
        val parsedDirection = materialParser.navigationDirection ?: PageDirection.LEFT_TO_RIGHT;
        val pageInfoList = materialParser.mPages
        // The aspect ratio is float width over height, so 600×800 gives 0.75. A height of zero
        // gives Infinity, or NaN when the width is also zero.
        val parsedPages: List<Page> = pageInfoList.map { Page(it.id, it.width.toFloat() / it.height, it.width.toFloat(), it.height.toFloat()) }
        val hasArticles = summary?.articles?.isNotEmpty() ?: false
        // The initial page is kept only when it names an existing page id; otherwise it becomes
        // null.
        val parsedInitialPage = materialParser.initialPage?.takeIf { id -> pageInfoList.any { it.id == id } }
        return Product(
            parsedTitle,
            publicationDate,
            parsedDirection,
            pages = parsedPages,
            hasArticles = hasArticles,
            initialPage = parsedInitialPage
        )
    }

    /**
     * Clears the shared logger whether or not this instance installed it, under the same lock
     * `init` uses.
     */
    fun finalize() {
        synchronized(AppLogs::class.java) {
            AppLogs.logger = null
        }
    }

    override fun getAllArticles(
        onSuccess: (Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        try {
            onSuccess(ArticleMapper.createArticles(summary?.articles, settings))
        } catch (ex: Throwable) {
            onError(ReaderError.IssueError.ArticlesError("Articles could not be loaded", ex))
        }
    }

    override fun getArticle(articleId: String): IArticle? = getEvdarixArticle(articleId)?.let { ArticleMapper.createArticle(it, settings) }

    override fun getBoxes(
        index: Int,
        onSuccess: BinaryFunction,
        onError: (Any?) -> Any?
    ) {
        try {
            // The box layout path for this page is loaded with `migrateBox` as the converter. No
            // entry for the page gives an empty list, and the index is passed back with the boxes.
            onSuccess(materialParser.boxesPath[index]?.let {
                BoxLayoutLoader(product, it, this::migrateBox).boxes
            } ?: emptyList<Box>(), index)
        } catch (ex: Throwable) {
            onError(ReaderError.IssueError.PageEnrichmentRenderError("Boxes not found for page $index", ex))
        }
    }

    override fun getProduct(
        onSuccess: (Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        try {
            onSuccess(buildProduct())
        } catch (ex: Throwable) {
            onError(ReaderError.ProductError.ProductCorruptedError("Product data is invalid", ex))
        }
    }

    override fun getResourceLDUri(
        index: Int,
        onSuccess: (Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        try {
            // Joins the directory path and the page's relative source with no scheme prefix.
            onSuccess(Uri.parse("${product.dir.path}/${findPage(index).ldPageSrc}"))
        } catch (ex: Throwable) {
            onError(ReaderError.IssueError.PageImageRenderError("Resource LD not found for page $index", ex))
        }
    }

    override fun getResourceThumbnailUri(
        index: Int,
        onSuccess: (Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        try {
            onSuccess(Uri.parse("${product.dir.path}/${findPage(index).thumbnailSrc}"))
        } catch (ex: Throwable) {
            onError(ReaderError.IssueError.PageThumbnailRenderError(("Resource thumbnail not found for page $index"), ex))
        }
    }

    override fun getResourcePDF(
        index: Int,
        onSuccess: (Any?, Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        try {
            val page: com.evdarix.reader.Page = findPage(index)
            val file:String? = page.hdPage?.src
            // A null `src` produces a path ending in "/null". The existence check then fails, and
            // the error is reported through onError.
            val filePath = product.dir.path + "/" + file
            val javaFile = File(filePath)
            if (!javaFile.exists()) {
                throw FileNotFoundException("File not found: $filePath")
            }
            // Encrypted pages are read through the product package. Other pages are opened as a
            // plain file. Nothing here closes the stream, so whoever receives it in onSuccess must
            // close it.
            val inputStream: InputStream = page.hdPage?.takeIf { it.isEncrypted }
                ?.run { product.openPdfStream(src) } ?: FileInputStream(javaFile)
            // The page number inside the PDF defaults to 1 when the page has no HD entry.
            onSuccess(inputStream, page.hdPage?.pageNumber ?: 1)
        } catch (ex: Throwable) {
            onError(ReaderError.IssueError.PagePDFRenderError("Resource PDF not found for page $index", ex))
        }
    }

    /**
     * Not wrapped in try/catch, so an unknown page id throws to the caller. Produces
     * "src#pageNumber", for example "issue.pdf#4".
     */
    override fun getResourcePDFFileName(index: Int): String {
        val hdPage = findPage(index).hdPage
        return "${hdPage?.src}#${hdPage?.pageNumber}"
    }

    fun init(context: Context, productUrl: String) {
       logger?.let {
           synchronized(AppLogs::class.java){
               AppLogs.logger = it
           }
       }
        this.context = context.applicationContext
        // `productUrl` is expected to be a bare filesystem path; it is prefixed with the file
        // scheme here.
        val productUri = Uri.parse("file://" + productUrl)
        val cacheFactory = ProductManifestStore(context.applicationContext)
        val products = ProductManifest(cacheFactory, productUri).products
        // Only the first product in the manifest is used. A null or empty list throws.
        if(products != null && products.isNotEmpty()){
            product = products[0]
        }else{
            throw ReaderError.ProductError.ProductCorruptedError("No product found in manifest")
        }
        val parser = SAXParserFactory.newInstance().newSAXParser()::getXMLReader.invoke()
        // The product XML must not pull in external entities
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false)
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        materialParser = XmlPdfMaterialParser()
        parser.contentHandler = materialParser
        // The parse fills `materialParser` through its SAX callbacks, and `use` closes the file
        // even when parsing throws.
        FileInputStream("${product.dir.path}/material.xml").use { materialXml ->
            parser.parse(InputSource(materialXml))
        }
        val itemUsageMetrics = ProductSummary.lazyHolder
        val directoryCheck = File("${product.dir.path}/summary/summary.json")
        AppLogs.filteredLogger.i("vc7", directoryCheck.absolutePath, null)
        // `summary` is set only when the JSON exists, so calling `init` again on a product without
        // one keeps any earlier summary.
        if(directoryCheck.exists()){
            summary = ProductSummary(product)
        }
    }

    /**
     * Counts distinct PDF files across pages, ignoring anything after '#', and compares that count
     * with the page count. With 10 pages: one file gives SINGLE_PDF, ten files give
     * ONE_PDF_PER_PAGE, and three files give MULTI_PDF_MULTI_PAGE. Pages without an HD entry are
     * skipped, and the one-file check runs first, so a one-page product counts as SINGLE_PDF.
     */
    override fun getMode(): ProductRepository.ReleaseMode? {
        val secondMax = materialParser.mPages.size.toInt()
        val uniques = HashSet(
            materialParser.mPages.mapNotNull { it.hdPage?.src?.split("#")?.first() }
        ).size

        return if(uniques == 1)
            ProductRepository.ReleaseMode.SINGLE_PDF
        else if (uniques == secondMax)
            ProductRepository.ReleaseMode.ONE_PDF_PER_PAGE
        else
            ProductRepository.ReleaseMode.MULTI_PDF_MULTI_PAGE
    }

    companion object
}
