/*
 * Loads page images through Glide and keeps a private cache directory under the app's cache dir.
 * Image files in that directory are removed on construction and again on close. Load requests skip
 * Glide's disk cache, can be resized to a target size, and report their result to a BaseListener.
 * Cache clearing is synchronized, and any failure during clearing is logged rather than thrown.
 */
package evdarix.milibrisreader

import android.content.Context
import android.net.Uri
import android.util.Size
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.AppLogs
import java.io.File

internal class PageImageCache(
    context: Context,
) : ReleasableCache {
    private val cacheDir = File(context.cacheDir, "d5de27cf248f963c6be4904d")

    init {
        // Clearing here removes .jpeg and .png files left from an earlier instance before any page
        // is loaded.
        clearCache("init")
    }

    fun loadPageImage(
        context: Context,
        uri: Uri,
        targetSize: Size?,
        resultListener: BaseListener,
    ) {
        // Only exceptions raised while building or submitting the request are caught here; results
        // after submission reach resultListener through ImageLoadListener.
        runCatching {
            val rb = Glide.with(context)
                .e()
                .load(uri.path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .u()
            // When targetSize is null, the request keeps the builder's default size.
            val finalRb = targetSize?.let {
                rb.override(it.width, it.height)
            } ?: rb
            finalRb
                .listener(ImageLoadListener(resultListener))
                .submit()
        }.onFailure {
            // Non-ImageLoadException errors are wrapped with a fixed message.
            val error = it as? ImageLoadException ?: ImageLoadException("Image could not be loaded", it)
            resultListener.onFailure(
                ReaderError.IssueError.PageImageRenderError(
                    message = error.message!!,
                    cause = error
                )
            )
        }
    }

    override fun close() {
        clearCache("close")
    }

    private fun ensureCacheDir() {
        runCatching {
            // Because of short-circuit evaluation, mkdirs runs only when the directory is missing,
            // and the code throws only if that creation fails.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw WrappedCauseException("Cache could not be created", null)
            }
            // A .nomedia file marks the directory so that Android media scanning skips the cached
            // images.
            val nomediaFile = File(cacheDir, ".nomedia")
            if (!nomediaFile.exists() && !nomediaFile.createNewFile()) {
                throw WrappedCauseException("Cache could not be created", null)
            }
        }.getOrElse { throw it as? WrappedCauseException ?: WrappedCauseException("Cache could not be created", it) }
    }

    private fun clearCache(reason: String) {
        // Locking on this keeps clears started from init and close from running at the same time
        // on one instance.
        synchronized(this) {
            runCatching {
                ensureCacheDir()
                // Only .jpeg and .png files match, so .nomedia and any other files stay; a null
                // listing skips the loop.
                cacheDir.listFiles {
                        _, name ->
                    name.endsWith(".jpeg") || name.endsWith(".png")
                }?.forEach {
                    AppLogs.filteredLogger.v("uw8", "Deleting from $reason: ${it.name}")
                    // The first delete that fails stops the loop, so later files stay on disk
                    // until the next clear.
                    if (!it.delete()) {
                        throw CacheDeleteException("Cache could not be created", null)
                    }
                }
                AppLogs.filteredLogger.v("uw8", "Remaining from $reason: ${cacheDir.listFiles { _, name -> name.endsWith(".jpeg") || name.endsWith(".png")  }?.map{ it.name }}")
            }.onFailure { error ->
                val wrapped = error as? CacheDeleteException ?: CacheDeleteException("Cache could not be created", error)
                AppLogs.filteredLogger.e(
                    "uw8",
                    wrapped.message ?: CacheDeleteException::class.java.simpleName,
                    wrapped
                )
            }
        }
    }
}
