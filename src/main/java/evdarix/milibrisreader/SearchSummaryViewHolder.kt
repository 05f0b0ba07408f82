/*
 * Binds a search summary row by showing a pluralised result count and tinting it for the model's
 * display mode. First bind and rebind run the same path. A model that is null or not a
 * SearchSummaryModel is logged and leaves the view unchanged.
 */
package evdarix.milibrisreader

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import com.evdarix.onereader.data.DisplayMode
import fr.fentefen.lefigarov3.R

/**
 * This viewType represents search summary display item
 */
class SearchSummaryViewHolder (val view: View) : ViewHolderBase(view) {


    /**
     * Looked up once on first use; the !! accesses below throw if the layout has no view with this
     * id.
     */
    private val counterView: TextView? by lazy { itemView.findViewById(R.id.search_summary_counter) }

    override fun onBind(model: DisplayItem?) {
        // The cast accepts null, but a model that is not a FlaggedHolder throws here before
        // bindSummary can log it.
        bindSummary(model as FlaggedHolder?)
    }

    override fun onRebind(model: DisplayItem) {
        bindSummary(model as FlaggedHolder?)
    }

    fun bindSummary(model: FlaggedHolder?) {
        // Null also fails this check, so a null model is logged and returns early.
        if (model !is SearchSummaryModel) {
            com.evdarix.onereader.utils.AppLogs.filteredLogger.e(
                "cx8", "onModelBound: model wrong type $model")
            return
        }
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so a count of 1 and a count of 5 can use different wording.
        val resources = itemView.context.resources
        // set search results count
        counterView!!.text = resources.getQuantityString(
            R.plurals.or_summary_search_result_item_count,
            model.resultCount,
            model.resultCount
        )
        // set counterView color according to display_mode
        counterView!!.setTextColor(
            ColorStateList.valueOf(
                view.context.getColor(
                    when (model.displayMode) {
                        // Each of the three display modes maps to its own color resource.
                        DisplayMode.AUTO -> R.color.or_summary_search_results_counter_color
                        DisplayMode.LIGHT -> R.color.or_summary_search_results_counter_color_light
                        DisplayMode.DARK -> R.color.or_summary_search_results_counter_color_dark
                    }
                )
            )
        )
    }
}
