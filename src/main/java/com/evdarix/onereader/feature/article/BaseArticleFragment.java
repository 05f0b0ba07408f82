/*
 * Drives reader screens that show articles in a RecyclerView under a toolbar, with a bar of
 * personalize buttons for bookmark, share, listen and audio. Subclasses supply the views through
 * the abstract getters. The base wires the recycler, the click listeners and the state observers,
 * and shows or hides each button from the session's ReaderSettings. viewModel and
 * personalizeBinding are assigned from outside this class, the latter through
 * setPersonalizeBinding, and every method null-checks them, so the part that needs a missing one
 * is skipped. On view teardown it restores the status bar and the audio player's bottom margin; on
 * destroy it detaches the process-lifecycle observer and releases the view model.
 */
package com.evdarix.onereader.feature.article;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evdarix.onereader.audio.ORAudioPlayerInteractor;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel;
import com.evdarix.onereader.feature.base.view.OrFallbackView;
import com.evdarix.onereader.feature.base.view.layout.PreloadLinearLayoutManager;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.List;

import evdarix.milibrisreader.ArticleButtonClickListener;
import evdarix.milibrisreader.ArticleLambda;
import evdarix.milibrisreader.ArticleUiUpdater;
import evdarix.milibrisreader.ArticlesFragment;
import evdarix.milibrisreader.ArticlesScrollListener;
import evdarix.milibrisreader.AudioPlayerUtils;
import evdarix.milibrisreader.AuthResultHandler;
import evdarix.milibrisreader.CallbackDispatcher;
import evdarix.milibrisreader.ComponentFactory;
import evdarix.milibrisreader.CoroutineLauncher;
import evdarix.milibrisreader.DragHelper;
import evdarix.milibrisreader.EmptyList;
import evdarix.milibrisreader.ForegroundObserver;
import evdarix.milibrisreader.ForegroundObserverHolder;
import evdarix.milibrisreader.InsetsControllerApi26;
import evdarix.milibrisreader.InsetsControllerApi30;
import evdarix.milibrisreader.InsetsControllerApi35;
import evdarix.milibrisreader.PersonalizeCallback;
import evdarix.milibrisreader.LayoutChangeListener;
import evdarix.milibrisreader.SynchronizedLazy;
import evdarix.milibrisreader.LifecycleScope;
import evdarix.milibrisreader.LiveDataHolder;
import evdarix.milibrisreader.MultiDispatcher;
import evdarix.milibrisreader.PersonalizeViewModel;
import evdarix.milibrisreader.ProcessLifecycleHolder;
import evdarix.milibrisreader.PropertyRef;
import evdarix.milibrisreader.PropertyReference;
import evdarix.milibrisreader.ReaderFragment;
import evdarix.milibrisreader.RecyclerAdapter;
import evdarix.milibrisreader.ReportNode;
import evdarix.milibrisreader.SessionCoroutine;
import evdarix.milibrisreader.SuspendLambdaDispatcher;
import evdarix.milibrisreader.SwitchingDelegate;
import evdarix.milibrisreader.ViewMarginUtils;

/**
 * Of the abstract views, only the toolbar and the recycler are used here, and both are
 * null-checked, so a subclass may return null for them.
 */
public abstract class BaseArticleFragment extends ReaderFragment {
    public static final PropertyRef[] $$delegatedProperties = {new PropertyReference(BaseArticleFragment.class, "readerLifecycleObserver", "getReaderLifecycleObserver()Lcom/evdarix/onereader/lifecycle/ForegroundBackgroundLifecycleObserver;")};
    /**
     * Adapter for the articles list, read through getValue() and cast to RecyclerAdapter when the
     * recycler is wired.
     */
    public final SynchronizedLazy articlesAdapter = new SynchronizedLazy(new ComponentFactory(5));
    /**
     * Starts as EmptyList.INSTANCE rather than null, so it holds a list before any articles
     * arrive.
     */
    public List articles = EmptyList.INSTANCE;
    /**
     * Attached to the articles recycler in setupArticlesRecycler.
     */
    public final DragHelper recyclerHelper;
    /**
     * Its value field holds the ForegroundObserverHolder whose observer onDestroy removes from the
     * process lifecycle.
     */
    public final AuthResultHandler readerLifecycleDelegate;
    public final boolean enabled = true;
    public boolean needsRefresh;
    public PersonalizeViewModel viewModel;
    public ArticlesScrollListener scrollListener;
    public OrArticlesPersonalizeButtonsBinding personalizeBinding;
    /**
     * Starts as STOPPED; within this class only updateTextToPlayViewState changes it.
     */
    public TextToPlayState textToPlayState = TextToPlayState.STOPPED;

    public BaseArticleFragment() {
        recyclerHelper = new DragHelper();
        readerLifecycleDelegate = new AuthResultHandler(new ArticleLambda(this, 2), new ArticleLambda(this, 3));
    }

    /** An article page's click: a parent issue block opens its issue through the reader listener. */
    public void onArticleViewClickListener(View view, Object item) {
        // Any other item type, or a missing view model or listener, makes the click do nothing.
        if (item instanceof ArticleParentIssueModel && viewModel != null) {
            ReaderListener readerListener = viewModel.session.getReaderListener();
            if (readerListener != null) {
                readerListener.onOpenIssue((ArticleParentIssueModel) item);
            }
        }
    }

    /**
     * Without a personalize binding it returns at once and leaves textToPlayState unchanged.
     * Otherwise it reports the state to the listener for the view model's current article, stores
     * it, and sets the listen controls. The report is skipped when the view model, article or
     * listener is null, but the stored state and the views are still updated.
     */
    public static final void updateTextToPlayViewState(BaseArticleFragment fragment, TextToPlayState state) {
        OrArticlesPersonalizeButtonsBinding personalizeBinding = fragment.personalizeBinding;
        if (personalizeBinding == null) {
            return;
        }
        PersonalizeViewModel personalizeViewModel = fragment.viewModel;
        if (personalizeViewModel != null) {
            IArticle article = personalizeViewModel.currentArticle;
            if (article != null) {
                ReaderListener readerListener = personalizeViewModel.session.getReaderListener();
                if (readerListener != null) {
                    readerListener.onTextToPlayStateChanged(article, state);
                }
            }
        }
        // Stored only after the binding check, so the field matches what the buttons show.
        fragment.textToPlayState = state;
        switch (state) {
            // Playing: the spinner goes away and the listen button comes back with the mute icon.
            case STARTED: {
                ProgressBar listenProgressBar = personalizeBinding.listenProgressBar;
                ViewExtKt.hide(listenProgressBar);
                MaterialButton listenButton = personalizeBinding.listenButton;
                ViewExtKt.show(listenButton);
                personalizeBinding.listenButton.setIconResource(R.drawable.ic_or_mute);
                return;
            }
            // While loading, the button is hidden and the progress bar takes its place.
            case LOADING: {
                MaterialButton listenButton = personalizeBinding.listenButton;
                ViewExtKt.hide(listenButton);
                ProgressBar listenProgressBar = personalizeBinding.listenProgressBar;
                ViewExtKt.show(listenProgressBar);
                return;
            }
            // STOPPED and COMPLETED share the idle look: the listen icon and no spinner.
            case STOPPED:
            case COMPLETED: {
                MaterialButton listenButton = personalizeBinding.listenButton;
                ViewExtKt.show(listenButton);
                personalizeBinding.listenButton.setIconResource(R.drawable.ic_or_listen);
                ProgressBar listenProgressBar = personalizeBinding.listenProgressBar;
                ViewExtKt.hide(listenProgressBar);
                return;
            }
        }
    }

    /**
     * scrollListener is built even when getArticlesRecycler() returns null, but it is then never
     * added to a recycler.
     */
    public final void setupArticlesRecycler() {
        PreloadLinearLayoutManager preloadLinearLayoutManager = new PreloadLinearLayoutManager(requireContext());
        scrollListener = new ArticlesScrollListener(this, preloadLinearLayoutManager, 0);
        RecyclerView recycler = getArticlesRecycler();
        if (recycler != null) {

            recyclerHelper.attach(recycler);
            ViewExtKt.reduceDragSensitivityOnce(recycler);

            recycler.setLayoutManager(preloadLinearLayoutManager);
            recycler.setAdapter((RecyclerAdapter) articlesAdapter.getValue());
            // The scroll listener was built with the same layout manager instance that was just
            // set on the recycler.
            recycler.addOnScrollListener(scrollListener);
        }
        PersonalizeViewModel personalizeViewModel = viewModel;
        if (personalizeViewModel != null) {
            ReaderSettings readerSettings = null;
            ReaderSession readerSession = personalizeViewModel.session;
            if (readerSession != null) {
                readerSettings = readerSession.getReaderSettings();
            }
            // With no view model, session or settings, share and listen keep whatever visibility
            // they had.
            if (readerSettings != null) {
                OrArticlesPersonalizeButtonsBinding personalizeBinding = getPersonalizeBinding();
                if (personalizeBinding != null) {
                    ViewExtKt.updateVisibility(personalizeBinding.shareConstraint, readerSettings.getShareEnabled());
                    // Listen depends only on text-to-speech here, while bindViewState also hides
                    // it when audio is enabled, so whichever of the two runs last decides.
                    ViewExtKt.updateVisibility(personalizeBinding.listenConstraint, readerSettings.getTextToSpeechEnabled());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The view model is told of the new configuration only after super has handled it.
        super.onConfigurationChanged(newConfig);
        PersonalizeViewModel personalizeViewModel = viewModel;
        if (personalizeViewModel != null) {
            personalizeViewModel.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleScope lifecycleScope = ReportNode.forFragment(this);
        SuspendLambdaDispatcher suspendLambdaDispatcher = new SuspendLambdaDispatcher(this, null, 0);
        // The dispatcher is bound to this fragment and launched through launchWhenStarted on the
        // scope for this fragment.
        lifecycleScope.scope.launchWhenStarted(suspendLambdaDispatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach the reader lifecycle observer from the process lifecycle and clear the delegate
        AuthResultHandler delegate = this.readerLifecycleDelegate;
        ForegroundObserverHolder holder = (ForegroundObserverHolder) delegate.value;
        if (holder != null) {
            ForegroundObserver observer = (ForegroundObserver) holder.observer;
            if (observer != null) {
                ProcessLifecycleHolder.instance.lifecycle.removeObserver(observer);
            }
            // Clearing holder.observer and delegate.value means a second onDestroy finds null and
            // skips the removal.
            holder.observer = null;
        }
        delegate.value = null;
        PersonalizeViewModel personalizeViewModel = viewModel;
        if (personalizeViewModel != null) {
            // release() is called on every onDestroy while a view model is set.
            personalizeViewModel.release();
        }
    }

    /**
     * Restores the activity's status bar before super.onDestroyView(). Icon lightness comes from
     * R.bool.light_status_bar through an insets controller chosen by API level, and below API 35
     * the toolbar background colour is set as the status bar colour.
     */
    @Override
    public void onDestroyView() {
        final Window window = requireActivity().getWindow();
        final MultiDispatcher registry = new MultiDispatcher(requireView());

        // On API 35 and up the Api35 controller is used; for example API 33 falls in the R branch
        // (30 to 34) and gets InsetsControllerApi30, while API 29 gets InsetsControllerApi26.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, registry)
                : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window, registry)
                : new InsetsControllerApi26(window, registry))
                .setLightStatusBars(requireContext().getResources().getBoolean(R.bool.light_status_bar));

        // From API 35 only the icon lightness is set, not the colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            requireActivity().getWindow().setStatusBarColor(requireContext().getColor(R.color.or_toolbar_background_color));
        }
        super.onDestroyView();
        // Only ArticlesFragment resets the audio player's bottom margin to 0, which undoes the
        // button-bar height set in onViewCreated.
        if ((this instanceof ArticlesFragment)) {
            AudioPlayerUtils.updateBottomMargin(requireActivity(), 0);
        }
        FragmentActivity requireActivity3 = requireActivity();
        // A host activity that implements ORAudioPlayerInteractor has its audio player display
        // mode updated with true.
        if ((requireActivity3 instanceof ORAudioPlayerInteractor)) {
            ((ORAudioPlayerInteractor) requireActivity3).updateAudioPlayerDisplayMode(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrArticlesPersonalizeButtonsBinding personalizeBinding = getPersonalizeBinding();
        if (personalizeBinding != null) {
            View personalizeBottomButtons = personalizeBinding.personalizeBottomButtons;
            if (personalizeBottomButtons != null) {
                // Before layout, getHeight() returns 0, so when the bar is not laid out or has a
                // layout pending, a layout-change listener applies the margin later. Otherwise the
                // current height is applied at once.
                if (!personalizeBottomButtons.isLaidOut() || personalizeBottomButtons.isLayoutRequested()) {
                    personalizeBottomButtons.addOnLayoutChangeListener(new LayoutChangeListener.CheckEavesdrop(this));
                } else {
                    AudioPlayerUtils.updateBottomMargin(requireActivity(), personalizeBottomButtons.getHeight());
                }
            }
        }

        ViewMarginUtils.applyInsets(view, new ArticleUiUpdater(this, 0));
    }

    /**
     * Empty by default; subclasses override it to react to the bars being shown or hidden.
     */
    public void toggleViewsWithTopAndBottomBar(boolean shouldShow) {
    }

    public void setupToolbar() {
        LiveDataHolder toolbarState;
        PersonalizeViewModel personalizeViewModel = viewModel;
        if (personalizeViewModel != null && (toolbarState = personalizeViewModel.toolbarState) != null) {
            // Toolbar state is observed with the view's lifecycle owner, so the view must exist
            // when this is called.
            toolbarState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new ArticleUiUpdater(this, 3)));
        }
        OrToolbarBinding toolbar = getToolbar();
        if (toolbar != null) {
            // Close, title and logo use ArticleButtonClickListener kinds 0, 1 and 2.
            toolbar.closeButton.setOnClickListener(new ArticleButtonClickListener(this, 0));
            toolbar.title.setOnClickListener(new ArticleButtonClickListener(this, 1));
            toolbar.logoImage.setOnClickListener(new ArticleButtonClickListener(this, 2));
        }
    }

    /**
     * Personalize, share and listen use kinds 5, 6 and 7; bookmark (3) and audio (4) are wired in
     * bindViewState.
     */
    public void setupButtonListeners() {
        OrArticlesPersonalizeButtonsBinding personalizeArticlesButtons = this.personalizeBinding;
        if (personalizeArticlesButtons != null) {
            personalizeArticlesButtons.personalizeButton.setOnClickListener(new ArticleButtonClickListener(this, 5));

            personalizeArticlesButtons.shareButton.setOnClickListener(new ArticleButtonClickListener(this, 6));

            personalizeArticlesButtons.listenButton.setOnClickListener(new ArticleButtonClickListener(this, 7));
        }
    }

    /**
     * Observes text, title and articles state, then sets up the bookmark and audio blocks. Each
     * view-model field is re-read and null-checked on its own, so a missing LiveDataHolder skips
     * only its own observer.
     */
    public final void bindViewState() {
        LiveDataHolder textState;
        PersonalizeViewModel personalizeViewModel = viewModel;
        if (personalizeViewModel != null && (textState = personalizeViewModel.textState) != null) {
            textState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new ArticleUiUpdater(this, 8)));
        }
        PersonalizeViewModel personalizeViewModel2 = viewModel;
        if (personalizeViewModel2 != null) {
            LiveDataHolder titleState = personalizeViewModel2.titleState;
            if (titleState != null) {
                titleState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new ArticleUiUpdater(this, 1)));
            }
        }
        PersonalizeViewModel personalizeViewModel3 = viewModel;
        if (personalizeViewModel3 != null) {
            LiveDataHolder articlesState = personalizeViewModel3.articlesState;
            if (articlesState != null) {
                articlesState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new ArticleUiUpdater(this, 2)));
            }
        }
        OrArticlesPersonalizeButtonsBinding personalizeBinding = getPersonalizeBinding();
        if (personalizeBinding != null) {
            ReaderSettings readerSettings = null;
            PersonalizeViewModel personalizeViewModel4 = viewModel;
            ReaderSession readerSession = personalizeViewModel4 == null ? null : personalizeViewModel4.session;
            if (readerSession != null) {
                readerSettings = readerSession.getReaderSettings();
            }

            FrameLayout bookmarkConstraint = personalizeBinding.bookmarkConstraint;
            boolean z = false;
            // Bookmark is shown only when settings exist and enable it, so with no settings it is
            // hidden. Share and listen in setupArticlesRecycler instead keep their state.
            if (readerSettings != null && readerSettings.getBookmarkEnabled()) {
                z = true;
            }
            ViewExtKt.updateVisibility(bookmarkConstraint, z);

            PersonalizeViewModel personalizeViewModel5 = viewModel;
            if (personalizeViewModel5 != null) {
                LiveDataHolder bookmarkState = personalizeViewModel5.bookmarkState;
                if (bookmarkState != null) {
                    // The callback gets the personalize binding as well as this fragment.
                    bookmarkState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new PersonalizeCallback(0, personalizeBinding, this)));
                }
            }

            personalizeBinding.bookmarkButton.setOnClickListener(new ArticleButtonClickListener(this, 3));
        }
        OrArticlesPersonalizeButtonsBinding personalizeBinding2 = this.personalizeBinding;
        if (personalizeBinding2 != null) {
            ReaderSettings readerSettings2 = null;
            PersonalizeViewModel personalizeViewModel6 = viewModel;
            if (personalizeViewModel6 != null) {
                ReaderSession readerSession2 = personalizeViewModel6.session;
                if (readerSession2 != null) {
                    readerSettings2 = readerSession2.getReaderSettings();
                }
                // With no settings, the audio and listen blocks keep their current visibility.
                if (readerSettings2 != null) {
                    ViewExtKt.updateVisibility(personalizeBinding2.audioConstraint, readerSettings2.getAudioEnabled());
                    // Audio and listen never show together: with audio on and TTS on, audio is
                    // shown and listen hidden; with audio off and TTS on, listen is shown.
                    ViewExtKt.updateVisibility(personalizeBinding2.listenConstraint, !readerSettings2.getAudioEnabled() && readerSettings2.getTextToSpeechEnabled());
                }
            }
            PersonalizeViewModel personalizeViewModel7 = viewModel;
            if (personalizeViewModel7 != null) {
                LiveDataHolder audioState = personalizeViewModel7.audioState;
                if (audioState != null) {
                    // Audio state updates go to a CallbackDispatcher built on the binding alone,
                    // not the fragment.
                    audioState.observe(getViewLifecycleOwner(), new SwitchingDelegate(0, new CallbackDispatcher(personalizeBinding2, 3)));
                }
            }
            // The audio button's listener is set even when settings hide the audio block.
            personalizeBinding2.audioButton.setOnClickListener(new ArticleButtonClickListener(this, 4));
        }
    }

    public abstract OrToolbarBinding getToolbar();

    public abstract RecyclerView getArticlesRecycler();

    public abstract ProgressBar getProgressBar();

    public abstract ConstraintLayout getArticlesConstraintLayout();

    public abstract OrFallbackView getFallbackView();

    public final OrArticlesPersonalizeButtonsBinding getPersonalizeBinding() {
        return this.personalizeBinding;
    }

    public final void setPersonalizeBinding(OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding) {
        this.personalizeBinding = orArticlesPersonalizeButtonsBinding;
    }
}
