/*
 * Reacts to state changes for the summary screen of a SummaryFragment. The type given at
 * construction selects the branch: 0 handles search states, 1 handles rubric states, 2 handles
 * product states, and any other value treats the input as an article list. Each branch turns the
 * state into view visibility changes, empty-view states and new lists for the articles or rubrics
 * adapter. Every branch reads the fragment's binding and viewModel afresh and skips its work when
 * either is null. A handled state returns Unit, while an unmatched sealed state goes through
 * ExhaustiveGuard and returns null.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.article.ArticleImageType;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Product;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.search.model.SearchResponseItem;
import com.evdarix.onereader.feature.search.model.SearchResponseItemArticle;
import com.evdarix.onereader.feature.summary.view.SummarySearchEmptyView;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SummaryStateHandler implements UnaryFunction {
    /**
     * Chosen once at construction; 0, 1 and 2 have their own branches, and every other value falls
     * into the default article-list branch.
     */
    public final int type;
    public final SummaryFragment summaryFragment;

    public SummaryStateHandler(SummaryFragment fragment, int type) {
        this.type = type;
        this.summaryFragment = fragment;
    }

    /**
     * Casts the incoming state to the type its branch expects, so passing the wrong kind for this
     * handler's type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object state) {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        SummaryFragment fragment = this.summaryFragment;
        // Stays null when no article list could be built; the submit step then falls back to
        // emptyList.
        ArrayList<SummaryItem> items = null;
        switch (type) {
            case 0: {
                SynchronizedLazy adapterHolder = fragment.articlesAdapter;
                Descriptor searchState = (Descriptor) state;
                SearchBindingHolder binding = fragment.binding;
                // Without a binding, no view exists to update, so nothing in the search branch
                // runs, not even viewModel access.
                if (binding == null) {
                    return unit;
                }
                RecyclerView recycler = (RecyclerView) binding.articlesRecycler;
                SummarySearchEmptyView emptyView = (SummarySearchEmptyView) binding.emptyView;
                // One shared empty list, used as a fallback for missing lists, highlights and the
                // header.
                List emptyList = java.util.Collections.emptyList();
                // A null search state means no search is active: the search view is hidden and the
                // normal summary list is restored.
                if (searchState == null) {
                    OrToolbarBinding toolbarBinding = (OrToolbarBinding) binding.toolbar;
                    toolbarBinding.searchView.setVisibility(View.GONE);
                    emptyView.setState(null);
                    SearchBindingHolder visibleBinding = fragment.binding;
                    if (visibleBinding != null) {
                        RecyclerView articlesRecycler = (RecyclerView) visibleBinding.articlesRecycler;
                        ((RecyclerView) visibleBinding.rubricsRecycler).setVisibility(View.VISIBLE);
                        articlesRecycler.setVisibility(View.VISIBLE);
                        // Puts back the item animator that the SearchResult branch removes.
                        articlesRecycler.setItemAnimator((SummaryItemAnimator) fragment.itemAnimator.getValue());
                    }
                    SearchBindingHolder listBinding = fragment.binding;
                    if (listBinding != null) {
                        SummaryViewModel viewModel = fragment.viewModel;
                        if (viewModel != null) {
                            // Every article becomes an item through createItem, and items that
                            // come out null are left out.
                            ArrayList articles = (ArrayList) viewModel.articles.getValue();
                            if (articles != null) {
                                ArrayList list = CollectionUtils.copyOf(articles);
                                items = new ArrayList<>();
                                int elementsSize = list.size();
                                int i = 0;
                                while (i < elementsSize) {
                                    Object element = list.get(i);
                                    i++;
                                    IArticle article = (IArticle) element;
                                    SummaryViewModel summaryViewModel = fragment.viewModel;
                                    SummaryItem item;
                                    if (summaryViewModel != null) {
                                        item = summaryViewModel.createItem(article);
                                        // Bookmark and article clicks use the action pair 4 and 5.
                                        // The search result branch uses 0 and 1, and the article
                                        // list branch uses 2 and 3.
                                        item.onBookmarkClick = new ArticleAction(fragment, article, 4);
                                        item.onArticleClick = new ArticleAction(fragment, article, 5);
                                    } else {
                                        item = null;
                                    }
                                    if (item != null) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                        // Scroll state is reset before each new list is submitted; every branch
                        // that submits articles does the same.
                        fragment.scrollReset = false;
                        fragment.currentPosition = 0;
                        ((RecyclerView) listBinding.rubricsRecycler).setVisibility(View.VISIBLE);
                        ((RecyclerView) listBinding.articlesRecycler).setVisibility(View.VISIBLE);
                        // When the viewModel or its articles are missing, the empty list is
                        // submitted, which clears the adapter.
                        List shownItems = items != null ? items : emptyList;
                        ((ArticlesAdapter) adapterHolder.getValue()).differ.submitList(shownItems, new SummaryCallback(fragment, 0));
                    }
                }
                else if (searchState instanceof SearchLoading) {
                    // Loading, empty result, not found, internet error and general error share one
                    // pattern: hide the recyclers, show the search view, and put a matching state
                    // in the empty view.
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    emptyView.setState(LoadingState.INSTANCE);
                }
                else if (searchState instanceof SearchCleared) {
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    emptyView.setState(null);
                    // Cleared goes further than the other states: it hides both recyclers and
                    // submits an empty list, so no earlier results stay in the adapter.
                    SearchBindingHolder hiddenBinding = fragment.binding;
                    if (hiddenBinding != null) {
                        ((RecyclerView) hiddenBinding.rubricsRecycler).setVisibility(View.GONE);
                        ((RecyclerView) hiddenBinding.articlesRecycler).setVisibility(View.GONE);
                        ((ArticlesAdapter) adapterHolder.getValue()).differ.submitList(emptyList, new SummaryCallback(fragment, 0));
                    }
                }
                else if (searchState instanceof SearchEmptyResult) {
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    emptyView.setState(EmptyResultState.INSTANCE);
                }
                else if (searchState instanceof SearchNotFound) {
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    emptyView.setState(NotFoundState.INSTANCE);
                }
                else if (searchState instanceof SearchErrorInternet) {
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    emptyView.setState(InternetErrorState.INSTANCE);
                }
                else if (searchState instanceof SearchError) {
                    fragment.hideRecyclers();
                    fragment.showSearchView();
                    // Only this state carries data, the error message shown by the empty view.
                    emptyView.setState(new ErrorState(((SearchError) searchState).message));
                }
                else if (searchState instanceof SearchResult) {
                    ((RecyclerView) binding.rubricsRecycler).setVisibility(View.GONE);
                    // No item animator while showing results; the null-state branch restores it.
                    recycler.setItemAnimator(null);
                    recycler.setVisibility(View.VISIBLE);
                    fragment.showSearchView();
                    emptyView.setState(null);
                    SummaryViewModel currentViewModel = fragment.viewModel;
                    // The list is built from the viewModel's current search state, not from the
                    // state passed in. If that state is not a SearchResult, or the viewModel is
                    // null, only the views are switched and nothing is submitted.
                    Descriptor vmState = currentViewModel != null ? (Descriptor) currentViewModel.searchState.getValue() : null;
                    if (vmState instanceof SearchResult) {
                        SearchResult result = (SearchResult) vmState;
                        // Header carrying the number of results; with 3 results it holds 3 and is
                        // placed first in the list at 619.
                        SearchSummaryModel summaryModel = fragment.viewModel != null ? new SearchSummaryModel(result.results.size()) : null;
                        SummaryViewModel listViewModel = fragment.viewModel;
                        ArrayList articleList;
                        List resultItems;
                        // Items follow the order of articleList(). An article with no matching
                        // result still gets an item, built from its own title and preview.
                        if (listViewModel != null && (articleList = listViewModel.articleList()) != null) {
                            ArrayList arrayList = new ArrayList<>();
                            resultItems = arrayList;
                            int listSize = articleList.size();
                            int j = 0;
                            while (j < listSize) {
                                Object element = articleList.get(j);
                                j++;
                                IArticle article = (IArticle) element;
                                Iterator it = result.results.iterator();
                                SearchResponseItem item = null;
                                while (true) {
                                    if (!it.hasNext()) break;
                                    Object element2 = it.next();
                                    // An article matches a result when the result article's mid
                                    // equals the article id; areEqual is null-safe, and the first
                                    // match wins.
                                    if (Intrinsics.areEqual(((SearchResponseItem) element2).getArticle().getMid(), article.getId())) {
                                        item = (SearchResponseItem) element2;
                                        break;
                                    }
                                }
                                SummaryViewModel itemViewModel = fragment.viewModel;
                                SummaryItem resultItem;
                                if (itemViewModel != null) {
                                    ReaderSession session = itemViewModel.session;
                                    SearchResponseItemArticle itemArticle;
                                    String title;
                                    if (item != null && (itemArticle = item.getArticle()) != null) {
                                        title = itemArticle.getTitle();
                                    } else {
                                        title = null;
                                    }
                                    List highlights;
                                    // Missing result or missing highlights both become the empty
                                    // list, so the preview falls back to the article's own
                                    // preview.
                                    if (item == null || (highlights = item.getHighlights()) == null) {
                                        highlights = emptyList;
                                    }
                                    article.getClass();
                                    // Big-image articles get ARTICLE_BIG_IMAGE, and all others get
                                    // ARTICLE.
                                    SummaryItemType itemType = article.isBigImage() ? SummaryItemType.ARTICLE_BIG_IMAGE : null;
                                    if (itemType == null) {
                                        itemType = SummaryItemType.ARTICLE;
                                    }
                                    // the big summary image only applies to big-image articles
                                    ArticleImage image = article.getImages().get(ArticleImageType.SUMMARY_BIG);
                                    // Fallback chain: SUMMARY_BIG, then SUMMARY_SMALL, then
                                    // DEFAULT. image can still end up null, and then no loader is
                                    // created.
                                    if (image == null || !article.isBigImage()) {
                                        image = article.getImages().get(ArticleImageType.SUMMARY_SMALL);
                                        if (image == null) {
                                            image = article.getImages().get(ArticleImageType.DEFAULT);
                                        }
                                    }
                                    // A null or empty title from the result is replaced by the
                                    // article title.
                                    if (title == null || title.length() == 0) {
                                        title = article.getTitle();
                                    }
                                    // With highlights ["a", "b"] the preview is "a"; without
                                    // highlights it is the article preview.
                                    String preview = !highlights.isEmpty() ? (String) CollectionUtils.first(highlights) : article.getPreview();
                                    String rubric = article.getRubric();
                                    String readingTime = article.getReadingTime();
                                    Boolean bookmarked;
                                    // null means bookmarks are disabled; when they are enabled, an
                                    // unknown bookmark flag counts as false.
                                    if (!session.getReaderSettings().getBookmarkEnabled()) {
                                        bookmarked = null;
                                    } else {
                                        Boolean isBookmarked = article.isBookmarked();
                                        bookmarked = isBookmarked != null ? isBookmarked.booleanValue() : false;
                                    }
                                    boolean faceCropEnabled = session.getReaderSettings().isFaceCropEnabled();
                                    DefaultItemAction defaultAction = new DefaultItemAction(17);
                                    // Image loading is attached only when some image was found.
                                    ImageLoadAction imageLoader = image != null ? new ImageLoadAction(itemViewModel, image, 1) : null;
                                    resultItem = new SummaryItem(itemType, title, preview, rubric, readingTime, bookmarked, faceCropEnabled, defaultAction, imageLoader);
                                    resultItem.setDisplayMode(itemViewModel.displayMode);
                                    resultItem.onBookmarkClick = new ArticleAction(fragment, article, 0);
                                    resultItem.onArticleClick = new ArticleAction(fragment, article, 1);
                                } else {
                                    resultItem = null;
                                }
                                if (resultItem != null) {
                                    arrayList.add(resultItem);
                                }
                            }
                        } else {
                            resultItems = emptyList;
                        }
                        // Same reset as the null-state branch before the result list is submitted.
                        fragment.scrollReset = false;
                        fragment.currentPosition = 0;
                        // Header first, then the result items. Without a viewModel both parts are
                        // empty, and an empty list is submitted.
                        ArrayList list = CollectionUtils.concat(summaryModel != null ? ImmutableLists.singletonList(summaryModel) : emptyList, resultItems);
                        ((ArticlesAdapter) adapterHolder.getValue()).differ.submitList(list, new SummaryCallback(fragment, 0));
                    }
                }
                else {
                    // No known search state matched, so null is returned instead of Unit.
                    ExhaustiveGuard.noBranchMatched();
                    return null;
                }
                return unit;
            }
            case 1: {
                RubricState rubricState = (RubricState) state;
                if (rubricState instanceof ItemListHolder) {
                    // Rubric names; each element is cast to String below.
                    ArrayList items2 = ((ItemListHolder) rubricState).items;
                    SearchBindingHolder binding2 = fragment.binding;
                    // Without a binding the rubric list is not built and no rubric is selected.
                    if (binding2 == null) {
                        return unit;
                    }
                    ((RecyclerView) binding2.articlesRecycler).suppressLayout(false);
                    ((RecyclerView) binding2.rubricsRecycler).suppressLayout(false);
                    // Presizes the list from the rubric count; 10 is the fallback capacity.
                    ArrayList rubricItems = new ArrayList(ImmutableLists.collectionSizeOrDefault(items2, 10));
                    int itemsSize = items2.size();
                    int k = 0;
                    // index is the position that each rubric's click callback passes back to the
                    // fragment.
                    int index = 0;
                    while (k < itemsSize) {
                        Object rubric = items2.get(k);
                        k++;
                        int nextIndex = index + 1;
                        // A negative index means the count wrapped past Integer.MAX_VALUE, so an
                        // index overflow is thrown.
                        if (index < 0) {
                            ImmutableLists.throwIndexOverflow();
                            throw null;
                        }
                        String rubricName = (String) rubric;
                        SummaryViewModel summaryViewModel = fragment.viewModel;
                        ViewHolderData rubricData;
                        if (summaryViewModel != null) {
                            // A null rubric name throws NullPointerException here.
                            rubricName.getClass();
                            rubricData = new ViewHolderData(rubricName);
                            rubricData.setDisplayMode(summaryViewModel.displayMode);
                            // A click on the rubric selects the rubric at this position.
                            rubricData.onRubricClick = new VoidCallback(fragment, index);
                        } else {
                            rubricData = null;
                        }
                        // Null data is added too, unlike the article branches, so the list always
                        // has one entry per rubric and positions match index.
                        rubricItems.add(rubricData);
                        index = nextIndex;
                    }
                    ((RubricsAdapter) fragment.rubricsAdapter.getValue()).submitItems(rubricItems);
                    // Always selects the first rubric after submitting, even when the list is
                    // empty.
                    fragment.selectRubric(0);
                }
                else if (rubricState instanceof RubricsLoading) {
                    // Loading and empty differ only in the flag passed to populateAdapters.
                    fragment.populateAdapters(true);
                }
                else if (Intrinsics.areEqual(rubricState, RubricsEmpty.INSTANCE)) {
                    fragment.populateAdapters(false);
                }
                else {
                    // No rubric state matched, so null is returned.
                    ExhaustiveGuard.noBranchMatched();
                    return null;
                }
                return unit;
            }
            case 2: {
                ProductState productState = (ProductState) state;
                if (productState instanceof ProductLoaded) {
                    SummaryFragment summaryFragment = fragment;
                    // The product is stored before the binding check, so it is set even when no
                    // views exist.
                    summaryFragment.product = ((ProductLoaded) productState).product;
                    SearchBindingHolder binding3 = fragment.binding;
                    // The toolbar and background are updated only when binding, session, settings
                    // and viewModel are all present; otherwise that part is skipped silently.
                    if (binding3 != null) {
                        OrToolbarBinding toolbarBinding = (OrToolbarBinding) binding3.toolbar;
                        ReaderSession sessionData = (ReaderSession) summaryFragment.sessionHolder.getValue();
                        if (sessionData != null) {
                            ReaderSettings settings = sessionData.getReaderSettings();
                            if (settings != null) {
                                SummaryViewModel viewModel2 = summaryFragment.viewModel;
                                if (viewModel2 != null) {
                                    DisplayMode mode = viewModel2.displayMode;
                                    String title = summaryFragment.getString(R.string.or_summary);
                                    Product product = summaryFragment.product;
                                    if (product == null) {
                                        // Triggers only if the loaded state carried a null
                                        // product.
                                        Intrinsics.throwUninitializedPropertyAccessException("product");
                                        throw null;
                                    }
                                    // Title from the or_summary string, the product's subtitle,
                                    // and the light, dark and default logos from the reader
                                    // settings.
                                    ToolbarModel model = new ToolbarModel(title, product.getSubtitle(), null, settings.getLogo(), settings.getLogoLight(), settings.getLogoDark());
                                    toolbarBinding.getClass();
                                    ToolbarUtils.bindToolbar(toolbarBinding, model, mode);
                                    // Horizontal padding of one default margin on the close
                                    // button, and no vertical padding.
                                    int offset = toolbarBinding.getRoot().getContext().getResources().getDimensionPixelOffset(R.dimen.default_margin);
                                    toolbarBinding.closeButton.setPadding(offset, 0, offset, 0);
                                    FragmentActivity activity = summaryFragment.requireActivity();
                                    activity.getClass();
                                    // Applied after bindToolbar, on the same model and mode.
                                    ToolbarUtils.applyToolbarTheme(toolbarBinding, model, mode, activity);
                                    int backgroundColor;
                                    // DARK and LIGHT have their own background colors; any other
                                    // mode uses the plain summary background.
                                    switch (mode) {
                                        case DARK: {
                                            backgroundColor = summaryFragment.requireContext().getColor(R.color.or_summary_background_dark);
                                            break;
                                        }
                                        case LIGHT: {
                                            backgroundColor = summaryFragment.requireContext().getColor(R.color.or_summary_background_light);
                                            break;
                                        }
                                        default: {
                                            backgroundColor = summaryFragment.requireContext().getColor(R.color.or_summary_background);
                                            break;
                                        }
                                    }
                                    ((ConstraintLayout) binding3.summaryConstraint).setBackgroundColor(backgroundColor);
                                }
                            }
                        }
                    }
                    SummaryViewModel viewModel3 = summaryFragment.viewModel;
                    if (viewModel3 != null) {
                        // Article loading starts whenever a viewModel exists, whether or not the
                        // toolbar was updated. Two ArticlesCallback instances, codes 2 and 3, are
                        // passed to getAllArticles.
                        viewModel3.session.getProductRepository().getAllArticles(new ArticlesCallback(viewModel3, 2), new ArticlesCallback(viewModel3, 3));
                    }
                }
                else if (!(productState instanceof ProductNotLoaded)) {
                    // ProductNotLoaded is accepted without doing anything; any other product state
                    // returns null.
                    ExhaustiveGuard.noBranchMatched();
                    return null;
                }
                return unit;
            }
            default: {
                // Here the state must be a non-null ArrayList; getClass throws on null.
                ArrayList articles = (ArrayList) state;
                articles.getClass();
                // An empty list submits nothing, so the adapter keeps whatever it showed before.
                if (articles.isEmpty()) {
                    articles = null;
                }
                if (articles != null) {
                    ArrayList summaryItems = new ArrayList();
                    int articlesSize = articles.size();
                    int l = 0;
                    while (l < articlesSize) {
                        Object item = articles.get(l);
                        l++;
                        IArticle article = (IArticle) item;
                        SummaryViewModel summaryViewModel;
                        SummaryItem summaryItem;
                        // Null articles are skipped, and so is every article when the viewModel is
                        // null.
                        if (article != null && (summaryViewModel = fragment.viewModel) != null) {
                            summaryItem = summaryViewModel.createItem(article);
                            summaryItem.onBookmarkClick = new ArticleAction(fragment, article, 2);
                            summaryItem.onArticleClick = new ArticleAction(fragment, article, 3);
                        } else {
                            summaryItem = null;
                        }
                        if (summaryItem != null) {
                            summaryItems.add(summaryItem);
                        }
                    }
                    ((ArticlesAdapter) fragment.articlesAdapter.getValue()).differ.submitList(summaryItems, new SummaryCallback(fragment, 0));
                }
                return unit;
            }
        }
    }
}
