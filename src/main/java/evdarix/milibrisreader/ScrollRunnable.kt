/*
 * Runnable whose behaviour is fixed by the constructor used. It either restores a saved scroll
 * state into a mutex target or runs one of two fling animations. The fling modes step an
 * OverScroller and translate a zoom matrix one frame at a time. They keep the last applied
 * scroller position in currentX and currentY and translate only by the difference to the new
 * position. They repost themselves on the next animation frame until the scroller reports no
 * further offset.
 */
package evdarix.milibrisreader

import android.content.Context
import android.os.Bundle
import android.widget.OverScroller

import com.evdarix.onereader.utils.AppLogs

class ScrollRunnable private constructor(
    private val mode: Int,
    private val target: Any,
    private val scroller: Any,
) : Runnable {

    /**
     * The body of a secondary constructor runs after the property initializers, so these
     * coordinates are not reset to zero. The bundle is stored in the scroller slot.
     */
    constructor(mutex: Mutex, currentX: Int, currentY: Int, savedInstanceState: Bundle) : this(0, mutex, savedInstanceState) {
        this.currentX = currentX
        this.currentY = currentY
    }

    constructor(target: ImageZoomController, context: Context) : this(1, target, OverScroller(context))

    constructor(target: ZoomTarget, context: Context) : this(2, target, RemoteHandle(context, 24))

    private var currentX: Int = 0
    private var currentY: Int = 0

    override fun run() {
        when (mode) {
            0 -> {
                (target as Mutex).mutex.restore(
                    currentX,
                    currentY,
                    scroller as Bundle,
                )
            }

            1 -> {
                val controller = target as ImageZoomController
                val scroller = scroller as OverScroller
                // Each frame translates by the negative of the scroller's movement. Moving from
                // 100 to 130 on x gives postTranslate(-30, ...), and 130 becomes the next
                // baseline.
                if (!scroller.isFinished && scroller.computeScrollOffset()) {
                    val newX = scroller.currX
                    val newY = scroller.currY
                    controller.matrix.postTranslate(
                        (currentX - newX).toFloat(),
                        (currentY - newY).toFloat()
                    )
                    controller.applyMatrix()
                    currentX = newX
                    currentY = newY
                    // Post On animation
                    controller.view.postOnAnimation(
                        this
                    )
                }
            }

            else -> {
                val zoomTarget = target as ZoomTarget
                val overScroller = (scroller as RemoteHandle).delegate as OverScroller
                if (!overScroller.isFinished) {
                    // If the image view is gone, the runnable stops reposting and the fling ends,
                    // even though the scroller has not finished.
                    zoomTarget.imageView()?.let { view ->
                        if (overScroller.computeScrollOffset()) {
                            val newX = overScroller.currX
                            val newY = overScroller.currY
                            AppLogs.filteredLogger.d(
                                "ZoomViewAttacher",
                                "fling run(). CurrentX:" + currentX + " CurrentY:" + currentY
                                        + " NewX:" + newX + " NewY:" + newY
                            )
                            zoomTarget.matrix.postTranslate((currentX - newX).toFloat(), (currentY - newY).toFloat())
                            zoomTarget.applyDisplayMatrix(zoomTarget.drawMatrix())
                            currentX = newX
                            currentY = newY
                            // Post On animation
                            view.postOnAnimation(
                                this
                            )
                        }
                    }
                }
            }
        }
    }
}
