/*
 * Draws a PDF page or double-page spread as square bitmap tiles over a zoom view, with one tile
 * grid per zoom level. The first drawOverlay call captures the view's size and bounds and builds
 * every grid in unzoomed content coordinates. Later calls read the draw matrix, pick a base level
 * and map the visible area into those coordinates. Visible tiles of the base level and the one
 * below are drawn or queued through loadTileDrawable, which prioritises render jobs. Other tiles
 * go through unloadTileDrawable, which cancels jobs and returns bitmaps to the pool, while
 * renderTileBitmap turns a tile into a page-relative render request.
 */
package evdarix.milibrisreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.SparseArray
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.feature.zoom.PdfZoomView
import com.evdarix.onereader.feature.zoom.view.ZoomView
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.ThreadExtKt.runOnBGThread
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * maxLevel sets how many grids are built; level n uses tiles 768 / 2^(n-1) content units wide, so
 * level 3 tiles span 192.
 */
class PdfTiledZoomRenderer constructor(
    val maxLevel: Int,
    var visible: Boolean,
    assetsRepository: AssetsRepository,
    val scheduler: (Any?) -> Unit
) : ZoomOverlay, Destroyable {

    /**
     * Filled once, in the first drawOverlay, with keys 1 through maxLevel and never rebuilt, so a
     * later change in view size keeps the original grid.
     */
    val tileSetByZoom = SparseArray<List<PositionedRect>>()

    /**
     * Stay -1 until the first drawOverlay copies the view's width and height.
     */
    var currentViewWidth = -1
    var currentViewHeight = -1

    /**
     * Built on first access from renderTileBitmap; when it yields null, no render request is sent.
     */
    val documentLazy: Lazy<AbstractDecodedDocument?> =
        lazy { ActionDispatcher(16, this, assetsRepository).invoke() as AbstractDecodedDocument? }

    val drawOrder = 3

    /**
     * Rounded attacher bounds captured once at setup; they offset every tile rect and are
     * subtracted again in getPageForRect and renderTileBitmap.
     */
    var leftBoundary = 0
    var topBoundary = 0
    var rightBoundary = 0
    var bottomBoundary = 0

    var zoomView: ZoomView? = null
    /**
     * Created at setup and overwritten on every visible frame with the on-screen area in content
     * coordinates.
     */
    var currentVisibleRegion: RectF? = null
    @JvmField
    internal var pdfZoomView: PdfZoomView? = null

    // Told of a failed cell render; logged like a failed tile.
    @JvmField
    var onError: (ReaderError) -> Unit = { AppLogs.e("uv8", "Cell rendering failed", it) }

    override fun getOverlayOrder(): Int {
        return drawOrder
    }

    override fun drawOverlay(view: ZoomView, canvas: Canvas, isMatrixChanging: Boolean) {
        // The null check makes the setup below run only on the first call; later calls reuse the
        // stored view, size and grids.
        if (zoomView == null) {
            if (view !is PdfZoomView) {
                // Any other view type throws IllegalStateException before any state is set.
                error("PdfTiledZoomRenderer should only be used with PdfZoomView.")
            }
            pdfZoomView = view

            zoomView = view
            currentVisibleRegion = RectF()
            currentViewWidth = view.width
            currentViewHeight = view.height

            // Pre-calculate the tiles (at different zoom levels) for this PdfZoomView.

            // The left, right, top and bottom boundaries for the page we are rendering.
            leftBoundary = view.attacher!!.boundsLeft.roundToInt()
            topBoundary = view.attacher!!.boundsTop.roundToInt()
            rightBoundary = view.attacher!!.boundsRight.roundToInt()
            bottomBoundary = view.attacher!!.boundsBottom.roundToInt()
            // Columns are added while their x offset is below view width plus the right bound, and
            // rows while their y offset is below view height plus the bottom bound.
            val rightContentBoundary = currentViewWidth + rightBoundary
            val bottomContentBoundary = currentViewHeight + bottomBoundary
            for (zoomLevel in 1..maxLevel) {
                val positionedRectList: MutableList<PositionedRect> = ArrayList()
                // For a spread, xPos starts at the displayed width of the first page: both pages
                // are fitted side by side into the view at a common height, and the first page's
                // share is taken.
                var xPos: Float = if (pdfZoomView != null && pdfZoomView!!.secondPage != null) {
                    var width1 = pdfZoomView!!.firstPage!!.width.toFloat()
                    var height1 = pdfZoomView!!.firstPage!!.height.toFloat()
                    var width2 = pdfZoomView!!.secondPage!!.width.toFloat()
                    val height2 = pdfZoomView!!.secondPage!!.height.toFloat()

                    // Scale so both pages have the same height.
                    if (height1 < height2) {
                        val scale = height2 / height1
                        width1 *= scale
                        height1 *= scale
                    } else if (height1 > height2) {
                        width2 *= height1 / height2
                    }
                    min(
                        currentViewWidth / (width1 + width2),
                        currentViewHeight / height1
                    ) * width1
                } else {
                    0F
                }
                xPos = xPos.roundToInt().toFloat()
                // Stepping back in whole 768 steps puts the grid origin at or left of 0 while
                // keeping the page split on a column edge, since every level's tile size divides
                // 768. Example: a 1000x800 view with two 500x800 pages gives fit 1, xPos 500 and
                // origin -268, so level 1 columns start at -268 and 500.
                while (xPos > 0) {
                    xPos -= TILE_SIZE.toFloat()
                }
                // Positions of tiles:
                //   * Note the position of tiles are in the content coordinates
                //     at a level with scale = 1. Not the coordinates in the zoom
                //     coordinate system.
                var z = 1
                // z ends as 2^(zoomLevel-1): 1, 2 and 4 for levels 1, 2 and 3.
                for (i in zoomLevel downTo 2) {
                    z *= 2
                }
                val contentTileSize = 1f * TILE_SIZE / z
                var yPos = 0f
                while (yPos < bottomContentBoundary) {
                    var tileXPos = xPos
                    while (tileXPos < rightContentBoundary) {
                        val tileRect = RectF(
                            1f * (leftBoundary + tileXPos),
                            1f * (topBoundary + yPos),
                            1f * (leftBoundary + tileXPos + contentTileSize),
                            1f * (topBoundary + yPos + contentTileSize)
                        )
                        // The page is chosen by the tile's center, so a tile straddling the split
                        // belongs to the side that holds its center.
                        val pageNumber = getPageForRect(tileRect)
                        // For a spread, this records the neighbouring page number: one more for a
                        // first-page tile and one less otherwise, with 0 as the base when no page
                        // is found. For a single page it is null.
                        val doublePageNumber: Int? =
                            if (pdfZoomView != null && pdfZoomView!!.secondPage != null) {
                                if (pageNumber === pdfZoomView?.firstPage) {
                                    (pageNumber?.number ?: 0) + 1
                                } else {
                                    (pageNumber?.number ?: 0) - 1
                                }
                            } else {
                                null
                            }

                        positionedRectList.add(
                            PositionedRect(
                                zoomLevel,
                                tileRect.left,
                                tileRect.top,
                                tileRect.right,
                                tileRect.bottom,
                                pageNumber?.number ?: 0,
                                doublePageNumber
                            )
                        )
                        tileXPos += contentTileSize
                    }
                    yPos += contentTileSize
                }
                tileSetByZoom.put(zoomLevel, positionedRectList)
            }
        }
        // The grids are built even while hidden, so a later visible frame only has to draw.
        if (!visible) {
            return
        }

        val attachInfo = view.attacher!!
        val imageMatrix = attachInfo.drawMatrix
        val currentMatrixValues = FloatArray(9)
        imageMatrix.getValues(currentMatrixValues)

        // Only the x scale is read; the same factor is also used for the y axis below.
        val scaledZoomFactor = currentMatrixValues[Matrix.MSCALE_X]

        val matrixXTranslation = currentMatrixValues[Matrix.MTRANS_X]
        val matrixYTranslation = currentMatrixValues[Matrix.MTRANS_Y]
        // The level to draw grows by one each time the scaled zoom doubles.
        var zoomScale = (1.33f * scaledZoomFactor).roundToInt()
        // Example: scale 1 gives round(1.33) = 1, so level 1; scale 1.5 gives 2, so level 2; scale
        // 3 gives 4, halved twice, so level 3. Scales under 0.37 round to 0 and stay at level 1.
        var baseZoomLevel = 1
        while (zoomScale > 1) {
            ++baseZoomLevel
            zoomScale /= 2
        }

        // Update currentVisibleRegion coordinates.
        currentVisibleRegion?.set(
            -matrixXTranslation * currentViewWidth * 1f / (scaledZoomFactor * canvas.width),  // Left.
            -matrixYTranslation * currentViewHeight * 1f / (scaledZoomFactor * canvas.height),  // Top.
            -matrixXTranslation * currentViewWidth * 1f / (scaledZoomFactor * canvas.width) + currentViewWidth * 1f / scaledZoomFactor,  // Left + width.
            -matrixYTranslation * currentViewHeight * 1f / (scaledZoomFactor * canvas.height) + currentViewHeight * 1f / scaledZoomFactor
        ) // Top + height.

        // Start drawing from one level lower to smoothen the zoom effect.
        for (level in 1..maxLevel) {
            // Levels other than the base and the one below it have their tiles unloaded in the
            // else branch.
            val zoomTileForLevel = tileSetByZoom[level]

            // Only the base level and the one below it are drawn; if the base is more than one
            // above maxLevel, every level takes the unload branch.
            if (level == baseZoomLevel || level == baseZoomLevel - 1) {
                for (tile in zoomTileForLevel) {
                    // Visible-region example: scale 2, x translation -400 and a canvas the size of
                    // the view give a left edge of 200 and a width of half the view, in content
                    // units.
                    val intersects = RectF.intersects(tile.toRectF(), currentVisibleRegion!!)
                    val cachedDrawable = tile.cachedDrawable
                    if (intersects) {
                        val context = view.context
                        // A drawable equal to a fresh pool bitmap has not been rendered yet.
                        val rendered = if (cachedDrawable != null) {
                            // A pool bitmap of the same width is borrowed only for this comparison
                            // and handed back at once.
                            val pool = FastBitmapPool.getScope(context, cachedDrawable.bitmap.width)
                            val poolBitmap = pool.bitmap
                            val sameAs = poolBitmap.sameAs(cachedDrawable.bitmap)
                            pool.putBitmap(poolBitmap)
                            !sameAs
                        } else {
                            false
                        }
                        if (!rendered) {
                            // A tile without a rendered bitmap is queued and skipped this frame;
                            // loadTileDrawable ignores tiles already flagged highlighted.
                            loadTileDrawable(tile)
                            continue
                        }
                        // Maps the tile from content units to screen pixels as content times scale
                        // plus translation; a left edge of 500 at scale 2 with translation -400
                        // lands at 600.
                        tile.cachedDrawable!!.setBounds(
                            (tile.toRectF().left * scaledZoomFactor / 1f + matrixXTranslation).roundToInt(),
                            (tile.toRectF().top * scaledZoomFactor / 1f + matrixYTranslation).roundToInt(),
                            (tile.toRectF().right * scaledZoomFactor / 1f + matrixXTranslation).roundToInt(),
                            (tile.toRectF().bottom * scaledZoomFactor / 1f + matrixYTranslation).roundToInt()
                        )

                        // A recycled bitmap gets scheduled for loading again.
                        if (!isMatrixChanging) {
                            // Reached only while the matrix is still; during a change the tile
                            // gets its new bounds but is not drawn.
                            if (!tile.cachedDrawable!!.bitmap.isRecycled) {
                                tile.cachedDrawable!!.draw(canvas)
                                continue
                            }
                            loadTileDrawable(tile)
                        }
                    } else if (cachedDrawable != null || tile.highlighted) {
                        // An off-screen tile at a drawn level gives up its bitmap or pending job;
                        // highlighted marks a tile whose load has been scheduled.
                        unloadTileDrawable(tile)
                    }
                }
            } else {
                for (tile in zoomTileForLevel) {
                    // Unload the tile if it was previously loaded or is being loaded.
                    if (tile.cachedDrawable != null || tile.highlighted) {
                        unloadTileDrawable(tile)
                    }
                }
            }
        }
    }


    /**
     * Returns null only before setup, and for a single page always the first page. For a spread
     * the split lies at the first page's displayed width past leftBoundary: with two 500-wide
     * pages fitted at scale 1, a tile centered at leftBoundary plus 600 falls on the second page.
     */
    fun getPageForRect(rect: RectF): Page? {
        val view = pdfZoomView ?: return null
        val firstPage = view.firstPage

        if (pdfZoomView!!.secondPage != null) {
            var width1 = pdfZoomView!!.firstPage!!.width.toFloat()
            var height1 = pdfZoomView!!.firstPage!!.height.toFloat()
            var width2 = pdfZoomView!!.secondPage!!.width.toFloat()
            val height2 = pdfZoomView!!.secondPage!!.height.toFloat()

            // Scale so both pages have the same height.
            if (height1 < height2) {
                val scale = height2 / height1
                width1 *= scale
                height1 *= scale
            } else if (height1 > height2) {
                width2 *= height1 / height2
            }
            val xOffset =
                min(currentViewWidth / (width1 + width2), currentViewHeight / height1) * width1
            if ((rect.left + rect.right) * 0.5f > xOffset + leftBoundary) {
                return pdfZoomView!!.secondPage
            }
        }
        return firstPage
    }

    /**
     * Converts a tile's content rect into render coordinates at its level's scale, takes a pool
     * bitmap, and sends a RenderRequest for the tile's page to the document's assets repository.
     * requestAction goes into the request, and resultAction goes into the RenderCallback.
     */
    fun renderTileBitmap(
        tile: PositionedRect,
        requestAction: () -> Any?,
        resultAction: () -> Any?
    ) {
        if (pdfZoomView != null) {

            // Determine the page to render.
            val page = getPageForRect(tile.toRectF())

            // Determine the the scale based on the zoomLevel.
            var scale = 1

            // scale becomes 2^(zIndex-1), the factor from content units to pixels at that level: a
            // level-2 tile 384 content units wide fills 768 pixels.
            for (i in tile.zIndex downTo 2) scale *= 2

            val scaleFactor = scale.toFloat()

            // Determine the top, left, bottom and right for the rendering area.
            val right: Int
            val bottom: Int
            val left: Int
            val top: Int
            if (pdfZoomView!!.secondPage != null) {
                // Calculate the page sizes for layout logic.
                var width1 = pdfZoomView!!.firstPage!!.width.toFloat()
                var height1 = pdfZoomView!!.firstPage!!.height.toFloat()
                var width2 = pdfZoomView!!.secondPage!!.width.toFloat()
                val height2 = pdfZoomView!!.secondPage!!.height.toFloat()

                // Scale so both pages have the same height.
                if (height1 < height2) {
                    val dispatchScale = height2 / height1
                    width1 *= dispatchScale
                    height1 *= dispatchScale
                } else if (height1 > height2) {
                    width2 *= height1 / height2
                }
                // This is the same fit as in drawOverlay; width1 and width2 then become the
                // displayed page widths.
                val dispatchScale = min(
                    currentViewWidth / (width1 + width2),
                    currentViewHeight / height1
                )
                width1 *= dispatchScale
                width2 *= dispatchScale
                // Page identity picks the branch. For the second page, left is shifted by the
                // first page's displayed width so that coordinates start at that page: with a
                // 500-wide first page, a tile at leftBoundary plus 500 on level 2 gets left 0.
                // right leaves out the other page's width.
                if (page === pdfZoomView!!.firstPage) {
                    // For page 1.
                    right = ((currentViewWidth - width2 + rightBoundary) * scaleFactor).roundToInt()
                    bottom = ((currentViewHeight + bottomBoundary) * scaleFactor).roundToInt()
                    left = ((tile.toRectF().left - leftBoundary) * scaleFactor).roundToInt()
                    top = ((tile.toRectF().top - topBoundary) * scaleFactor).roundToInt()
                } else {
                    // For page 2.
                    right = ((currentViewWidth - width1 + rightBoundary) * scaleFactor).roundToInt()
                    bottom = ((currentViewHeight + bottomBoundary) * scaleFactor).roundToInt()
                    left = ((tile.toRectF().left - leftBoundary - width1) * scaleFactor).roundToInt()
                    top = ((tile.toRectF().top - topBoundary) * scaleFactor).roundToInt()
                }
            } else {
                // For single page.
                right = ((currentViewWidth + rightBoundary) * scaleFactor).roundToInt()
                bottom = ((currentViewHeight + bottomBoundary) * scaleFactor).roundToInt()
                left = ((tile.toRectF().left - leftBoundary) * scaleFactor).roundToInt()
                top = ((tile.toRectF().top - topBoundary) * scaleFactor).roundToInt()
            }
            val bitmap: Bitmap
            try {
                bitmap = FastBitmapPool.getScope(pdfZoomView!!.context, TILE_SIZE).bitmap
            } catch (oome: Throwable) {
                // Any failure to get a bitmap, out-of-memory included, hands the tile to a
                // ForegroundTask on a background thread and sends no request.
                runOnBGThread(ForegroundTask(tile, this, requestAction, resultAction, 2))
                return
            }

            // Schedule rendering.
            if (page != null) {
                val renderCallback = RenderCallback(tile, this, resultAction)
                val pdfDocument = documentLazy.value
                if (pdfDocument != null) {
                    try {
                        val pageNumber = page.number
                        val renderRequest = RenderRequest(
                            pdfDocument,
                            right,
                            bottom,
                            left,
                            top,
                            bitmap,
                            requestAction,
                            renderCallback
                        )
                        pdfDocument.assetsRepository.fetchPdf(pageNumber, renderRequest)
                    } catch (oome: Throwable) {
                        // Any throw while sending the request is logged and reported to the
                        // callback as a PagePDFRenderError.
                        AppLogs.e("uv8", oome.toString(), oome)
                        renderCallback.onFailure(
                            ReaderError.IssueError.PagePDFRenderError("Encrypted PDF render failed", oome)
                        )
                    }
                }
            }
        }
    }

    /**
     * Queues a render job for the tile unless highlighted shows one is already scheduled. The
     * job's priority number comes from the queued jobs, and queued jobs with a smaller number are
     * cancelled.
     */
    fun loadTileDrawable(tile: PositionedRect) {
        val tileIndex = tile.position
        if (!tile.highlighted) {
            var priority = 1
            tile.highlighted = true

            AppLogs.v(
                "mn8",
                "loadTileDrawable #" + tileIndex + "; " + tile.toRectF()
            )
            // Schedule the task with priority.
            val q = renderQueueHolder.getExecutor()
            val scheduledTask = TileRenderJob(2, this, tile)
            // Drops any earlier job for this same tile first, so that job is not counted among the
            // queued tasks below.
            q.cancel(tile)
            val queuedTasks = q.runningTasks
            if (!queuedTasks.isEmpty()) {
                val priorityTask = queuedTasks.firstOrNull { it.tile.position == tileIndex }
                val prioritySameTile = queuedTasks.firstOrNull {
                    // Either page of a double-page tile matches.
                    arrayOf<Int?>(it.tile.position, it.tile.tag).contains(tileIndex)
                }

                // A queued job with the same position decides the priority first, then one whose
                // position or tag equals it, else the number is one past the largest queued
                // number. With queued 1 and 2 and no match the new number is 3 and both are
                // cancelled; an empty queue keeps 1.
                if (priorityTask != null) {
                    // A task is scheduled for the same target.
                    priority = priorityTask.task.priority
                } else if (prioritySameTile != null) {
                    // A task is scheduled for the same page.
                    priority = prioritySameTile.task.priority
                } else {
                    // Use lowest priority.
                    priority = 1 + (queuedTasks.map { it.task.priority }.maxOrNull() ?: 0)
                }
                // The jobs are collected first and cancelled in a second pass, so cancel is never
                // called while runningTasks is being iterated.
                val idsToCancel: MutableList<QueuedTask> = ArrayList()
                for (ft in queuedTasks) {
                    if (ft.task.priority < priority) {
                        idsToCancel.add(ft)
                    }
                }
                for (ft in idsToCancel) {
                    AppLogs.v("q29", "Cancelled: " + ft.tile + "; Forced")
                    q.cancel(ft.tile)
                    // Clearing the flag lets drawOverlay queue the cancelled tile again on a later
                    // frame.
                    ft.tile.highlighted = false
                }
            }

            val priorityTask = PrioritizedTask(priority, tile, ForegroundTask(tile, q, scheduledTask, tile, 5))
            val future = q.executor.submit(priorityTask, tile)
            // Recording the submitted future lets later calls see this job's priority.
            queuedTasks.add(future as QueuedTask)
        }
    }

    /**
     * Works on a tile with nothing loaded too; then only the cancel and the flag reset have any
     * effect.
     */
    fun unloadTileDrawable(tile: PositionedRect) {
        AppLogs.v(
            "mn8",
            "unloadTileDrawable #" + tile.position + "; " + tile.toRectF()
        )
        try {
            renderQueueHolder.getExecutor().cancel(tile)
        } catch (e: Throwable) {
            // A failed cancel is only logged, so the bitmap is still released below.
            AppLogs.e("mn8", "Failed cancelling rendering for $tile", e)
        }
        val cachedDrawable = tile.cachedDrawable
        if (cachedDrawable != null) {
            val bitmap = cachedDrawable.bitmap
            // The drawable reference is dropped before the bitmap goes back to the pool, so the
            // tile no longer points at a pooled bitmap.
            tile.cachedDrawable = null
            // Return the unused bitmap back to pool.
            FastBitmapPool.getScope(pdfZoomView!!.context, TILE_SIZE).putBitmap(bitmap!!)
        }
        tile.highlighted = false
    }


    companion object {
        /**
         * Tile edge in pixels; every level's content tile size is this value divided by a power of
         * two.
         */
        private const val TILE_SIZE = 768

        /**
         * Supplies the render queue used by both loadTileDrawable and unloadTileDrawable.
         */
        @JvmField
        val renderQueueHolder = ConfigType(18)

        @JvmField
        val bitmapPoolLazy = lazy(LazyInitializer(9))

        /** Lets go of the pooled tile bitmaps once a reader screen is finished. */
        @JvmStatic
        fun releaseRef(context: Context) {
            FastBitmapPool.release(TILE_SIZE)
        }
    }

    override fun destroy() {
        // Only clears visible, so later drawOverlay calls return before drawing anything.
        visible = false
    }
}
