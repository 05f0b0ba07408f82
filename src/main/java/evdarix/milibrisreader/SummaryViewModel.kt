package evdarix.milibrisreader

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.feature.search.model.SearchResponse
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.IOException

/**
 * Model of the reader's summary: the product, then its rubrics (the "all rubrics" entry first) and
 * the articles of the selected rubric, and the state of a search in the issue.
 */
class SummaryViewModel(
    @JvmField val session: ReaderSession,
    @JvmField val assetsRepository: AssetsRepository,
    @JvmField val searchProvider: SearchProvider?,
    @JvmField val preferences: SharedPreferences,
    @JvmField val fromArticle: Boolean,
    @JvmField val allRubricLabel: String
) : ViewModel() {
    @JvmField
    var displayMode: DisplayMode = preferences.getString(PersonalizeViewModel.KEY_DISPLAY_MODE, null)
        ?.let { DisplayMode.valueOf(it) } ?: DisplayMode.defaultFrom(session.readerSettings)

    /** Index of the selected rubric; 0 is all rubrics. */
    @JvmField
    var rubricIndex = 0

    /** ProductNotLoaded until the product arrives, then ProductLoaded. */
    @JvmField
    val product = MutableStateFlow<ProductState>(ProductNotLoaded)

    /** RubricsLoading, then the rubric names (ItemListHolder) or RubricsEmpty. */
    @JvmField
    val rubrics = MutableStateFlow<RubricState>(RubricsLoading.INSTANCE)

    /** The articles of the selected rubric (an ArrayList of IArticle). */
    @JvmField
    val articles = LiveDataHolder()

    /** Null while no search is open, else the search's Descriptor state. */
    @JvmField
    val searchState = LiveDataHolder()

    /** Search actions: SummaryAction (search opened) and SearchQueryAction (text typed). */
    @JvmField
    val actions = ActionChannel(viewModelScope) { onAction(it) }

    private var allArticles: ArrayList<IArticle>? = null
    private var rubricNames: ArrayList<String> = ArrayList()

    /** All the articles, null until loaded. */
    fun articleList(): ArrayList<IArticle>? = allArticles

    /** The articles the summary lists now: the search's matches while a search shows, else the selected rubric's. */
    fun getArticles(): List<IArticle> {
        val state = searchState.value
        if (state is SearchResult) {
            val ids = state.results.mapNotNull { (it as com.evdarix.onereader.feature.search.model.SearchResponseItem).article.mid }
            return allArticles.orEmpty().filter { it.id in ids }
        }
        @Suppress("UNCHECKED_CAST")
        return (articles.value as? List<IArticle>).orEmpty()
    }

    fun onProductLoaded(loaded: com.evdarix.onereader.data.product.Product) {
        product.value = ProductLoaded(loaded)
    }

    fun onArticlesLoaded(list: List<IArticle>) {
        allArticles = ArrayList(list)
        val names = list.mapNotNull { it.rubric }.filter { it.isNotBlank() }.distinct()
        if (list.isEmpty()) {
            rubrics.value = RubricsEmpty.INSTANCE
            return
        }
        rubricNames = ArrayList(listOf(allRubricLabel) + names)
        rubrics.value = ItemListHolder(ArrayList<Any>(rubricNames))
    }

    fun onLoadFailed() {
        rubrics.value = RubricsEmpty.INSTANCE
    }

    /** Shows the articles of rubricIndex. */
    fun applyRubric() {
        val all = allArticles ?: return
        val rubric = rubricNames.getOrNull(rubricIndex)
        articles.value = if (rubricIndex == 0 || rubric == null) ArrayList(all) else ArrayList(all.filter { it.rubric == rubric })
    }

    /** The summary row of an article. */
    fun createItem(article: IArticle): SummaryItem {
        val settings = session.readerSettings
        val type = if (article.isBigImage) SummaryItemType.ARTICLE_BIG_IMAGE else SummaryItemType.ARTICLE
        val image = article.images[ArticleImageType.SUMMARY_BIG]?.takeIf { article.isBigImage }
            ?: article.images[ArticleImageType.SUMMARY_SMALL] ?: article.images[ArticleImageType.DEFAULT]
        val bookmarked = if (settings.bookmarkEnabled) article.isBookmarked ?: false else null
        val item = SummaryItem(type, article.title, article.preview, article.rubric, article.readingTime, bookmarked,
            settings.isFaceCropEnabled, DefaultItemAction(17), image?.let { ImageLoadAction(this, it, 1) })
        item.setDisplayMode(displayMode)
        return item
    }

    private fun onAction(action: Any) {
        val query = when (action) {
            is SummaryAction -> action.query
            is SearchQueryAction -> action.query
            else -> return
        }
        search(query)
    }

    /** Null closes the search; blank text shows the cleared search; other text is searched. */
    private fun search(query: String?) {
        val provider = searchProvider
        if (query == null || provider == null) {
            searchState.value = null
            return
        }
        // The field's own watcher and the search listener both report a change: one search runs.
        if ((searchState.value as? SearchLoading)?.text == query) return
        if (query.isBlank()) {
            searchState.value = SearchCleared(query)
            return
        }
        searchState.value = SearchLoading(query)
        provider.search(query) { result: kotlin.Result<SearchResponse> ->
            // Only the answer to the latest text counts.
            if ((searchState.value as? Descriptor)?.describe() == query) {
                searchState.postValue(stateOf(query, result))
            }
        }
    }

    private fun stateOf(query: String, result: kotlin.Result<SearchResponse>): Descriptor {
        val response = result.getOrElse { error ->
            return if (error is IOException) SearchErrorInternet(query) else SearchError(query, error.message ?: "")
        }
        if (response.items.isEmpty()) return SearchEmptyResult(query)
        val ids = allArticles.orEmpty().mapNotNull { it.id }.toSet()
        val found = response.items.filter { it.article.mid in ids }
        return if (found.isEmpty()) SearchNotFound(query) else SearchResult(query, found)
    }
}
