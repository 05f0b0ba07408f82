package evdarix.milibrisreader

/** Renders a tile again, posted a while after a render ran out of memory. */
class DelayedRenderRunnable(
    val renderer: PdfTiledZoomRenderer,
    val tile: PositionedRect,
    val isCancelled: () -> Any?,
    val done: () -> Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        renderer.renderTileBitmap(tile, isCancelled, done)
    }
}
