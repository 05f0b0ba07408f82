/*
 * Shows a full-screen dialog with a horizontal list of rubrics and a list of articles, with
 * optional search when the reader session has a search provider. onCreate restores the saved
 * article position, looks up the sibling article and page fragments, and builds the
 * SummaryViewModel when a session and asset repository exist. onCreateView binds the required
 * views. onViewCreated plays the enter animation, wires search, buttons and recyclers, and
 * observes the view model's product, rubric, search and article streams. Rubric clicks arrive
 * through selectRubric, and closing goes through handleBack's exit animation. Search box events
 * are turned into actions sent to the view model.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Product;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.BaseArticleFragment;
import com.evdarix.onereader.feature.base.view.layout.CenterLayoutManager;
import com.evdarix.onereader.feature.summary.view.SummarySearchEmptyView;
import com.evdarix.onereader.utils.ViewExtKt;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Receives the search view's callbacks (text change, search, cancel) through
 * OnSummarySearchListener and forwards each one to the view model as an action.
 */
public final class SummaryFragment extends BaseReaderDialogFragment implements OnSummarySearchListener {

    /**
     * Set only in onCreateView and cleared in onDestroyView, so each view-touching method checks
     * it for null and does nothing without a view.
     */
    public SearchBindingHolder binding;

    // Lazily created adapters, layout managers and item animator
    public final SynchronizedLazy rubricsAdapter = new SynchronizedLazy(new SummaryViewFactory(13));
    /**
     * Created on first access with a reference to this fragment. The same CenterLayoutManager
     * instance drives the rubrics recycler and the scroll in selectRubric.
     */
    public final SynchronizedLazy summaryLayoutManager = new SynchronizedLazy(new SummaryAction(this, 2));
    public final SynchronizedLazy articlesAdapter = new SynchronizedLazy(new SummaryViewFactory(14));
    /**
     * Installed on the articles recycler in onViewCreated; hideRecyclers removes it again.
     */
    public final SynchronizedLazy itemAnimator = new SynchronizedLazy(new SummaryViewFactory(15));
    public final SynchronizedLazy
            articlesLayoutManager = new SynchronizedLazy(new SummaryAction(this, 3));

    /**
     * Found by class-name tag in the parent fragment manager and null when no such fragment
     * exists. Whether it exists is passed to the view model factory, and onDestroyView notifies
     * its view model.
     */
    @Nullable
    public ArticlesFragment articleFragment;

    @Nullable
    public ReaderFragment pageFragment;

    public SummaryViewModel viewModel;
    public AssetsRepository assetsRepository;
    public Product product;
    public IArticle currentArticle;
    /**
     * Saved in onSaveInstanceState and restored in onCreate. selectRubric resets it to 0 when
     * scrollReset is set.
     */
    public int currentPosition;
    /**
     * handleBack returns isOpen; exiting makes sure the exit animation starts only once.
     */
    public boolean isOpen = true;
    public boolean exiting;
    public boolean scrollReset;

    public SummaryFragment() {
    }

    @Override
    public int getTheme() {

        return fr.fentefen.lefigarov3.R.style.ORFullScreenDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The position is restored only when the key was saved; otherwise it keeps its default of
        // 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_CURRENT_ARTICLES_POSITION)) {
            this.currentPosition =
                    savedInstanceState.getInt(BUNDLE_CURRENT_ARTICLES_POSITION);
        }

        final Context context = requireContext();
        final SharedPreferences sharedPreferences = PreferenceStore.defaultPreferences(context);

        // A null session leaves assetsRepository null, so no view model is created and viewModel
        // stays null; every later use of viewModel guards against this.
        final ReaderSession session = (ReaderSession) this.sessionHolder.getValue();
        this.assetsRepository = session != null ? session.getAssetsRepository$OneReader_release() : null;
        articleFragment = (ArticlesFragment)
                getParentFragmentManager().findFragmentByTag(ArticlesFragment.class.getName());
        pageFragment = (ReaderFragment)
                getParentFragmentManager().findFragmentByTag(ReaderFragment.class.getName());

        final ReaderSession readerSession = (ReaderSession) this.sessionHolder.getValue();
        if (readerSession != null && assetsRepository != null) {
            SummaryViewModelFactory
                    summaryViewModelFactory = new SummaryViewModelFactory(readerSession,
                    assetsRepository,
                    readerSession.getSearchProvider(),
                    sharedPreferences,
                    articleFragment != null,
                    Objects.requireNonNull(requireContext()
                                                   .getString(fr.fentefen.lefigarov3.R.string.or_summary_all_rubric)));
            // The view model is fetched through a RoutingOwner that holds this fragment's
            // ViewModelStore, the summary factory and the default creation extras. The lookup key
            // follows the form of ViewModelProvider's default key: the prefix plus the class's
            // qualified name.
            final androidx.lifecycle.ViewModelStore owner = getViewModelStore();
            final androidx.lifecycle.viewmodel.CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
            final RoutingOwner vmp =
                    new RoutingOwner(owner, summaryViewModelFactory, defaultCreationExtras);
            final kotlin.reflect.KClass modelClass = ClassRef.of(SummaryViewModel.class);
            final String ambiguousName = modelClass.getQualifiedName();
            if (ambiguousName != null) {
                String canonicalName = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(ambiguousName);
                viewModel = (SummaryViewModel) vmp.getViewModel(modelClass, canonicalName);
            } else {
                // Local and anonymous classes have no qualified name, so no key can be built for
                // them.
                BundleRestorer.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(fr.fentefen.lefigarov3.R.layout.or_summary_fragment, container, false);
        // Each lookup assigns id before its null check. If a view is missing, id therefore still
        // holds that view's ID when control falls through to the error below.
        int id;
        // Every required view must be present; the nested checks reach the return only when all of
        // them are found.
        final View appBarSpace = ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.appBarSpace);
        if (appBarSpace != null) {
            final RecyclerView articlesRecycler =
                    (RecyclerView) ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.articles_recycler);
            if (articlesRecycler != null) {
                final SummarySearchEmptyView emptyView =
                        (SummarySearchEmptyView) ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.emptyView);
                if (emptyView != null) {
                    final RecyclerView rubricsRecycler =
                            (RecyclerView) ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.rubrics_recycler);
                    if (rubricsRecycler != null) {
                        final ConstraintLayout summaryConstraint =
                                (ConstraintLayout) ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.summary_constraint);
                        if (summaryConstraint != null) {
                            final View toolbar = ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.toolbar);
                            if (toolbar != null) {
                                final OrToolbarBinding orToolbarBinding = OrToolbarBinding.bind(toolbar);
                                final View transparentBackground =
                                        ViewUtils2.findChildView(rootView, id = fr.fentefen.lefigarov3.R.id.transparent_background);
                                if (transparentBackground != null) {
                                    final FrameLayout root = (FrameLayout) rootView;
                                    this.binding = new SearchBindingHolder(root,
                                                                           appBarSpace,
                                                                           articlesRecycler,
                                                                           emptyView,
                                                                           rubricsRecycler,
                                                                           summaryConstraint,
                                                                           orToolbarBinding,
                                                                           transparentBackground,
                                                                           7);
                                    // Window insets are applied to the root through a callback
                                    // that holds the new binding.
                                    ViewMarginUtils.applyInsets(root,
                                                                   new BindingCallback(this.binding,
                                                                                     27));
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the error from the resource name of the missing view. For example, if
        // rubrics_recycler is absent, id equals R.id.rubrics_recycler and the message names that
        // entry.
        final String completeMessage = rootView.getResources().getResourceName(id);
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(completeMessage));
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the article fragment's view model the summary closed, as long as that fragment and
        // its view model exist, before the binding is dropped.
        final BaseArticleFragment fragment = articleFragment;
        if (fragment != null && fragment.viewModel != null) {
            fragment.viewModel.onSummaryClosed();
        }
        // With binding cleared, later callbacks such as showSearchView, hideRecyclers or
        // populateAdapters become no-ops.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_CURRENT_ARTICLES_POSITION, currentPosition);
    }

    // Summary - selection
    public void selectRubric(int pos) {
        // scrollReset is consumed once: the next rubric selection sets the article position back
        // to 0 and clears the flag.
        if (scrollReset) {
            currentPosition = 0;
            scrollReset = false;
        }
        // The view model stores the rubric index before applyRubric runs, so the rubric is applied
        // to the new index.
        if (viewModel != null) {
            viewModel.rubricIndex = pos;
            viewModel.applyRubric();
        }
        // The old selection has to be read and cleared before selectedPosition is overwritten.
        // Example: with selectedPosition 2 and pos 5, item 2 is deselected and refreshed, item 5
        // is selected and refreshed, and selectedPosition becomes 5. The rubrics list is then
        // scrolled so pos sits at offset 0. When pos equals the current selection, the item is
        // deselected and then selected again, so it ends up selected.
        final RubricsAdapter adapter = (RubricsAdapter) rubricsAdapter.getValue();
        ((ViewHolderData) adapter.getItem(adapter.selectedPosition)).selected = false;
        adapter.notifyItemChanged(adapter.selectedPosition);
        ((ViewHolderData) adapter.getItem(pos)).selected = true;
        adapter.notifyItemChanged(pos);
        adapter.selectedPosition = pos;
        ((CenterLayoutManager) summaryLayoutManager.getValue()).scrollToPositionWithOffset(pos, 0);
    }

    public void showSearchView() {
        if (binding == null) {
            return;
        }
        ((OrToolbarBinding) binding.toolbar).searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enter animation: the summary panel slides in from right to left while the transparent
        // background fades in.
        if (binding != null) {
            ViewExtKt.translateFromRightToLeft((ConstraintLayout) binding.summaryConstraint);
            ViewExtKt.animateEnterAlpha((View) binding.transparentBackground);
        }

        // Asks the product repository for the product, passing two callbacks built on the view
        // model.
        if (viewModel != null)
            viewModel.session.getProductRepository().getProduct(new ArticlesCallback(viewModel, 0),
                                                                new ArticlesCallback(viewModel, 1));
        if (binding != null) {
            final SummarySearchEmptyView emptyView = (SummarySearchEmptyView) binding.emptyView;
            final OrToolbarBinding orToolbarBinding = (OrToolbarBinding) binding.toolbar;
            final ReaderSession session = (ReaderSession) sessionHolder.getValue();
            // Search controls are set up only when the session has a search provider. In that case
            // the summary button is hidden; otherwise only the search button is hidden.
            if (session != null && session.getSearchProvider() != null) {
                AppCompatImageView summaryButton = orToolbarBinding.summaryButton;
                ViewExtKt.hide(summaryButton);
                // The display mode falls back to AUTO when there is no view model or it has no
                // display mode. The empty view, search view and search button tint all use this
                // mode.
                final DisplayMode displayMode =
                        viewModel != null && viewModel.displayMode != null ? viewModel.displayMode : DisplayMode.AUTO;
                emptyView.setDisplayMode(displayMode);
                orToolbarBinding.searchView.setDisplayMode(displayMode);

                if (viewModel != null) {
                    // Observing with the view lifecycle owner stops updates once the view is
                    // destroyed, while the fragment itself may live on.
                    LiveDataHolder liveDataWrapper =
                            viewModel.searchState;
                    androidx.lifecycle.LifecycleOwner dContext = getViewLifecycleOwner();
                    SummaryStateHandler handler = new SummaryStateHandler(this, 0);
                    SwitchingDelegate switchObserver = new SwitchingDelegate(6, handler);
                    liveDataWrapper.observe(dContext,
                                                            switchObserver);
                }

                if (viewModel != null) {
                    // When the search state already holds a value, for example after the view was
                    // recreated, its described text is put back into the search box.
                    Descriptor value = (Descriptor) viewModel.searchState.getValue();
                    if (value != null) {
                        orToolbarBinding.searchView.setSearchedText(value.describe());
                    }
                }
                // Listeners are bound on the search view before this fragment's search listener is
                // attached.
                orToolbarBinding.searchView.bindListeners();
                orToolbarBinding.searchView.setOnSummarySearchListener(new TypedWrapper(this, 29));

                AppCompatImageView searchButton = orToolbarBinding.searchButton;
                ViewExtKt.show(searchButton);
                Context canonicalContext = requireContext();
                ColorStateList color = ThemeColors.searchBarIconColor(displayMode, canonicalContext);
                searchButton.setImageTintList(color);
                searchButton.setOnClickListener(new SummaryClickListener(this, 1));
                // The empty view's retry button runs an action that holds this fragment.
                emptyView.setOnRetry(new SummaryAction(this, 0));
            } else {
                ViewExtKt.hide(orToolbarBinding.searchButton);
            }
        }

        // The close button and a tap on the transparent background each get a click listener built
        // on this fragment.
        if (binding != null) {

            ((OrToolbarBinding) binding.toolbar).closeButton.setOnClickListener(new SummaryClickListener(this, 2));
        }

        if (binding != null) {
            ((View) binding.transparentBackground).setOnClickListener(new SummaryClickListener(this, 0));
        }
        // Accessing the lazy values here creates the adapters, layout managers and animator on
        // first use. The articles recycler also gets a scroll listener and a touch listener
        // holding the binding.
        if (binding != null) {
            final RecyclerView rubrics = (RecyclerView) binding.rubricsRecycler;
            RecyclerView articles = (RecyclerView) binding.articlesRecycler;
            articles.setLayoutManager((LinearLayoutManager) articlesLayoutManager.getValue());
            articles.setItemAnimator((SummaryItemAnimator) itemAnimator.getValue());
            articles.setAdapter((ArticlesAdapter) articlesAdapter.getValue());
            articles.addOnScrollListener(new PageScrollListener(this, 7));
            articles.setOnTouchListener(new TouchHandler(binding, 4));
            rubrics.setLayoutManager((CenterLayoutManager) summaryLayoutManager.getValue());
            rubrics.setAdapter((RubricsAdapter) rubricsAdapter.getValue());
        }

        // The product flow is turned into LiveData so it can be observed with the view lifecycle,
        // just like the rubric flow below.
        if (viewModel != null) {
            androidx.lifecycle.LiveData
                    interceptedHolder = FlowLiveData.asLiveData(viewModel.product);
            androidx.lifecycle.LifecycleOwner ownerHost = getViewLifecycleOwner();
            SummaryStateHandler stateHandler = new SummaryStateHandler(this, 2);
            SwitchingDelegate stateObserver = new SwitchingDelegate(6, stateHandler);
            interceptedHolder.observe(ownerHost,
                                                                            stateObserver);
        }
        if (viewModel != null) {
            androidx.lifecycle.LiveData searchState = FlowLiveData.asLiveData(viewModel.rubrics);
            androidx.lifecycle.LifecycleOwner lifecycle = getViewLifecycleOwner();
            SummaryStateHandler stateHandler = new SummaryStateHandler(this, 1);
            SwitchingDelegate stateObserver = new SwitchingDelegate(6, stateHandler);
            searchState.observe(lifecycle,
                                                                              stateObserver);
        }
        // viewModel.articles is observed only when no search state value exists at view creation.
        // With an active search, this fragment does not subscribe to the article list here.
        if ((viewModel != null ? viewModel.searchState.getValue() : null) == null) {
            if (viewModel != null) {
                LiveDataHolder componentHolder = viewModel.articles;
                androidx.lifecycle.LifecycleOwner mainHost = getViewLifecycleOwner();
                SummaryStateHandler stateHandler = new SummaryStateHandler(this, 3);
                SwitchingDelegate stateObserver = new SwitchingDelegate(6, stateHandler);
                componentHolder.observe(mainHost,
                                                                               stateObserver);
            }
        }
        // The dialog can be null, for example when the fragment is not shown as a dialog, so the
        // key listener is set only when one exists.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new SummaryKeyListener(this));
        }
    }

    /**
     * Hides both recyclers and removes the item animator from the articles list.
     */
    public void hideRecyclers() {
        if (binding == null) {
            return;
        }
        RecyclerView articles = (RecyclerView) binding.articlesRecycler;
        RecyclerView rubrics = (RecyclerView) binding.rubricsRecycler;
        rubrics.setVisibility(View.GONE);
        articles.setVisibility(View.GONE);
        articles.setItemAnimator(null);
    }

    /**
     * Fills both recyclers with skeleton placeholder items, one per value of the range 0 to 30.
     * Each item receives needReload and the view model's display mode. Layout passes are
     * suppressed on each recycler before its items are submitted.
     */
    public void populateAdapters(boolean needReload) {
        if (binding == null) {
            return;
        }

        // Rubrics recycler, filled with placeholder items
        RecyclerView rubrics = (RecyclerView) binding.rubricsRecycler;
        rubrics.suppressLayout(true);
        ItemListUpdater rubricItemsAdapter = (RubricsAdapter) rubricsAdapter.getValue();
        final SummaryViewModel rubricsModel = viewModel;
        ArrayList rubricItems = null;
        if (rubricsModel != null) {
            NumberProgression progression = new NumberRange(0, 30, 1);
            rubricItems = new ArrayList<>(CollectionSizes.sizeOrDefault(progression, 10));
            NumberIterator iterator = progression.iterator();
            // The iterator's value is discarded; the loop only controls how many skeleton items
            // are added.
            while (iterator.hasNext) {
                iterator.nextInt();
                SummaryItem item = new RubricSkeletonItem(needReload);
                item.setDisplayMode(rubricsModel.displayMode);
                rubricItems.add(item);
            }
        }
        // With no view model, the list stays null and null is what gets submitted. The same holds
        // for the articles adapter below.
        rubricItemsAdapter.submitItems(rubricItems);

        // Articles recycler, filled with placeholder items
        RecyclerView articles = (RecyclerView) binding.articlesRecycler;
        articles.suppressLayout(true);
        ItemListUpdater articleItemsAdapter = (ArticlesAdapter) articlesAdapter.getValue();
        final SummaryViewModel articlesModel = viewModel;
        ArrayList articleItems = null;
        if (articlesModel != null) {
            NumberProgression progression = new NumberRange(0, 30, 1);
            articleItems = new ArrayList<>(CollectionSizes.sizeOrDefault(progression, 10));
            NumberIterator iterator = progression.iterator();
            while (iterator.hasNext) {
                iterator.nextInt();
                SummaryItem item = new ArticleSkeletonItem(needReload);
                item.setDisplayMode(articlesModel.displayMode);
                articleItems.add(item);
            }
        }
        articleItemsAdapter.submitItems(articleItems);
    }

    /**
     * The first call while open starts the exit animation: the panel slides from left to right,
     * the background fades out, and an action on this fragment runs when the slide ends. exiting
     * blocks repeated starts. The method returns isOpen every time, including during the
     * animation.
     */
    public boolean handleBack() {
        if (isOpen && !exiting && binding != null) {
            exiting = true;
            ViewExtKt.translateFromLeftToRight((ConstraintLayout) binding.summaryConstraint,
                                                      (kotlin.jvm.functions.Function0) new SummaryAction(this, 1));
            ViewExtKt.animateExitAlpha((View) binding.transparentBackground);
        }
        return isOpen;
    }

    /**
     * Passes the article to the session's reader listener with a false flag and a callback that
     * holds the view model and the article. Nothing happens when there is no view model or no
     * listener.
     */
    public void toggleBookmark(final IArticle article) {
        if (viewModel != null) {
            final ReaderSession readerSession = viewModel.session;
            final ReaderListener readerListener = readerSession.getReaderListener();
            if (readerListener != null)
                readerListener.onArticleBookMarkClicked(article,
                                                        false,
                                                        new BookmarkCallback(this.viewModel, article, 0));
        }
    }

    /** Typed text searches as it changes; the search key searches; cancel closes the search. */
    @Override
    public void onTextChanged(String text) {
        // Each text change posts a SearchQueryAction to the view model's action channel, while the
        // search key and cancel use send.
        if (viewModel != null) {
            viewModel.actions.post(new SearchQueryAction(text));
        }
    }

    @Override
    public void onSearch(String searchedText) {
        if (viewModel != null) {
            viewModel.actions.send(new SummaryAction(searchedText));
        }
    }

    @Override
    public void onCancel() {
        if (viewModel != null) {
            // Cancel sends a SummaryAction with null text, where the search key sends the typed
            // text.
            viewModel.actions.send(new SummaryAction((String) null));
        }
    }

    /**
     * Bundle key under which currentPosition is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String BUNDLE_CURRENT_ARTICLES_POSITION = "currentArticlesPosition";
}
