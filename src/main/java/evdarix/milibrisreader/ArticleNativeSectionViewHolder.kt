/*
 * Shows one article section as a nested RecyclerView followed by a separator view, both coloured
 * for the model's display mode. The constructor looks up the expected child views and stores them
 * in binding, or fails with a NullPointerException if one is absent. The item adapter is created
 * lazily through adapter, and that one adapter is reused for every bind. onModelBound installs the
 * layout manager and adapter, then calls applyColors. onModelUpdated also calls applyColors, so a
 * later update refreshes both the item list and the colours.
 */
package evdarix.milibrisreader

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel
import fr.fentefen.lefigarov3.R

/**
 * ViewHolder pour une section native d'article : une liste d'éléments
 * avec son propre ArticleAdapter, suivie d'un séparateur.
 */
class ArticleNativeSectionViewHolder(view: View) : ModelViewHolder(view) {

    @JvmField
    val binding: RequestHolder

    @JvmField
    val adapter: LazyValue

    init {
        // missingId always holds the ID of the lookup about to be made, so if a lookup fails it
        // names the first absent view; for example, a found recycler with a missing constraint
        // reports R.id.constraint.
        var missingId = R.id.article_native_section_recycler
        var holder: RequestHolder? = null
        val recycler = ViewLookup.findChildViewById(view, R.id.article_native_section_recycler) as RecyclerView?
        if (recycler != null) {
            missingId = R.id.constraint
            // The ConstraintLayout is only checked for presence; it is not kept in the holder.
            if ((ViewLookup.findChildViewById(view, R.id.constraint) as ConstraintLayout?) != null) {
                missingId = R.id.separator
                val separator = ViewLookup.findChildViewById(view, R.id.separator)
                if (separator != null) {
                    // The root view is cast to FrameLayout here, so a layout with any other root
                    // type fails with a ClassCastException instead of the missing-view error.
                    holder = RequestHolder(19, view as FrameLayout, recycler, separator)
                }
            }
        }
        if (holder == null) {
            ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
            throw NullPointerException()
        }
        binding = holder
        adapter = LazyValue(IndexedFactory(18))
    }

    override fun onModelBound(displayModel: DisplayItem) {
        // This cast throws ClassCastException for an item that is not a DisplayModel; only a
        // DisplayModel of another subtype reaches the logged early return.
        val model = displayModel as DisplayModel
        if (model !is ArticleNativeSectionModel) {
            com.evdarix.onereader.utils.AppLogs.filteredLogger.d("r09", "onModelBound: model wrong type $model")
            return
        }
        val root: View = binding.root as FrameLayout
        val recycler = binding.firstView as RecyclerView
        val manager = LinearLayoutManager(root.context)
        // When this nested list scrolls in inside a parent RecyclerView that prefetches, four of
        // its items are prefetched ahead of display.
        manager.initialPrefetchItemCount = 4
        recycler.layoutManager = manager
        recycler.adapter = adapter.value as ArticleAdapter
        (adapter.value as ArticleAdapter).differ.submitList(model.items)
        applyColors(model)
    }

    override fun onModelUpdated(displayModel: DisplayItem) {
        applyColors(displayModel as DisplayModel)
    }

    /**
     * The separator gets the note-separator colour and the list gets the section background, both
     * picked from the same displayMode; AUTO uses the unsuffixed resource, and each when covers
     * DARK, LIGHT and AUTO, so a new mode needs a branch in both.
     */
    fun applyColors(model: DisplayModel) {
        if (model !is ArticleNativeSectionModel) {
            com.evdarix.onereader.utils.AppLogs.filteredLogger.d("r09", "onModelUpdated: model wrong type $model")
            return
        }
        (adapter.value as ArticleAdapter).differ.submitList(model.items)
        (binding.secondView as View).setBackgroundColor(
            itemView.context.getColor(
                when (model.displayMode) {
                    DisplayMode.DARK -> R.color.or_article_note_separator_dark
                    DisplayMode.LIGHT -> R.color.or_article_note_separator_light
                    DisplayMode.AUTO -> R.color.or_article_note_separator
                }
            )
        )
        (binding.firstView as RecyclerView).setBackgroundColor(
            itemView.context.getColor(
                when (model.displayMode) {
                    DisplayMode.DARK -> R.color.or_article_section_bg_dark
                    DisplayMode.LIGHT -> R.color.or_article_section_bg_light
                    DisplayMode.AUTO -> R.color.or_article_section_bg
                }
            )
        )
    }
}
