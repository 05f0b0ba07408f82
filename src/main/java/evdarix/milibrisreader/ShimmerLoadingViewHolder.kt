/*
 * Shows a placeholder row with a shimmer while an article summary loads. The binding is looked up
 * once in the constructor. onModelBound turns the shimmer on or off from the bound item, and
 * applyDisplayMode tints the separator and the four placeholder lines for the item's display mode.
 */
package evdarix.milibrisreader

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout
import com.evdarix.onereader.utils.AppLogs
import fr.fentefen.lefigarov3.R

class ShimmerLoadingViewHolder(view: View) : ViewHolderBase(view) {
    /**
     * Built in the constructor, so a layout missing any required child fails when the holder is
     * created rather than on bind.
     */
    val binding = bind(view)

    /**
     * Items that are not a SummaryModel throw ClassCastException at the cast. A SummaryModel other
     * than ArticleLoadingEvent only logs an error and leaves the shimmer as it was.
     */
    override fun onModelBound(ju: DisplayItem) {
        val model = ju as SummaryModel
        when (model) {
            is ArticleLoadingEvent -> (binding.shimmerLayout as ShimmerFrameLayout).updateShimmer(model.isLoading)
            else -> AppLogs.filteredLogger.e("al8", "onModelBound: model wrong type $model")
        }
    }

    /**
     * The when covers AUTO, LIGHT and DARK. Adding a DisplayMode value stops compilation here
     * until a color is chosen for it.
     */
    override fun applyDisplayMode(revision: DisplayItem) {
        val item = revision as SummaryModel
        val ctx = itemView.getContext()
        val displayMode = item.getDisplayMode()

        (binding.separator as View).setBackgroundColor(ThemeColors.separatorColor(displayMode, ctx))

        @ColorRes val res = when (displayMode) {
            DisplayMode.AUTO -> R.color.or_loading_color
            DisplayMode.LIGHT -> R.color.or_loading_color_light
            DisplayMode.DARK -> R.color.or_loading_color_dark
        }

        // One color for every state, shared by all four lines.
        val color = ColorStateList.valueOf(ctx.getColor(res))

        (binding.firstLine as View).setBackgroundTintList(color)
        (binding.secondLine as View).setBackgroundTintList(color)
        (binding.thirdLine as View).setBackgroundTintList(color)
        (binding.fourthLine as View).setBackgroundTintList(color)
    }

    companion object {
        // Looks up every child view; a missing one fails with its resource name
        private fun bind(view: View): SummaryLoadingBinding {
            // id always holds the view being looked up, so the error names the first missing one.
            // The lookup order is first, fourth and second line, separator, shimmer layout, then
            // third line.
            var id = R.id.or_summary_loading_first_line
            val firstLine: View? = ViewLookup.findChildViewById(view, R.id.or_summary_loading_first_line)
            if (firstLine != null) {
                id = R.id.or_summary_loading_fourth_line
                val fourthLine: View? = ViewLookup.findChildViewById(view, R.id.or_summary_loading_fourth_line)
                if (fourthLine != null) {
                    id = R.id.or_summary_loading_second_line
                    val secondLine: View? = ViewLookup.findChildViewById(view, R.id.or_summary_loading_second_line)
                    if (secondLine != null) {
                        id = R.id.or_summary_loading_separator
                        val separator: View? = ViewLookup.findChildViewById(view, R.id.or_summary_loading_separator)
                        if (separator != null) {
                            id = R.id.or_summary_loading_shimmer_layout
                            val shimmerLayout: ShimmerFrameLayout? =
                                ViewLookup.findChildViewById(view, R.id.or_summary_loading_shimmer_layout) as ShimmerFrameLayout?
                            if (shimmerLayout != null) {
                                id = R.id.or_summary_loading_third_line
                                val thirdLine: View? =
                                    ViewLookup.findChildViewById(view, R.id.or_summary_loading_third_line)
                                if (thirdLine != null) {
                                    // The root view must be a FrameLayout, or the cast throws.
                                    return SummaryLoadingBinding(
                                        view as FrameLayout,
                                        firstLine,
                                        fourthLine,
                                        secondLine,
                                        separator,
                                        shimmerLayout,
                                        thirdLine
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returns null. Since no value is returned after it, this
            // call cannot return normally.
            ViewBindingErrors.missingRequiredView(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }
    }

}
