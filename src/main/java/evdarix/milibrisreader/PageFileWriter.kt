/*
 * Copies a page's input stream into a named file in the renderer's page cache and reports the
 * result to the renderer's cache listener under the page index given at construction. After the
 * copy, the file's absolute path is recorded before success is dispatched. Any throwable is
 * wrapped as a PageFileException and reported through markError, then onError.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.utils.AppLogs
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PageFileWriter(
    @JvmField val holder: PdfPageRenderer,
    @JvmField val fileName: String,
    @JvmField val pageIndex: Int,
) : (InputStream, Int) -> Unit {
    override fun invoke(inputStream: InputStream, page: Int): Unit = holder.run {
        val cache = cacheDirLazy.value as PageFileCache
        val listener = holder.cache
        try {
            cache.ensureCacheDir()
            val pageFile = File(cache.cacheDir, fileName)
            inputStream.use { input ->
                AppLogs.v("uw8", "Will delete existing: ${pageFile.exists()}; ${pageFile.name}")
                // An existing file is deleted and then created again, so the copy starts from an
                // empty file. If either step fails, an exception is thrown and handled in the
                // catch block.
                if (pageFile.exists()) {
                    val deleted = pageFile.delete()
                    if (!deleted) throw PageFileException("Existing file could not be deleted", null)
                }
                val newFile = pageFile.createNewFile()
                if (!newFile) throw PageFileException("Page file could not be created", null)
                // generate output cache file
                FileOutputStream(pageFile).use { output -> input.copyTo(output) }
            }
            AppLogs.v("uw8", "File written: ${pageFile.exists()}; ${pageFile.name}")
            // The path is stored before success is dispatched, so it is already set when the
            // listener is notified.
            listener.setFilePath(pageIndex, pageFile.absolutePath)
            listener.dispatchSuccess(pageIndex)
        } catch (e: Throwable) {
            // any other failure is reported as a page file creation error
            val writeException = e as? PageFileException ?: PageFileException("Page file could not be created", e)
            listener.markError(
                pageIndex,
                ReaderError.IssueError.PagePDFRenderError(writeException.message!!, writeException)
            )
            listener.onError(pageIndex)
        }
    }
}
