package com.callara.displaysdk.uicomponent.soundindicatoricon

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sound indicator drawn as three vertical bars in the bottom right corner of the ad; the bars
 * rise and fall while animated.
 */
internal class SASSoundIndicatorIconView(context: Context) : View(context), SASSoundIndicatorIcon {

    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 900L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override val view: View = this

    init {
        val size = (24 * resources.displayMetrics.density).toInt()
        layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width / 5f
        for (i in 0 until 3) {
            // Each bar is a third of a cycle behind the previous one.
            val level = 0.3f + 0.7f * Math.abs(Math.sin(Math.PI * (phase + i / 3f))).toFloat()
            val left = barWidth * (2 * i)
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
    }

    override fun showIcon() {
        uiScope.launch { visibility = VISIBLE }
    }

    override fun hideIcon() {
        uiScope.launch { visibility = GONE }
    }

    override fun startAnimation() {
        uiScope.launch { animator.start() }
    }

    override fun stopAnimation() {
        uiScope.launch { animator.cancel() }
    }
}
