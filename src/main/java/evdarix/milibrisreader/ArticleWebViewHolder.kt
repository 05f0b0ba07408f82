/*
 * Drives one recycler item in two layouts chosen by viewType: type 0 holds a web view that loads
 * an article URL and takes its reading settings, and type 1 holds a shimmer placeholder whose bars
 * are tinted with a loading colour. The constructor resolves and stores the type 1 views in
 * _binding, and the binding and bindingShimmer getters cast that shared field back to the type
 * each branch expects. bindModel loads content once per bind, and refreshModel reapplies display
 * settings without reloading.
 */
package evdarix.milibrisreader

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.evdarix.onereader.feature.article.model.ArticlesPageWebModel
import com.evdarix.onereader.feature.base.view.OrWebView
import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout
import com.evdarix.onereader.utils.AppLogs
import fr.fentefen.lefigarov3.R

class ArticleWebViewHolder(view: View, val viewType: Int) : ModelViewHolder(view) {

    /**
     * Holds a different binding object per view type; the typed getters below cast it back and
     * depend on what was stored here.
     */
    var _binding: Any? = null

    init {
        when (viewType) {
            1 -> {
                val linearContainer =
                    ViewFinder.findChildViewById(view, R.id.linearContainer) as LinearLayoutCompat?
                if (linearContainer == null) {
                    ExceptionHelper.throwNullPointer(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.linearContainer)
                    )
                    // The explicit throw ends this branch even if the helper returns, so
                    // linearContainer is known to be non-null below.
                    throw NullPointerException()
                }
                // The shimmer layout is the root view of this item
                view as ShimmerFrameLayout
                _binding = CallbackAdapter(linearContainer, 27)
            }
            else -> {

            }
        }
    }

    override fun refreshModel(displayItem: DisplayItem) {

        when (viewType) {

            // For the web type, null multipliers leave the web view's current value unchanged,
            // while the display mode is reapplied on every refresh.
            0 -> {
                val model = displayItem as ArticleModel

                if (model is ArticlesPageWebModel) {

                    (binding?.webView as OrWebView?)?.let { webView ->

                        model.onToggleNavListener?.let {
                            // Forwards each scroll event's direction flag to the model's toggle
                            // listener.
                            webView.scrollListener = BooleanCallback { down -> it.invoke(down) }
                        }

                        model.lineSpacingMultiplier?.let {
                            webView.setLineSpacingMuliplier(it.toDouble())
                        }

                        model.textSizeMultiplier?.let {
                            webView.setTextSizeMultiplier(it.toDouble())
                        }

                        webView.setDisplayMode(model.displayMode)
                    }
                } else {
                    AppLogs.filteredLogger.d(
                        "lm8",
                        "onModelUpdated: model wrong type $model"
                    )
                }
            }

            else -> {
                val model = displayItem as ArticleModel

                val context = itemView.context

                val loadingBackgroundColor = ReaderUtils.getLoadingColor(model.displayMode, context)

                // Needs _binding to hold a CallbackAdapter; init stores one only for type 1, and
                // the cast throws if anything else is there.
                val linearContainer = bindingShimmer.linearContainer as LinearLayoutCompat
                // Only direct children are tinted, each with the colour derived from the model's
                // display mode.
                for (child in linearContainer.children) {
                    child.backgroundTintList = loadingBackgroundColor
                }
            }
        }
    }

    override fun bindModel(displayItem: DisplayItem) {

        when (viewType) {
            0 -> {
                val model = displayItem as ArticleModel

                // Loading happens only on bind; a refresh keeps the loaded page and changes only
                // its settings.
                if (model is ArticlesPageWebModel) {
                    (binding?.webView as OrWebView?)?.loadUrl(model.url)
                } else {
                    AppLogs.filteredLogger.d(
                        "lm8",
                        "onModelBound: model wrong type $model"
                    )
                }
            }

            // No content is loaded for the placeholder; the cast still throws on an item that is
            // not an ArticleModel.
            1 -> {
                val model = displayItem as ArticleModel
            }

            else -> {
                val model = displayItem as ArticleModel
            }
        }

    }

    val binding: Counters?
        get() {

            // Yields null for every type other than 0, and also while _binding is null; init never
            // assigns it for type 0, so the web view calls are skipped until it is set through the
            // public field.
            if (viewType == 0) (_binding as Counters?)?.let { return it }

            return null
        }

    private val bindingShimmer: CallbackAdapter
        get() {

            return _binding as CallbackAdapter
        }
}
