/*
 * Shows one PDF page or a two-page spread in a zoomable view. configureAndLoad sets the scale
 * limits and calls flipCard, which shows a placeholder sized to the page or pages and starts a
 * low-resolution fetch through assetsRepository for each page that is set. Once both
 * low-resolution bitmaps are present, refreshContent replaces the placeholder with a combined
 * drawable, runs the box task's loading step on the UI thread and rebuilds the tiled and
 * background renderers. applyZoomState shows or hides the tiled renderer. destroy is guarded by
 * the destroyed flag, and configureAndLoad clears that flag again.
 */
package com.evdarix.onereader.feature.zoom

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer
import com.evdarix.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.ThreadExtKt.runOnUiThread
import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.ArticlesScrollHolder
import evdarix.milibrisreader.AssetsRepository
import evdarix.milibrisreader.BackgroundRenderer
import evdarix.milibrisreader.CollectionUtils
import evdarix.milibrisreader.Destroyable
import evdarix.milibrisreader.DropCapBinding
import evdarix.milibrisreader.DualBitmapDrawable
import evdarix.milibrisreader.FirstPageImageListener
import evdarix.milibrisreader.NumberRounding
import evdarix.milibrisreader.PdfPageViewHolder
import evdarix.milibrisreader.PdfTiledZoomRenderer
import evdarix.milibrisreader.PlaceholderDrawable
import evdarix.milibrisreader.ProgressCallback
import evdarix.milibrisreader.LoadingStateTask
import evdarix.milibrisreader.ZoomCallback

internal class PdfZoomView : ZoomView, Destroyable {
    /**
     * When both pages are set they are laid out as a spread. When only secondPage is set, that
     * page is shown alone.
     */
    var firstPage: Page? = null
    var secondPage: Page? = null
    var assetsRepository: AssetsRepository? = null

    var longPressEnabled: Boolean = false

    // Recycled bitmaps are reported as missing
    var mFirstLdBitmap: Bitmap? = null
        get() = if (field?.isRecycled == true) null else field
    var mSecondLdBitmap: Bitmap? = null
        get() = if (field?.isRecycled == true) null else field

    private var firstPageLoader: ArticlesScrollHolder? = null
    private var secondPageLoader: ArticlesScrollHolder? = null

    /**
     * Set by destroy so later calls return early, and cleared by configureAndLoad. Only this class
     * can write it.
     */
    var destroyed: Boolean = false
        private set

    // Page-load retries left (three, as its failure callback reads it) and who is told once they run out.
    var retryCount: Int = 3
    var loadListener: com.evdarix.onereader.repository.BaseListener<Any?>? = null

    var currentZoomView: Boolean = true

    private val rendererLimit = 3

    private var zoomLevel: Int = 3

    var boxTask: DropCapBinding? = null

    @JvmField
    var animator: ObjectAnimator? = null

    /**
     * Passes the first BoxZoomRenderer in renderers to the block. Does nothing if there is none.
     */
    fun withBoxRenderer(block: (BoxZoomRenderer, ZoomCallback) -> Unit) {
        renderers.filterIsInstance<BoxZoomRenderer>().firstOrNull()?.let { renderer ->
            block.invoke(renderer, ZoomCallback(this, 1))
        }
    }

    /**
     * The log runs on every call, but the teardown runs only once, however many times destroy is
     * called.
     */
    override fun destroy() {
        if (secondPage != null) {
            AppLogs.filteredLogger.d(
                TAG,
                "destroy #${firstPage?.number}/#${secondPage?.number}; $destroyed"
            )
        } else {
            AppLogs.filteredLogger.d(TAG, "destroy #${firstPage?.number}; $destroyed")
        }
        if (destroyed) {
            return
        }

        destroyed = true

        // Loops over a copy so that removeRenderer can change renderers without disturbing the
        // loop.
        for (renderer in ArrayList(renderers)) {
            if (renderer is Destroyable) {
                renderer.destroy()
            }

            removeRenderer(renderer)
        }
    }

    /**
     * currentZoomView keeps the flag, so the next rebuildRenderers builds its tiled renderer with
     * it. A renderer is touched only when its visible value differs from withTiles.
     */
    fun applyZoomState(withTiles: Boolean) {
        currentZoomView = withTiles
        val current = ArrayList(renderers)
        for (renderer in current) {
            if (renderer is PdfTiledZoomRenderer) {
                if (renderer.visible != withTiles) {
                    renderer.visible = withTiles
                    if (withTiles) {
                        renderer.zoomView?.postInvalidate()
                    } else {
                        // Size is read again on every pass, unloading may change the array
                        val tiles = renderer.tileSetByZoom
                        var index = 0
                        while (index < tiles.size()) {
                            val key = tiles.keyAt(index)
                            index++
                            for (tile in tiles.get(key)) {
                                renderer.unloadTileDrawable(tile)
                            }
                        }
                        renderer.zoomView?.postInvalidate()
                    }
                }
            }
        }
    }

    /**
     * Removes every tiled and background renderer before adding exactly one of each. Repeated
     * calls therefore do not stack duplicates.
     */
    fun rebuildRenderers() {
        val tiled = CollectionUtils.filterByClass(
            renderers,
            PdfTiledZoomRenderer::class.java
        )
        for (t in tiled) {
            removeRenderer(t)
        }

        val backgrounds = CollectionUtils.filterByClass(
            renderers,
            BackgroundRenderer::class.java
        )
        for (bg in backgrounds) {
            removeRenderer(bg)
        }

        val consumerHolder = PdfTiledZoomRenderer.renderQueueHolder
        // The value is 4 when the smallest width is above 600dp and 5 otherwise, so a width of
        // exactly 600dp gets 5.
        val tileGridSize = if (context.resources.configuration.smallestScreenWidthDp > 600) 4 else 5
        val zoomView = currentZoomView
        val assetsRepo = assetsRepository
        val zoomCallback = ZoomCallback(this, 0)

        // The !! throws if assetsRepository has not been set before this call.
        val provider = PdfTiledZoomRenderer(tileGridSize, zoomView, assetsRepo!!, zoomCallback)
        addRenderer(provider)

        val backgroundProvider = BackgroundRenderer(context.getColor(R.color.or_background_color))
        addRenderer(backgroundProvider)
    }

    /**
     * Call this after firstPage, secondPage and assetsRepository are set, because flipCard reads
     * all three.
     */
    fun configureAndLoad() {
        destroyed = false

        val viewWidth = width
        val viewHeight = height

        setMinimumScale(1f)
        setScaleType(ImageView.ScaleType.FIT_CENTER)

        // 2 raised to (p - 1), 1 for p <= 1
        fun calculateSquare(p: Int): Int {
            return (1 until p).fold(1) { acc, i -> acc * 2 }
        }

        // When the smallest width is above 600dp, decoding is 3, which gives a maximum scale of 4
        // and a medium scale of (4 - 1) * 0.5 = 1.5. Otherwise decoding is 4, which gives a
        // maximum of 8 and a medium of 3.5.
        val decoding = if (context.resources.configuration.smallestScreenWidthDp > 600) 3 else 4
        setMaximumScale(calculateSquare(decoding).toFloat())
        setMediumScale((calculateSquare(decoding) - 1f) * 0.5f)

        flipCard(firstPage, secondPage)
    }

    /**
     * Does nothing when both pages are null.
     */
    private fun flipCard(firstPage: Page?, secondPage: Page?) {
        if (firstPage != null || secondPage != null) {
            val placeholderColor = context.getColor(R.color.or_page_view_holder_color)

            if (firstPage != null && secondPage != null) {
                var firstWidth = firstPage.width.toFloat()
                var firstHeight = firstPage.height.toFloat()

                var secondWidth = secondPage.width.toFloat()
                val secondHeight = secondPage.height.toFloat()

                // Scales the shorter page up to the taller one's height. With a first page of
                // 600x800 and a second of 500x1000, the ratio is 1.25, so the first becomes
                // 750x1000 and the placeholder is 1250x1000. When the heights are equal, nothing
                // is scaled.
                if (firstHeight<secondHeight){
                    val ratio = secondHeight / firstHeight

                    firstWidth *= ratio
                    firstHeight *= ratio
                } else if (firstHeight>secondHeight) {
                    val ratio = firstHeight / secondHeight

                    secondWidth *= ratio
                }
                
                setImageDrawable(
                    PlaceholderDrawable(
                        placeholderColor,
                        NumberRounding.round(firstWidth + secondWidth),
                        NumberRounding.round(firstHeight)
                    )
                )
            } else {
                // A lone page numbered 1 gets no placeholder here, so whatever drawable the view
                // already holds stays in place.
                if (firstPage == null) {
                    setImageDrawable(
                        PlaceholderDrawable(
                            placeholderColor,
                            NumberRounding.round(secondPage!!.width.toFloat()),
                            NumberRounding.round(secondPage.height.toFloat())
                        )
                    )
                } else if (firstPage.number != 1) {
                    setImageDrawable(
                        PlaceholderDrawable(
                            placeholderColor,
                            NumberRounding.round(firstPage.width.toFloat()),
                            NumberRounding.round(firstPage.height.toFloat())
                        )
                    )
                }
            }

            // Each loader is stored in a field, replacing any loader from an earlier call.
            if (firstPage != null) {
                val localFirstLoader = ArticlesScrollHolder(FirstPageImageListener(this))
                firstPageLoader = localFirstLoader

                // The first page uses !! and throws when there is no repository. The second-page
                // fetch uses ?. and is skipped instead.
                assetsRepository!!.fetchLdUri(
                    context,
                    firstPage.number,
                    localFirstLoader
                )
            }

            if (secondPage != null) {
                val localSecondLoader = ArticlesScrollHolder(ProgressCallback(this, 14))
                secondPageLoader = localSecondLoader

                assetsRepository?.fetchLdUri(
                    context,
                    secondPage.number,
                    localSecondLoader
                )
            }
        }
    }

    /**
     * Every constructor chains down to the three-argument form, with defStyle 0 when it is not
     * given.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The spread drawable is set only when both bitmaps are present and not recycled. Otherwise
     * the current drawable is kept, but renderers are still rebuilt.
     */
    fun refreshContent() {
        val first = mFirstLdBitmap
        val second = mSecondLdBitmap

        if (first != null && second != null) {
            setImageDrawable(
                DualBitmapDrawable(
                    first,
                    second
                )
            )
        }

        boxTask?.let {
            runOnUiThread {
                // The cast throws ClassCastException if the task's holder is not a
                // PdfPageViewHolder.
                LoadingStateTask(
                    1,
                    it.holder as PdfPageViewHolder,
                    false
                ).run()
            }
        }

        rebuildRenderers()

        postInvalidate()
    }

    companion object {
        private const val TAG = "PdfZoomView"

        const val DEFAULT_STATE = 0
    }
}
