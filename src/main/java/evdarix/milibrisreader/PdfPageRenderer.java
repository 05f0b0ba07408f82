/*
 * Supplies reader assets. It renders one page of a local PDF to a bitmap, and it fetches page PDFs
 * through the product repository while a shared registry tracks each page's load state and waiting
 * callbacks. It also requests an LD URI and finds article images on disk or on the server. The
 * registry object doubles as the lock for every check-and-update in fetchPdf, and the cache folder
 * is created from the context on first use.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.repository.BaseListener;
import com.evdarix.onereader.repository.ProductRepository;

import java.io.File;

import kotlin.jdk7.AutoCloseableKt;

public final class PdfPageRenderer implements AssetsRepository {

    public final ReaderSettings settings;
    public final ProductRepository repository;
    public final PageLoadRegistry cache;
    /**
     * Built once, on the first getValue, from a ContextProvider over the context; fetchPdf reads
     * the same value as a CacheDirectory.
     */
    public final SynchronizedLazy cacheDirLazy;

    public PdfPageRenderer(Context context, ReaderSettings readerSettings, ProductRepository productRepository, PageLoadRegistry fetchCallBack) {
        this.settings = readerSettings;
        this.repository = productRepository;
        this.cache = fetchCallBack;
        this.cacheDirLazy = new SynchronizedLazy(new ContextProvider(context, 7));
    }

    /** The folder of the session's downloaded page files. */
    public PageFileCache getFileCache() {
        return (PageFileCache) cacheDirLazy.getValue();
    }

    /**
     * Returns null when the file does not exist, while a page index out of range throws an Error
     * instead.
     */
    public final Bitmap renderPage(int i, String str) {
        try {
            File file = new File(str);
            // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY.
            ParcelFileDescriptor parcelFileDescriptorOpen = file.exists() ? ParcelFileDescriptor.open(file, 268435456) : null;
            if (parcelFileDescriptorOpen != null) {
                PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptorOpen);
                Bitmap bitmapCreateBitmap;
                try {
                    // Valid indices run from 0 to the page count minus one, so a 4-page file
                    // accepts 0 to 3.
                    PdfRenderer pdfRenderer2 = 0 <= i && i < pdfRenderer.getPageCount() ? pdfRenderer : null;
                    if (pdfRenderer2 == null) {
                        throw new Error("getBitmapFromPdf: pageNumber: " + i + " out of index");
                    }
                    PdfRenderer.Page pageOpenPage = pdfRenderer2.openPage(i);
                    try {
                        // The bitmap takes the page's reported width and height. The identity
                        // matrix draws the page at that scale, and mode 1 is
                        // PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                        bitmapCreateBitmap = Bitmap.createBitmap(pageOpenPage.getWidth(), pageOpenPage.getHeight(), Bitmap.Config.ARGB_8888);
                        Matrix matrix = new Matrix();
                        pageOpenPage.render(bitmapCreateBitmap, null, matrix, 1);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            // On failure the page is closed with the error passed in, so a failure
                            // while closing is attached to that error instead of replacing it.
                            AutoCloseableKt.closeFinally(pageOpenPage, th);
                            throw th2;
                        }
                    }
                    // The page is closed before the renderer, because PdfRenderer refuses to close
                    // while a page is still open.
                    AutoCloseableKt.closeFinally(pageOpenPage, null);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AutoCloseableKt.closeFinally(pdfRenderer, th);
                    }
                }
                AutoCloseableKt.closeFinally(pdfRenderer, null);
                return bitmapCreateBitmap;
            }
            return null;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves the method unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public final void fetchPdf(int i, BaseListener baseListener) {
        HttpFetcher httpFetcher = new HttpFetcher(baseListener, 5);
        final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(baseListener, 29);
        // The local file name is the last '/'-separated segment of the page's resource file name,
        // so "a/b/page3.pdf" gives "page3.pdf".
        final String str = CollectionUtils.last(BlankCheckUtils.split(this.repository.getResourcePDFFileName(i), new String[]{"/"}, 0));
        synchronized (cache) {
            // The callback is registered before the state checks, so a page that is already done
            // or has already failed reports to it at once.
            cache.addCallback(i, new PageCallback(httpFetcher, callbackDispatcher));
            if (cache.isDone(i)) {
                cache.dispatchSuccess(i);
            }
            if (cache.isFailed(i)) {
                cache.onError(i);
            }
            // Work continues only when the page still needs a load. markLoading runs under the
            // same lock, so the page's state changes before any other caller holding the lock
            // reaches this check.
            if (!cache.needsLoad(i)) {
                return;
            }
            synchronized (cache) {
                cache.markLoading(i);
                CacheDirectory cacheDirectory = (CacheDirectory) cacheDirLazy.getValue();
                final File file = new File(cacheDirectory.dir, str);

                // A file in the cache folder that the registry already knows by its absolute path
                // is reused without a download.
                if (!cache.hasFile(file.getAbsolutePath())) {
                    // Otherwise the repository downloads the PDF. PageFileWriter gets the file
                    // name and the page, and errors go to a ReaderErrorCallback for this page.
                    repository.getResourcePDF(i, new PageFileWriter(this, str, i), new ReaderErrorCallback(this, i));
                    return;
                }

                cache.setFilePath(i, file.getAbsolutePath());
                cache.dispatchSuccess(i);
            }
        }
    }

    /**
     * Wraps the holder in a success callback that also keeps this renderer and the context, and in
     * a failure callback. It then asks the repository for page i's LD URI.
     */
    public final void fetchLdUri(final Context context, final int i, ArticlesScrollHolder articlesScrollHolder) {
        final LdUriCallback ldUriCallback = new LdUriCallback(this, context, articlesScrollHolder);
        final FailureCallback failureCallback = new FailureCallback(articlesScrollHolder, 1);
        this.repository.getResourceLDUri(i, ldUriCallback, failureCallback);
    }

    public final void loadArticleImage(ArticleImage articleImage, Context context, ArticlesScrollHolder articlesScrollHolder) {
        // The local path is used only when a file exists there; otherwise the server path is
        // tried.
        if (articleImage.getLocalPath() != null && new File(articleImage.getLocalPath()).exists()) {
            articlesScrollHolder.onSuccessListener(articleImage.getLocalPath());
            return;
        }
        if (articleImage.getServerPath() != null) {
            GlideRequest glideRequest = (GlideRequest) ((GlideRequest) ((GlideRequest) com.bumptech.glide.Glide.with(context)
                    .load(articleImage.getServerPath()).priority(com.bumptech.glide.Priority.HIGH)).diskCacheStrategy(CacheStrategy.PRESET))
                    .listener(new ImageLoadListener(articlesScrollHolder, articleImage));
            // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image loads
            // at full size.
            ImageFutureTarget target = new ImageFutureTarget(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // The direct executor runs the listener on whichever thread finishes the load.
            glideRequest.into(target, target, glideRequest, com.bumptech.glide.util.Executors.directExecutor());
            return;
        }
        // When neither path is set, the holder gets a failure instead of a result.
        articlesScrollHolder.onFailure(new ReaderError.IssueError.ArticleImageRenderError("localPath and serverPath are null", null));
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
