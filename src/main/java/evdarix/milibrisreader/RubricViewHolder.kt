/*
 * Binds one rubric list row, shown either as a selectable text label or as a shimmering loading
 * placeholder, depending on viewType. The constructor builds the holder for that form once. bind
 * and applyDisplayMode then cast it back according to the same viewType, so all three must agree
 * on which value means which form. bind sets the content and click handling; applyDisplayMode sets
 * the colours for AUTO, LIGHT or DARK. A model of the wrong type is logged, not thrown, so the row
 * keeps its previous content.
 */
package evdarix.milibrisreader

import android.view.View
import android.widget.TextView
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout
import com.evdarix.onereader.utils.AppLogs
import fr.fentefen.lefigarov3.R

class RubricViewHolder(view: View, val viewType: Int) : SummaryViewHolder(view) {

    // viewType 1 wraps a rubric label, any other value a loading placeholder
    val holder: Any = when (viewType) {
        1 -> AuthResultHandler(view as TextView)
        else -> {
            val loadingView = ViewLookup.findChildViewById(view, R.id.rubric_loading)
            if (loadingView == null) {
                // A layout without the rubric_loading child fails at construction, with the
                // resource name in the message, rather than failing later during binding.
                ErrorHelper.throwNullPointer(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.rubric_loading)
                )
                // This explicit throw stops construction even if the helper returns, so
                // loadingView is non-null below.
                throw NullPointerException()
            }
            // first holds the shimmer root and second the loading view; bind and applyDisplayMode
            // read them in that order.
            Counters(25, view as ShimmerFrameLayout, loadingView)
        }
    }

    override fun bind(item: DisplayItem) {
        when (viewType) {
            0 -> {
                val model = item as BaseModel
                val counters = holder as Counters
                // The row at binding position 0 is fully opaque and later rows are dimmed; for
                // example, position 3 gets alpha 0.6.
                if (model is LoadingModel) {
                    (counters.second as View).alpha = if (bindingPosition() == 0) 1f else 0.6f
                    (counters.first as ShimmerFrameLayout).c(model.showShimmer)
                } else {
                    AppLogs.filteredLogger.e("al8", "onModelBound: model wrong type $model")
                }
            }
            else -> {
                val model = item as BaseModel
                if (model is ViewHolderData) {
                    with((holder as AuthResultHandler).value as TextView) {
                        isSelected = model.selected
                        text = model.rubricTitle
                    }
                    // Holders are reused, so the listener is replaced on every bind to point at
                    // the current model.
                    itemView.setOnClickListener(ToggleListenerWrapper(model, 25))
                } else {
                    AppLogs.filteredLogger.e("al8", "onModelBound: model wrong type $model")
                }
            }
        }
    }

    override fun applyDisplayMode(item: DisplayItem) {
        when (viewType) {
            0 -> {
                (item as BaseModel).apply {
                    val context = itemView.context
                    val displayMode = this.displayMode
                    val loadingView = (holder as Counters).second as View
                    // The placeholder tint follows the item's display mode, so a mode change needs
                    // only this call and no rebind.
                    loadingView.backgroundTintList = ReaderUtils.getLoadingColor(displayMode, context)
                }
            }
            else -> {
                (item as BaseModel).apply {
                    val context = itemView.context
                    val displayMode = this.displayMode
                    with((holder as AuthResultHandler).value as TextView) {
                        // The when statement covers every DisplayMode, so a new mode needs a
                        // branch here and in the background choice below.
                        setTextColor(context.getColor(
                            when (displayMode) {
                                DisplayMode.AUTO -> R.color.or_rubric_tint
                                DisplayMode.LIGHT -> R.color.or_rubric_tint_light
                                DisplayMode.DARK -> R.color.or_rubric_tint_dark
                            }
                        ))
                        backgroundTintList = AppUtils.getColorStateListCompat(
                            context, when (displayMode) {
                                DisplayMode.AUTO -> R.color.or_rubric_background
                                DisplayMode.LIGHT -> R.color.or_rubric_background_light
                                DisplayMode.DARK -> R.color.or_rubric_background_dark
                            }
                        )
                    }
                }
            }
        }
    }

}
