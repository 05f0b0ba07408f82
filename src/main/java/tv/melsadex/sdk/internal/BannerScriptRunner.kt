package tv.melsadex.sdk.internal

import android.os.Handler
import android.os.Looper
import evdarix.milibrisreader.MelsadexEventListener

/**
 * Runs the view-data script of a banner page through the widget's script runner: each new size,
 * then the last one again every reporting interval, and once more after a resize request.
 */
class BannerScriptRunner(private val runner: MelsadexEventListener) : BannerScriptSender, WidgetResizer {
    private val handler = Handler(Looper.getMainLooper())
    private var lastScript: String? = null
    private var intervalMillis = 0

    private val reportTask = object : Runnable {
        override fun run() {
            sendLast()
            if (intervalMillis > 0) handler.postDelayed(this, intervalMillis.toLong())
        }
    }

    override fun setViewData(width: Int, height: Int, offset: Int, density: Int) {
        val script = "OBBridge.viewHandler.setViewData($width, $height, $offset, $density)"
        if (script != lastScript) {
            lastScript = script
            runner.a(script)
        }
    }

    override fun startReporting(intervalMillis: Int) {
        this.intervalMillis = intervalMillis
        handler.removeCallbacks(reportTask)
        handler.postDelayed(reportTask, intervalMillis.toLong())
    }

    override fun resize(delayMillis: Int) {
        handler.postDelayed(Runnable { sendLast() }, delayMillis.toLong())
    }

    private fun sendLast() {
        lastScript?.let { runner.a(it) }
    }
}
