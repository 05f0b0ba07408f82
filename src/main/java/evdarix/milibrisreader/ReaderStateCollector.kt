/*
 * A FlowCollector whose mode decides what the untyped block and next fields hold and how each
 * emitted value is handled. Mode 0 forwards values to next while the block predicate returns true.
 * Mode 1, built by the secondary constructor, runs block on each value before forwarding it. Mode
 * 2 hands DispatchedEvents to an EventDispatcher with next as the target. Any other mode renders
 * AdvertState values on an AdvertScreen, using next as a View for resources. Wrong field types
 * fail at the casts.
 */
package evdarix.milibrisreader

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.progressindicator.CircularProgressIndicator
import fr.fentefen.lefigarov3.R
import kotlinx.coroutines.flow.FlowCollector

class ReaderStateCollector(
    private val mode: Int,
    private val block: Any?,
    private val next: Any?,
) : FlowCollector<Any?> {
    /**
     * The arguments come in the order next, block but are stored as block, next under mode 1.
     */
    constructor(next: FlowCollector<Any?>, block: suspend (Any?) -> Unit) : this(1, block, next)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Forwards values while the predicate holds, aborts the collection otherwise
            0 -> if ((block as suspend (Any?) -> Boolean).invoke(value)) {
                (next as FlowCollector<Any?>).emit(value)
            } else {
                // With the predicate x < 3 and values 1, 2, 3, 4, values 1 and 2 are forwarded,
                // then 3 throws and stops collection without reaching next.
                throw FlowAbortedException(this)
            }
            // block runs before forwarding, so if it throws, next never receives that value.
            1 -> {
                (block as suspend (Any?) -> Unit).invoke(value)
                (next as FlowCollector<Any?>).emit(value)
            }
            2 -> {
                val event = value as DispatchedEvent
                (block as EventDispatcher).dispatch(next as EventTarget, event)
            }
            else -> {
                // In this mode block must be an AdvertScreen and next a View, or the casts fail.
                val state = value as AdvertState
                val screen = block as AdvertScreen
                // Finished and Cancelled both close the advert; any other state is ignored.
                if (state is AdvertStateFinished) {
                    screen.closeAdvert()
                } else if (state is AdvertStateImage) {
                    // A null binding skips rendering, which is the case when no view is attached.
                    screen.binding?.let { binding ->
                        val imageView = binding.advertImageView as AppCompatImageView
                        // The bitmap is loaded as a Drawable with disk caching turned off.
                        Glide.with(imageView.context)
                            .`as`(Drawable::class.java)
                            .load(state.bitmap)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(imageView)
                    }
                } else if (state is AdvertStateProgress) {
                    // true animates the indicator to the new progress instead of jumping to it.
                    screen.binding?.let { (it.progressIndicator as CircularProgressIndicator).setProgressCompat(state.progress, true) }
                    // count selects the plural form and also fills the format argument; for
                    // example, count 1 picks the "one" form in English. If resources is null, the
                    // text is set to null.
                    screen.binding?.let {
                        (it.progressText as AppCompatTextView).text = (next as View).context.resources
                            ?.getQuantityString(R.plurals.or_advert_progress, state.count, state.count)
                    }
                } else if (state is AdvertStateCancelled) {
                    screen.closeAdvert()
                }
            }
        }
    }
}
