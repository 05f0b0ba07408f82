/*
 * Shows the unavailable-content Toast under a growing rate limit: after a shown Toast the next
 * must wait 5 s, and once three have been shown the gap becomes 10 s.
 */
package evdarix.milibrisreader

import android.content.Context
import android.widget.Toast
import fr.fentefen.lefigarov3.R
import io.fenmelio.appconsent.tracer.Tracer

class UnavailableContentToast {

    private val rateLimiter = RateLimiter('\u0000', 5)

    // Source of the current time in milliseconds
    private val clock: () -> Long = { System.currentTimeMillis() }

    fun show2(context: Context) {
        val now = clock()
        // For example, attempts at 0, 5000 and 10000 ms are shown. At 15000 the count is 3, so the
        // 10000 ms limit applies and the attempt is skipped. An attempt at 20000 is shown.
        val limit: Long = if (rateLimiter.count >= MAX_COUNT_BEFORE_LONG_LIMIT) {
            LONG_LIMIT_MS
        } else {
            SHORT_LIMIT_MS
        }
        val last = rateLimiter.last as Long?
        if (last != null && now - last < limit) {
            // We are going too fast
            Tracer.d(TAG, "Toast skipped, rate limited")
            return
        }
        // The time and count are recorded before the Toast is made, so an attempt that fails still
        // counts toward the limit.
        rateLimiter.last = now
        rateLimiter.count++
        runCatching {
            Toast.makeText(
                context,
                R.string.appconsent_ui_web_content_unavailable,
                Toast.LENGTH_SHORT
            ).show()
        }.onFailure {
            Tracer.e(TAG, "Unable to show the unavailable-content Toast: ${it}")
        }
    }

    companion object {
        private const val TAG = "UnavailableContentToast"

        private val SHORT_LIMIT_MS: Long = 5_000L
        private val LONG_LIMIT_MS: Long = 10_000L

        private const val MAX_COUNT_BEFORE_LONG_LIMIT: Int = 3
    }
}
