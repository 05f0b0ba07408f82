/*
 * Shows one page of article components in a RecyclerView item. The constructor treats the item
 * view as the RecyclerView, hooks up window insets and installs the adapter. onModelBound replaces
 * the scroll and touch listeners with ones tied to the new page, hands the page's components to
 * the adapter's differ, then runs applyModelUpdate. onModelUpdated runs only that last step.
 * applyModelUpdate copies page-wide settings into each component and into the items of section
 * components. Pages that are not ArticlesPageNativeModel are logged and ignored.
 */
package evdarix.milibrisreader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel
import com.evdarix.onereader.utils.AppLogs

class ArticlesPageViewHolder(view: View) : ModelViewHolder(view) {
    private val adapter = ArticleAdapter()
    private var scrollListener: PageScrollListener? = null
    private var touchListener: PageTouchListener? = null
    /**
     * Assigned once in the constructor and wraps the same RecyclerView as its content.
     */
    @JvmField val recyclerHolder: FragmentHolder?

    init {
        // Precondition: the item view must be a RecyclerView, or construction throws
        // ClassCastException.
        val rv = view as RecyclerView
        recyclerHolder = FragmentHolder(29, rv, rv)
        ViewSpacingHelper.setInsetsListener(rv, InsetsCallback(this, 22))
        // Request insets right away when attached, otherwise once the RecyclerView gets attached
        val refreshOnce = LazyInitializer(this, 2)
        if (rv.isAttachedToWindow) {
            rv.requestApplyInsets()
            refreshOnce()
        } else {
            rv.addOnAttachStateChangeListener(AttachStateListener(refreshOnce, 7))
        }
        // Set last, after the insets setup, so the adapter is attached only once the view is
        // configured.
        rv.adapter = adapter
    }

    override fun onModelBound(model: DisplayItem) {
        val page = model as PageModel
        if (page !is ArticlesPageNativeModel) {
            AppLogs.filteredLogger.d("al8", "onModelBound: model wrong type $page")
            return
        }
        recyclerHolder?.let { holder ->
            val rv = holder.content as RecyclerView
            // The holder is reused across pages, so the previous page's listeners are removed
            // first; without this, listeners for earlier pages would keep reacting on this
            // RecyclerView.
            scrollListener?.let { rv.removeOnScrollListener(it) }
            touchListener?.let { rv.removeOnItemTouchListener(it) }
            scrollListener = PageScrollListener(page, 5).also { rv.addOnScrollListener(it) }
            touchListener = PageTouchListener(page, 1).also { rv.addOnItemTouchListener(it) }
        }
        // The differ applies the list asynchronously and runs the callback once it is committed;
        // applyModelUpdate below runs right away on the same model objects.
        adapter.differ.submitList(page.components, DispatchRunnable6(this, 11))
        this.applyModelUpdate(page)
    }

    /**
     * The cast fails with ClassCastException for a model that is not a PageModel, before the type
     * check in applyModelUpdate.
     */
    override fun onModelUpdated(model: DisplayItem) {
        this.applyModelUpdate(model as PageModel)
    }

    /**
     * Goes only one level into sections. Example: a page with two components, one of them a
     * section holding three items, updates five models and invokes up to five alertModelUpdated
     * callbacks.
     */
    fun applyModelUpdate(page: PageModel) {
        if (page !is ArticlesPageNativeModel) {
            AppLogs.filteredLogger.d("al8", "onModelUpdated: model wrong type $page")
            return
        }
        for (item in page.components) {
            // A null listener passes through the cast; a non-null listener of another type throws
            // ClassCastException.
            item.onToggleNavListener = page.onToggleNavListener as ToggleNavCallback?
            item.lineSpacingMultiplier = page.lineSpacingMultiplier
            item.textSizeMultiplier = page.textSizeMultiplier
            item.displayMode = page.displayMode
            item.onClickListener = page.onClickListener as ArticleClickCallback?
            item.alertModelUpdated?.invoke()
            // alertModelUpdated runs after all fields are set, so whatever it triggers sees the
            // new values.
            if (item is ArticleNativeSectionModel) {
                for (inner in item.items) {
                    inner.onToggleNavListener = page.onToggleNavListener as ToggleNavCallback?
                    inner.lineSpacingMultiplier = page.lineSpacingMultiplier
                    inner.textSizeMultiplier = page.textSizeMultiplier
                    inner.displayMode = page.displayMode
                    inner.onClickListener = page.onClickListener as ArticleClickCallback?
                    inner.alertModelUpdated?.invoke()
                }
            }
        }
    }


}
