/*
 * Shows a reader's list of articles with a toolbar and two fish-eye preview cards. onCreateView
 * looks up each required child view by id, fills an ArticlesViewBinding and raises a binding error
 * naming the first id it cannot find. onViewCreated then gets a view model from the reader
 * session, registers observers, the scroll listener, the button and toolbar listeners, and starts
 * loading. toggleViewsWithTopAndBottomBar slides and fades both cards together. viewBinding exists
 * only between onCreateView and onDestroyView, and the getters return null outside that window.
 */
package evdarix.milibrisreader

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.audio.ORAudioPlayerInteractor
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.feature.article.BaseArticleFragment
import com.evdarix.onereader.feature.base.view.OrFallbackView
import com.evdarix.onereader.utils.translateToBottom
import fr.fentefen.lefigarov3.R

class ArticlesFragment : BaseArticleFragment() {

    /**
     * These are passed to PersonalizeViewModelFactory together with article when the view model is
     * first created.
     */
    @JvmField
    var articles: List<IArticle>? = null

    @JvmField
    var article: IArticle? = null

    /**
     * Null before onCreateView and after onDestroyView; every getter and setup method reads the
     * views through it.
     */
    @JvmField
    var viewBinding: ArticlesViewBinding? = null

    @JvmField
    var assetsRepository: AssetsRepository? = null

    /**
     * Filled in onViewCreated from the parent fragment manager, using the ReaderFragment class
     * name as the tag; null when no fragment has that tag.
     */
    @JvmField
    var hostListener: ReaderFragment? = null

    /**
     * Its listener is cleared in onStop.
     */
    @JvmField
    var scrollHolder: ArticlesScrollHolder? = null

    @JvmField
    var pageIndex = 0

    /** The article position the list opens on when the fragment is new. */
    @JvmField
    var initialPosition = 0

    /**
     * Each getter casts a field of the binding and returns null while no binding exists.
     * getFallbackView always returns null.
     */
    override fun getArticlesConstraintLayout(): ConstraintLayout? =
        viewBinding?.articlesConstraint as ConstraintLayout?

    override fun getToolbar(): OrToolbarBinding? = viewBinding?.toolbar as OrToolbarBinding?

    override fun getArticlesRecycler(): RecyclerView? = viewBinding?.articlesRecycler as RecyclerView?

    override fun getProgressBar(): ProgressBar? = viewBinding?.progressBar as ProgressBar?

    override fun getFallbackView(): OrFallbackView? = null

    override fun setupToolbar() {
        super.setupToolbar()

        // Runs after the base setup, so this summary button listener is added on top of whatever
        // the base class configures.
        viewBinding?.apply {
            (toolbar as OrToolbarBinding).summaryButton.setOnClickListener(
                ArticlesClickListener(this@ArticlesFragment, 0)
            )
        }
    }

    override fun setupButtonListeners() {
        super.setupButtonListeners()
        viewBinding?.run {
            (mainFishEyeCardView as CardView).setOnClickListener(ArticlesClickListener(this@ArticlesFragment, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.or_articles_fragment, container, false)

        // Bind the child views; the id of the first missing one is reported below.
        var missingId = R.id.appBarSpace
        // return@run leaves only this inline block and falls through to the error below; the
        // success path uses a non-local return of root from onCreateView.
        run {
            val appBarSpace = ViewFinder.findChildViewById(view, R.id.appBarSpace) ?: return@run
            missingId = R.id.articles_constraint
            val articlesConstraint =
                ViewFinder.findChildViewById(view, R.id.articles_constraint) as ConstraintLayout? ?: return@run
            missingId = R.id.articles_recycler
            val articlesRecycler =
                ViewFinder.findChildViewById(view, R.id.articles_recycler) as RecyclerView? ?: return@run
            missingId = R.id.main_fish_eye
            val mainFishEye = ViewFinder.findChildViewById(view, R.id.main_fish_eye) as ImageView? ?: return@run
            missingId = R.id.main_fish_eye_card_view
            val mainFishEyeCardView =
                ViewFinder.findChildViewById(view, R.id.main_fish_eye_card_view) as CardView? ?: return@run
            missingId = R.id.main_pdf_page_indicator
            val mainPdfPageIndicator =
                ViewFinder.findChildViewById(view, R.id.main_pdf_page_indicator) as TextView? ?: return@run
            missingId = R.id.no_articles_group_ids
            // The no-articles group, image and text are only checked for presence; they are not
            // stored in the binding.
            if (ViewFinder.findChildViewById(view, R.id.no_articles_group_ids) as Group? == null) return@run
            missingId = R.id.no_articles_image
            if (ViewFinder.findChildViewById(view, R.id.no_articles_image) as ImageView? == null) return@run
            missingId = R.id.no_articles_text
            if (ViewFinder.findChildViewById(view, R.id.no_articles_text) as TextView? == null) return@run
            missingId = R.id.progress_bar
            val progressBar = ViewFinder.findChildViewById(view, R.id.progress_bar) as ProgressBar? ?: return@run
            missingId = R.id.second_fish_eye
            val secondFishEye = ViewFinder.findChildViewById(view, R.id.second_fish_eye) as ImageView? ?: return@run
            missingId = R.id.second_fish_eye_card_view
            val secondFishEyeCardView =
                ViewFinder.findChildViewById(view, R.id.second_fish_eye_card_view) as CardView? ?: return@run
            missingId = R.id.second_pdf_page_indicator
            val secondPdfPageIndicator =
                ViewFinder.findChildViewById(view, R.id.second_pdf_page_indicator) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar) ?: return@run

            val toolbar = OrToolbarBinding.bind(toolbarView)
            // The layout's root view must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            val binding = ArticlesViewBinding(0)
            binding.appBarSpace = appBarSpace
            binding.articlesConstraint = articlesConstraint
            binding.articlesRecycler = articlesRecycler
            binding.mainFishEye = mainFishEye
            binding.mainFishEyeCardView = mainFishEyeCardView
            binding.mainPdfPageIndicator = mainPdfPageIndicator
            binding.progressBar = progressBar
            binding.secondFishEye = secondFishEye
            binding.secondFishEyeCardView = secondFishEyeCardView
            binding.secondPdfPageIndicator = secondPdfPageIndicator
            binding.toolbar = toolbar
            viewBinding = binding

            // The personalize buttons are bound from the same root; toggleViewsWithTopAndBottomBar
            // exits early while this is null.
            personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(root)

            return root
        }
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before viewBinding is cleared, because getArticlesRecycler reads the binding.
        // It removes the scroll listener added in onViewCreated.
        getArticlesRecycler()?.clearOnScrollListeners()
        viewBinding = null
    }

    override fun onPause() {
        super.onPause()

        // isRemoving is true only when the fragment is actually being removed, not on a
        // configuration change. Landscape-only sessions then put the activity back into landscape.
        if (isRemoving) {
            if (readerSession?.readerSettings?.isLandscapeOnly == true) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        scrollHolder?.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewMarginUtils.applyInsets(view, ReaderUpdateHandler(this, 0))

        val context = requireContext()
        val preferences = ReaderPreferences.of(context)

        // With no reader session, none of the view model, listeners or observers are set up.
        readerSession?.let { session ->
            val factory = PersonalizeViewModelFactory(session, article, articles, preferences)
            val viewModel =
                ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[ReaderViewState::class.java]
            this.viewModel = viewModel
            // Only a fresh fragment starts at initialPosition. After a rotation savedInstanceState
            // is non-null, so the retained view model keeps its current position.
            if (savedInstanceState == null) viewModel.position = initialPosition

            viewModel.onConfigChanged(requireContext().resources.configuration)
            viewModel.errorEvent?.observe(viewLifecycleOwner, SwitchingDelegate(0, ArticleUiUpdater(this, 6)))

            assetsRepository = session.assetsRepository
            hostListener =
                parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?

            setupArticlesRecycler()
            // setupButtonListeners and setupToolbar read viewBinding, so they must run after onCreateView has bound the views.
            setupButtonListeners()
            setupToolbar()
            bindViewState()

            // The display-mode observer, the counter and the scroll listener are set up only when
            // both the binding and the article list are non-null.
            viewBinding?.let { binding ->
                viewModel.let { articlesModel ->
                    articlesModel.articles?.let { articleList ->
                        articlesModel.displayMode.observe(
                            viewLifecycleOwner,
                            SwitchingDelegate(3, ReaderUpdateHandler(this, 3))
                        )
                        (binding.toolbar as OrToolbarBinding).searchResultCounter.setCounterText(
                            articleList.indexOf(articlesModel.selectedArticle),
                            articleList.size
                        )

                        // This listener is removed in onDestroyView through
                        // clearOnScrollListeners.
                        getArticlesRecycler()?.addOnScrollListener(
                            ArticlesScrollListener(
                                this@ArticlesFragment,
                                articleList,
                                1
                            )
                        )
                    }
                }
            }

            // asLiveData ties collection of these flows to viewLifecycleOwner, so they are
            // observed only while the view lifecycle is active.
            viewModel.eventFlow?.asLiveData()
                ?.observe(viewLifecycleOwner, SwitchingDelegate(0, ArticleUiUpdater(this, 7)))

            viewModel.events?.asLiveData()
                ?.observe(viewLifecycleOwner, SwitchingDelegate(3, ReaderUpdateHandler(this, 1)))

            viewModel.statusLiveData
                ?.observe(viewLifecycleOwner, SwitchingDelegate(3, ReaderUpdateHandler(this, 2)))

            // Loading starts only after every observer above has been registered.
            viewModel.startLoading()

            // Passing false sets both cards to full opacity, so they start out shown.
            toggleViewsWithTopAndBottomBar(false)
        }
    }

    /**
     * When top is true both cards fade to alpha 0, and when false they return to 1. Each card
     * slides from the height of the personalize bottom buttons to minus the expanded audio player
     * height. For example, with 120px buttons and a 200px player on screen it goes from 120 to
     * -200, and without the player from 120 to 0.
     */
    override fun toggleViewsWithTopAndBottomBar(top: Boolean) {
        viewBinding?.run {
            val secondCard = secondFishEyeCardView as CardView
            val mainCard = mainFishEyeCardView as CardView
            // This return exits the whole method, since run is inline, so nothing moves until the
            // personalize buttons are bound.
            val buttonsBinding = personalizeBinding ?: return

            val mainTranslation = buttonsBinding.personalizeBottomButtons.height.toFloat()
            val mainActivity = requireActivity()
            val mainAudioHeight =
                if (mainActivity is ORAudioPlayerInteractor && mainActivity.isAudioPlayerDisplayed()) {
                    mainActivity.audioPlayerExpandedHeight()
                } else {
                    0
                }
            mainCard.translateToBottom(top, fromYTranslation = mainTranslation, toYTranslationOnVisible = -mainAudioHeight.toFloat())

            val secondTranslation = buttonsBinding.personalizeBottomButtons.height.toFloat()
            val secondActivity = requireActivity()
            val secondAudioHeight =
                if (secondActivity is ORAudioPlayerInteractor && secondActivity.isAudioPlayerDisplayed()) {
                    secondActivity.audioPlayerExpandedHeight()
                } else {
                    0
                }
            secondCard.translateToBottom(top, fromYTranslation = secondTranslation, toYTranslationOnVisible = -secondAudioHeight.toFloat())

            mainCard.animate()
                .alpha(if (top) 0f else 1f)
                .start()
            secondCard.animate()
                .alpha(if (top) 0f else 1f)
                .start()
        }
    }
}
