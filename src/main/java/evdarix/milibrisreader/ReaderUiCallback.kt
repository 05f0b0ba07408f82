/*
 * One class serves as every observer callback that ReaderFragment registers, and invoke dispatches
 * on caseIndex to the branch for that payload. The branch for a loaded product configures the
 * toolbar, pages list, mini-summary and bottom sheet, and when the product has articles it
 * registers further instances for cases 3 and 4 plus a scroll callback. Every branch reads and
 * writes the fragment's own state, such as binding, viewModel, bottomSheetBehavior and the
 * printing, paused and fallbackShown flags, so the order of writes matters across callbacks. View
 * work is skipped whenever the fragment has no binding.
 */
package evdarix.milibrisreader

import android.print.PrintAttributes
import android.print.PrintManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.feature.base.view.OrFallbackView
import com.evdarix.onereader.utils.animateAlpha
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.setProgressWithAnimation
import com.evdarix.onereader.utils.show

import fr.fentefen.lefigarov3.R

import java.util.Timer

/**
 * Observer callbacks of [ReaderFragment], selected by [caseIndex]:
 * 0 page changed, 1 print state, 2 product state, 3 articles state,
 * 4 article count, any other value a reader error.
 */
class ReaderUiCallback(val fragment: ReaderFragment, val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Holds a single daemon Timer shared by every instance, so delayed scroll tasks from all page
     * changes queue on one background thread that does not keep the process alive.
     */
    private companion object {
        private val scrollTimer = Timer(true)
    }
    /**
     * Casts p1 to the type that the selected case expects, so pairing a caseIndex with the wrong
     * payload fails with ClassCastException; every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val page = p1 as Int?
                val binding = fragment.binding
                val orientationRunnable = fragment.orientationRunnable
                val mainHandler = fragment.mainHandler
                // Only this view work is guarded; nothing in the page-change case runs without a
                // binding.
                if (binding != null) {
                    // Every page change resets printing to false.
                    fragment.printing = false
                    // Reads the flow's current value directly; a missing viewModel or a null value
                    // counts as 0, and this case only shows the count views, never hides them.
                    val articleCount = (fragment.viewModel?.articleCountFlow?.value as Int?) ?: 0
                    if (articleCount > 0) {
                        fragment.binding?.let { (it.articlesCountText as TextView).show() }
                        fragment.binding?.let { (it.articlesCountIcon as AppCompatImageView).show() }
                    }
                    val pageIndex = fragment.viewModel?.getDisplayIndex() ?: 0
                    // The display index is captured now and handed to the task, which the shared
                    // timer runs 100 ms later.
                    scrollTimer.schedule(ScrollDelayTask(fragment, pageIndex), 100L)
                    val readingProgress = (binding.toolbar as OrToolbarBinding).readingProgress
                    // Falls back to 0 when there is no viewModel.
                    readingProgress.setProgressWithAnimation(fragment.viewModel?.currentPageNumber ?: 0)
                    // indexOfPage(null) is taken as the adapter's current position. The
                    // mini-summary only moves when the new page maps to a different row.
                    val summaryPosition = fragment.getMiniSummaryAdapter()?.indexOfPage(page)
                    val currentSummaryPosition = fragment.getMiniSummaryAdapter()?.indexOfPage(null)
                    // If page 7 maps to row 3 while the adapter's current row is 2, the summary
                    // moves; if pages 6 and 7 both map to row 3, turning between them changes
                    // nothing here.
                    if (summaryPosition != currentSummaryPosition) {
                        (binding.summaryHelpText as TextView).animateAlpha(0.0f)
                        // Removing the runnable before posting it keeps at most one pending, so
                        // each qualifying page change restarts the debounceMillis delay from zero.
                        mainHandler.removeCallbacks(orientationRunnable)
                        fragment.paused = false
                        mainHandler.postDelayed(orientationRunnable, fragment.debounceMillis)
                        // Reached only when the rows differ; page must be non-null here because of
                        // the !! cast.
                        fragment.getMiniSummaryAdapter()?.setCurrentPage(page!!)
                        val miniSummaryList = (binding.flatPlan as PanelBinding).miniSummaryList as RecyclerView
                        // After setCurrentPage, indexOfPage(null) yields the new row, so the
                        // smooth scroll targets the page just selected.
                        miniSummaryList.smoothScrollToPosition(fragment.getMiniSummaryAdapter()?.indexOfPage(null) ?: 0)
                    }
                }
                return Unit
            }
            1 -> {
                val state = p1 as PrintState
                // PrintReady opens the system print flow, DONE and ABORTED both only refresh the
                // print button, and any other state is ignored.
                when (state) {
                    is PrintReady -> {
                        val bitmap = state.bitmap
                        val portrait = state.portrait
                        // "print" is the value of Context.PRINT_SERVICE.
                        val printManager = fragment.requireActivity().getSystemService("print") as PrintManager
                        val context = fragment.requireContext()
                        // Landscape maps to 2 and portrait to 1; the value is passed through
                        // unchanged to BitmapPrintAdapter.
                        val printMode = if (!portrait) 2 else 1
                        val printAdapter = BitmapPrintAdapter(context, bitmap, printMode)
                        // Starts a job named "My Bitmap" with default attributes from an empty
                        // builder.
                        printManager.print(
                            "My Bitmap",
                            printAdapter,
                            PrintAttributes.Builder().build()
                        )
                    }
                    PrintOutcome.DONE -> fragment.updatePrintButton()
                    PrintOutcome.ABORTED -> fragment.updatePrintButton()
                }
                return Unit
            }
            2 -> {
                // The adapter is read through .value at each use below, so every call on it is
                // skipped while it is null.
                val pagesAdapter = fragment.pagesAdapter
                val state = p1 as ProductState
                when (state) {
                    is ProductLoaded -> {
                        val product = state.product
                        // The bottom-sheet listener is captured so that it can be removed and then
                        // re-added further down.
                        val sheetCallback = fragment.layoutListener
                        val viewModel = fragment.viewModel
                        // This is null whenever viewModel is null, which later disables the title
                        // and logo setup.
                        val readerSettings = viewModel?.session?.readerSettings
                        val binding = fragment.binding
                        // Only the view setup depends on the binding; the tutorial check and the
                        // coroutine launch further down run either way.
                        if (binding != null) {
                            val toolbar = binding.toolbar as OrToolbarBinding
                            (binding.fallbackView as OrFallbackView).hide()
                            val hasArticles = product.hasArticles
                            val binding2 = fragment.binding
                            if (binding2 != null) {
                                val summaryHelpText = binding2.summaryHelpText as TextView
                                val flatPlan = binding2.flatPlan as PanelBinding
                                val toolbar2 = binding2.toolbar as OrToolbarBinding
                                // The summary arrow follows the setting, and the search entry is
                                // enabled only when the product has articles and a search provider
                                // exists.
                                val showSummaryArrow = fragment.readerSession?.readerSettings?.isSummaryEnabled == true
                                ToolbarBinder.bind(toolbar2, showSummaryArrow, hasArticles && fragment.readerSession?.searchProvider != null)
                                if (hasArticles) {
                                    (flatPlan.articlesList as RecyclerView).show()
                                    (flatPlan.emptyGroup as Group).hide()
                                    val viewModel2 = fragment.viewModel
                                    if (viewModel2 != null) {
                                        val articlesState = viewModel2.articlesState
                                        val callback = ReaderUiCallback(fragment, 3)
                                        // Removing earlier observers first keeps repeated
                                        // ProductLoaded states from stacking several article
                                        // observers on the view lifecycle.
                                        articlesState.removeObservers(fragment.viewLifecycleOwner)
                                        articlesState.observe(fragment.viewLifecycleOwner, ObserverWrapper(5, callback))
                                    }
                                    val viewModel3 = fragment.viewModel
                                    if (viewModel3 != null) {
                                        // Each article index emitted by the flow is forwarded to
                                        // the fragment's smoothScrollSummary(Int) through the
                                        // function adapter.
                                        val summaryPosition = FlowLiveData.asLiveData(viewModel3.articleIndexFlow)
                                        val scrollSummary = ReaderFunctionAdapter(
                                            1, fragment, ReaderFragment::class.java, "smoothScrollSummary",
                                            "smoothScrollSummary(I)V", 0, 12
                                        )
                                        summaryPosition.observe(fragment.viewLifecycleOwner, ObserverWrapper(5, scrollSummary))
                                    }
                                    val viewModel4 = fragment.viewModel
                                    if (viewModel4 != null) {
                                        // Article count changes are routed to case 4 of this
                                        // class.
                                        val articleCount = FlowLiveData.asLiveData(viewModel4.articleCountFlow)
                                        val callback = ReaderUiCallback(fragment, 4)
                                        articleCount.observe(fragment.viewLifecycleOwner, ObserverWrapper(5, callback))
                                    }
                                } else {
                                    // Without articles the sheet may be hidden but cannot be
                                    // dragged open.
                                    fragment.bottomSheetBehavior?.isHideable = true
                                    fragment.bottomSheetBehavior?.isDraggable = false
                                    val viewModel2 = fragment.viewModel
                                    // The help text is shown only on the first load that finds
                                    // summaryHelpShown false; the flag is then set, so later loads
                                    // hide it.
                                    if (viewModel2 != null && !viewModel2.summaryHelpShown) {
                                        summaryHelpText.show()
                                        fragment.viewModel?.summaryHelpShown = true
                                    } else {
                                        summaryHelpText.hide()
                                    }
                                    (binding2.articlesCountIcon as AppCompatImageView).hide()
                                    (binding2.articlesCountText as TextView).hide()
                                    (flatPlan.arrowImage as ImageView).hide()
                                }
                            }
                            // The title and logo are set only when both the settings and the
                            // viewModel exist.
                            if (readerSettings != null && viewModel != null) {
                                val displayMode = viewModel.displayMode
                                toolbar.title.text = product.title
                                toolbar.subtitle.text = product.subtitle ?: ""
                                // All three display modes resolve to the same logo; because the
                                // when is used as an expression it must cover every DisplayMode,
                                // so adding a mode requires a new branch.
                                val logo = when (displayMode) {
                                    DisplayMode.AUTO -> readerSettings.logo
                                    DisplayMode.LIGHT -> readerSettings.logo
                                    DisplayMode.DARK -> readerSettings.logo
                                }
                                // A logo resource from the settings replaces the title text
                                // entirely.
                                if (logo != null) {
                                    toolbar.logoImage.setImageResource(logo)
                                    toolbar.logoImage.show()
                                    toolbar.title.hide()
                                } else {
                                    // An empty URL counts as no logo. Glide's into returns a
                                    // non-null target, so the logo view is hidden only when there
                                    // is no URL, and unlike the resource branch the title stays
                                    // visible.
                                    val logoUrl = product.logoImage?.takeUnless { it.length <= 0 }
                                    val target = if (logoUrl != null) {
                                        Glide.with(toolbar.root.context).load(logoUrl)
                                            .listener(LogoLoadListener(toolbar, 1)).into(toolbar.logoImage)
                                    } else null
                                    if (target == null) {
                                        toolbar.logoImage.hide()
                                    }
                                }
                            }
                            val readingProgress = toolbar.readingProgress
                            readingProgress.show()
                            val rightToLeft = PageDirection.RIGHT_TO_LEFT
                            // The bar is mirrored for right-to-left products, and max is the page
                            // count, so with 40 pages and current page 10 the bar sits at 10 of
                            // 40.
                            readingProgress.rotation = if (product.direction == rightToLeft) 180.0f else 0.0f
                            readingProgress.max = product.pages.size
                            // Both layout managers are reversed together so that the pages list
                            // and the flat plan run in the same direction as the product.
                            fragment.getPagesLayoutManager()?.reverseLayout = product.direction == rightToLeft
                            fragment.flatPlanLayoutManager.reverseLayout = product.direction == rightToLeft
                            // Pages are not prefetched ahead of scrolling, and their child views
                            // are recycled when the RecyclerView detaches.
                            fragment.getPagesLayoutManager()?.setItemPrefetchEnabled(false)
                            fragment.getPagesLayoutManager()?.recycleChildrenOnDetach = true
                            pagesAdapter.value?.doublePages = viewModel != null && viewModel.doublePageMode
                            pagesAdapter.value?.direction = product.direction
                            // Without a viewModel long press is off; for a product result without
                            // articles it is on; otherwise the reader setting decides. This reads
                            // viewModel.productResult, not the product carried by this state.
                            pagesAdapter.value?.longPressEnabled = if (viewModel != null) {
                                if (viewModel.productResult.hasArticles) {
                                    viewModel.session.readerSettings.shouldEnableLongPressOnArticles
                                } else true
                            } else false
                            // Every page is wrapped in a PageItem that carries the same
                            // double-page flag as the adapter.
                            pagesAdapter.value?.submitItems(
                                product.pages.map { page -> PageItem(page, viewModel != null && viewModel.doublePageMode) }
                            )
                            val pageFeedbackImage = binding.pageFeedbackImage as AppCompatImageView
                            // The fade runs from opaque to transparent over 300 ms, and fillAfter
                            // keeps the feedback image transparent once it ends.
                            val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
                                duration = 300L
                                fillAfter = true
                                start()
                            }
                            pageFeedbackImage.animation = fadeOut
                            // The mini-summary's current page and the progress bar are synced to
                            // the same page number, and the direction is set before the pages are
                            // submitted.
                            fragment.getMiniSummaryAdapter()?.setCurrentPage(viewModel?.currentPageNumber ?: 0)
                            readingProgress.setProgressWithAnimation(viewModel?.currentPageNumber ?: 0)
                            fragment.getMiniSummaryAdapter()?.pageDirection = product.direction
                            fragment.getMiniSummaryAdapter()?.submitItems(product.pages)
                            val miniSummaryList = (binding.flatPlan as PanelBinding).miniSummaryList as RecyclerView
                            // Jumps without animation to the current row, unlike the smooth scroll
                            // used on page changes.
                            miniSummaryList.scrollToPosition(fragment.getMiniSummaryAdapter()?.indexOfPage(null) ?: 0)
                            // Removing the listener before adding it again keeps it registered
                            // once across repeated loads; a null listener is only removed, never
                            // added.
                            fragment.bottomSheetBehavior?.removeBottomSheetCallback(sheetCallback)
                            fragment.bottomSheetBehavior?.isHideable = false
                            // An almost-zero ratio collapses the half-expanded state on small screens
                            fragment.bottomSheetBehavior?.setHalfExpandedRatio(
                                if (!ContextUtils.isLargeScreen(fragment.requireContext()) && viewModel != null && viewModel.compactSummary) 1.0E-5f else 0.5f
                            )
                            sheetCallback?.let { fragment.bottomSheetBehavior?.addBottomSheetCallback(it) }
                            (binding.pagesRecyclerView as RecyclerView).scrollToPosition(viewModel?.getDisplayIndex() ?: 0)
                        }
                        val readerSession = fragment.readerSession
                        if (readerSession != null) {
                            val settings = readerSession.readerSettings
                            // A tutorial opens only if the settings allow it, the listener accepts
                            // it, no fallback has been shown yet, and the TUTORIAL_DISPLAYED
                            // preference is still false.
                            if (settings != null && settings.showReaderTutorials) {
                                val readerSession2 = fragment.readerSession
                                if (readerSession2 != null) {
                                    val listener = readerSession2.readerListener
                                    if (listener != null && listener.canOpenTutorials() && !fragment.fallbackShown) {
                                        val preferences = ContextUtils.prefs(fragment.requireContext())
                                        val tutorialDisplayed = preferences.getBoolean(SharedPrefKeys.TUTORIAL_DISPLAYED.key, false)
                                        if (!tutorialDisplayed) {
                                            // The flag is set before the transaction so that a
                                            // later ProductLoaded state cannot add a second
                                            // tutorial.
                                            fragment.fallbackShown = true
                                            val fragmentManager = fragment.parentFragmentManager
                                            val transaction = AnalyticsParams.beginTransaction(fragmentManager)
                                            transaction.add(
                                                R.id.oneReaderContainer,
                                                ReaderTutorialFragment(),
                                                ReaderTutorialFragment::class.java.name)
                                            transaction.addToBackStack(ReaderTutorialFragment::class.java.name)
                                            // Committing with state loss lets the tutorial be
                                            // added even after the fragment's state has been
                                            // saved, but the transaction may then be lost on
                                            // restore.
                                            transaction.commitAllowingStateLoss()
                                        }
                                    }
                                }
                            }
                        }
                        // Because fallbackShown was set above, opening a tutorial in this same
                        // call prevents the coroutine from launching; a pending refresh prevents
                        // it too.
                        if (!fragment.fallbackShown && !fragment.pendingRefresh) {
                            CoroutineLauncher.launchWithContext(
                                ReportNode.scopeOf(fragment),
                                null,
                                null,
                                TutorialCheckCoroutine(fragment, null, 19), 3
                            )
                        }
                    }
                    is ProductFailed -> fragment.showError(state.error, ReaderFragmentAction(fragment, 3))
                    // A product that is not loaded yet leaves the screen unchanged.
                    ProductNotLoaded -> Unit
                }
                return Unit
            }
            3 -> {
                val articlesAdapter = fragment.articlesAdapter
                val state = p1 as ArticlesState
                val binding = fragment.binding
                // Without a binding, neither the loading state nor the loaded state touches the
                // list.
                if (binding != null) {
                    val articlesList = (binding.flatPlan as PanelBinding).articlesList as RecyclerView
                    when (state) {
                        is ArticlesLoading -> {
                            // Placeholder rows while the articles load
                            articlesAdapter.value?.submitItems(arrayOfNulls<IArticle>(30).toList())
                            // Layout stays suppressed until the loaded state arrives, so the
                            // placeholder list does not relayout during loading.
                            articlesList.suppressLayout(true)
                        }
                        is ArticlesLoaded -> {
                            // Layout is unsuppressed before the new list is submitted, so the real
                            // rows can be laid out.
                            articlesList.suppressLayout(false)
                            val articles = state.articles
                            // An empty article list hides the same views as a product without
                            // articles, and it also disables search by passing false.
                            if (articles.isEmpty()) {
                                val binding2 = fragment.binding
                                if (binding2 != null) {
                                    fragment.bottomSheetBehavior?.isHideable = true
                                    fragment.bottomSheetBehavior?.isDraggable = false
                                    (binding2.summaryHelpText as TextView).hide()
                                    (binding2.articlesCountIcon as AppCompatImageView).hide()
                                    (binding2.articlesCountText as TextView).hide()
                                    ((binding2.flatPlan as PanelBinding).arrowImage as ImageView).hide()
                                    val toolbar = binding2.toolbar as OrToolbarBinding
                                    val showSummaryArrow = fragment.readerSession?.readerSettings?.isSummaryEnabled == true
                                    ToolbarBinder.bind(toolbar, showSummaryArrow, false)
                                }
                            } else {
                                val adapter = articlesAdapter.value
                                if (adapter != null) {
                                    // Advertisements are dropped, and ReaderScrollTask is passed
                                    // to the differ as its commit callback.
                                    val editorialArticles = articles.filter { !it.isAdvertisement }
                                    adapter.differ.submitList(editorialArticles, ReaderScrollTask(fragment, 0))
                                }
                                val viewModel = fragment.viewModel
                                if (viewModel != null) {
                                    // Each non-empty load registers a count observer that routes
                                    // to case 4.
                                    val articleCount = FlowLiveData.asLiveData(viewModel.articleCountFlow)
                                    val callback = ReaderUiCallback(fragment, 4)
                                    articleCount.observe(fragment.viewLifecycleOwner, ObserverWrapper(5, callback))
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val count = p1 as Int?
                val binding = fragment.binding
                if (binding != null) {
                    val countIcon = binding.articlesCountIcon as AppCompatImageView
                    val countText = binding.articlesCountText as TextView
                    // A count of 1 uses the singular string and 3 uses the plural one, with the
                    // number formatted into the string in both cases.
                    if (count != 0) {
                        countText.text = fragment.requireContext().getString(
                            if (count!! > 1) R.string.or_articles_plural else R.string.or_article_singular,
                            count
                        )
                        countText.show()
                        countIcon.show()
                        val behavior = fragment.bottomSheetBehavior
                        // The count text fades in only while the bottom sheet is in state 2, 5 or
                        // 4.
                        if (behavior != null && (behavior.state == 2 || behavior.state == 5 || behavior.state == 4)) {
                            countText.animateAlpha(1.0f)
                        }
                        val behavior2 = fragment.bottomSheetBehavior
                        // Because && binds tighter than ||, the icon fades in when the sheet is in
                        // state 5, or when the flat plan container's visibility is anything other
                        // than 0 (View.VISIBLE).
                        if (behavior2 != null && behavior2.state == 5
                            || ((binding.flatPlan as PanelBinding).container as ConstraintLayout).visibility != 0
                        ) {
                            countIcon.animateAlpha(1.0f)
                        }
                    } else {
                        // A count of zero hides both the icon and the text.
                        countText.hide()
                        countIcon.hide()
                    }
                }
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 4 lands here with a ReaderError payload.
                val error = p1 as ReaderError?
                val context = fragment.context
                if (context != null) {
                    // The toast uses the application context, and it is shown only when the
                    // fragment is attached, the error has a message resource, and the resolved
                    // message is not blank.
                    val applicationContext = context.applicationContext
                    if (applicationContext != null && error != null) {
                        val messageStringRes = error.messageStringRes
                        if (messageStringRes != null) {
                            applicationContext.getString(messageStringRes)
                                ?.takeUnless { it.isBlank() }
                                ?.let { message -> Toast.makeText(applicationContext, message, 0).show() }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
