/*
 * Sets up a reader session. The constructor installs an optional logger and scales every
 * ArticleImageType by the screen density. The page renderer behind assetsRepository is built
 * lazily, on first access, from the product's release mode. close() notifies the listener, then
 * closes the renderer's file cache and clears its page cache.
 */
package com.evdarix.onereader.data.session

import android.content.Context
import com.evdarix.onereader.data.article.ArticleImageType
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.repository.ProductRepository.ReleaseMode
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.Logger
import evdarix.milibrisreader.AssetsRepository
import evdarix.milibrisreader.PageLoadRegistryImpl
import evdarix.milibrisreader.PdfPageLoader
import evdarix.milibrisreader.SinglePdfPageLoader
import evdarix.milibrisreader.PdfPageRenderer

class ReaderSession(
    context: Context,
    val productRepository: ProductRepository,
    val readerSettings: ReaderSettings = ReaderSettings(),
    val pageAdRepository: PageAdRepository? = null,
    val readerListener: ReaderListener? = null,
    val searchProvider: SearchProvider? = null,
    logger: Logger? = null,
) {

    @get:JvmName("getAssetsRepository\$OneReader_release")
    internal val assetsRepository: AssetsRepository by lazy { createAssetsRepository(context, this) }

    init {
        // The logger swap is guarded by the same lock as AppLogs.filteredLogger, so it never races
        // other threads that hold that lock.
        logger?.let { synchronized(AppLogs.filteredLogger) { AppLogs.logger = it } }
        // Scale the image type dimensions with the display density
        val density = context.resources.displayMetrics.density
        // The enum constants are shared across the process, so each ReaderSession constructed
        // calls applyDensity on them again.
        ArticleImageType.values().forEach { type: ArticleImageType -> type.applyDensity(density) }
    }

    fun close() {
        readerListener?.onCloseButtonClickListener()
        // Reading assetsRepository here creates the renderer if nothing has used it yet.
        val renderer = assetsRepository as PdfPageRenderer
        // Each cleanup step runs in its own runCatching, so a failure closing the file cache still
        // lets the page cache be cleared. Failures are only logged.
        runCatching { renderer.fileCache.close() }
            .onFailure { AppLogs.filteredLogger.i("h09", "File cache could not be closed", it) }
        runCatching { renderer.cache.clear() }
            .onFailure { AppLogs.filteredLogger.i("h09", "Pdf page loader could not be cleared", it) }
    }

    private companion object {
        private fun createAssetsRepository(context: Context, session: ReaderSession): AssetsRepository {
            val readerSettings = session.readerSettings
            val productRepository = session.productRepository

            // The when has no else branch, so it covers every ReleaseMode. Each mode gets its own
            // page loader, and all of them go to the same renderer.
            val pageLoader = when (productRepository.mode) {
                ReleaseMode.SINGLE_PDF -> SinglePdfPageLoader()
                ReleaseMode.ONE_PDF_PER_PAGE -> PdfPageLoader()
                ReleaseMode.MULTI_PDF_MULTI_PAGE -> PageLoadRegistryImpl()
            }

            return PdfPageRenderer(context, readerSettings, productRepository, pageLoader)
        }
    }
}
