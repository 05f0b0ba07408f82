/*
 * Holds the paints, timing and bounds for a touch ripple, and drives a 2000 ms ValueAnimator that
 * reports each frame and its end through callbacks supplied by the caller. start fixes the centre
 * and a timeline relative to the current time, then recomputes the square bounds from the lazily
 * computed radius. startAnimation replaces any running animator, and stopAnimation tears it down.
 * Paint(1) sets the anti-alias flag on both paints.
 */
package evdarix.milibrisreader

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.evdarix.onereader.utils.AppLogs

class RippleEffect {
    private val fillPaint = Paint(1)
    private val strokePaint = Paint(1)
    private var startTime: Long = 0
    private var pulseTime: Long = 0
    private var holdEndTime: Long = 0
    private var endTime: Long = 0
    private var centerX = 0f
    private var centerY = 0f
    private val bounds = RectF()
    private val radius = LazyValue(ValueSupplier4(this, 9))
    private val dirtyRect = Rect()
    private var running = false
    private var longDelay = false
    private var animator: ValueAnimator? = null
    private var startCallback: Runnable? = null
    private var stopCallback: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    private val density: Float

    private fun updateBounds(radius: Int) {
        // The square uses 82% of the radius: a radius of 100 gives 82, so the square is 164 pixels
        // wide and centred on (centerX, centerY); roundOut widens it to whole pixels in dirtyRect.
        val visibleRadius = NumberRounding.roundToInt(radius * 0.82f)
        val left = centerX - visibleRadius
        val top = centerY - visibleRadius
        val size = (visibleRadius * 2).toFloat()

        bounds.set(left, top, left + size, size + top)
        bounds.roundOut(dirtyRect)
    }

    fun start(x: Float, y: Float) {
        val now = System.currentTimeMillis()
        this.startTime = now
        // The timeline from now is: pulse at +200 ms, hold end at +700 ms (+200 ms with
        // longDelay), and end 300 ms after that; now = 1000 gives 1200, 1700 and 2000, or 1200,
        // 1200 and 1500.
        this.pulseTime = now + 200
        this.holdEndTime = now + (if (this.longDelay) 0 else 500) + 200
        this.endTime = this.holdEndTime + 300
        this.centerX = x
        this.centerY = y
        this.updateBounds((radius.value as Number).toInt())
    }

    fun startAnimation(running: Boolean, longDelay: Boolean, startCallback: StartCallback?, stopCallback: StopCallback?) {
        this.running = running
        this.longDelay = longDelay

        // Stopping first runs the old startCallback once and drops the old animator before the new
        // callbacks are stored.
        this.stopAnimation()
        this.startCallback = startCallback
        this.stopCallback = stopCallback

        // No animator is built without a startCallback; clone() gives a separate copy of the
        // freshly built animator.
        val newAnimation: ValueAnimator? = if (startCallback != null) ValueAnimator.ofFloat(0.0f, 1.0f).clone() else null

        newAnimation?.apply {
            duration = 2000L
            // Each frame runs the startCallback captured from this call, not the field, so
            // clearing the field in stopAnimation does not silence it; the listeners are removed
            // there instead.
            addUpdateListener {
                startCallback?.run()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator) {
                    stopCallback?.run()
                }

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationStart(p0: Animator) {
                }
            })
        }

        if (this.running) {
            AppLogs.filteredLogger.e("l29", "isRunning :== " + this.running)
            // Resets the alphas to their starting values, 130 for fill and 255 for stroke, before
            // a new run.
            this.fillPaint.alpha = 130
            this.strokePaint.alpha = 255
        }

        this.animator = newAnimation
        AppLogs.filteredLogger.e("l29", "mInvalidateAnimation :== ${this.animator}")
        this.animator?.start()
    }

    fun stopAnimation() {
        this.animator?.let { anim ->
            startCallback?.run()
            startCallback = null
            this.animator = null
            // The listeners are removed before cancel(), so the cancel neither runs stopCallback
            // through onAnimationEnd nor triggers further frame updates.
            anim.removeAllListeners()
            anim.removeAllUpdateListeners()
            anim.cancel()
        }
    }

    init {
        this.density = Resources.getSystem().displayMetrics.density
        // Both stroke widths are 8 dp in pixels: at a density of 2.75 this rounds to 22.
        val initialRadius = NumberRounding.roundToInt(this.density * 8.0f)

        this.fillPaint.isDither = true
        this.fillPaint.style = Paint.Style.FILL
        this.fillPaint.color = -10198173
        this.fillPaint.alpha = 130
        this.fillPaint.strokeWidth = initialRadius.toFloat()

        this.strokePaint.isDither = true
        this.strokePaint.style = Paint.Style.STROKE
        this.strokePaint.strokeCap = Paint.Cap.BUTT
        this.strokePaint.strokeJoin = Paint.Join.BEVEL
        this.strokePaint.color = -1
        this.strokePaint.strokeWidth = initialRadius.toFloat()
    }
}
