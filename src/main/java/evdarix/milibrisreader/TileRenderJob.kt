package evdarix.milibrisreader

/**
 * The render job queued for one tile: renders it with the cancel check and the completion action
 * the queue hands in.
 */
class TileRenderJob(val kind: Int, val renderer: PdfTiledZoomRenderer, val tile: PositionedRect) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(check: Any?, done: Any?): Any? {
        renderer.renderTileBitmap(tile, check as () -> Any?, done as () -> Any?)
        return Unit
    }
}
