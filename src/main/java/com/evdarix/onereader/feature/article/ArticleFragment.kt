/*
 * Shows a native article as a vertical RecyclerView list. initWithArticle fills the
 * ArticleViewModel with header, caption and content models, applies the display mode and font
 * scale to each of them, and attaches the adapter and a scroll listener. The view model's uiState
 * drives top bar visibility through ReaderActions. Taps either open an image full screen with a
 * shared element transition or report an open-issue request for the current article. Most methods
 * need the view binding, so they only act between onCreateView and onDestroyView.
 */
package com.evdarix.onereader.feature.article

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.ArticleNative
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity
import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.ArticleFragmentBinding
import evdarix.milibrisreader.ArticleAdapter
import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.ArticleViewModel
import evdarix.milibrisreader.CallbackDispatcher
import evdarix.milibrisreader.NativeArticleType

internal class ArticleFragment : Fragment() {

    /**
     * Callbacks to the host. They are set by initWithArticle, and calls are skipped while this is
     * null.
     */
    private var readerActions: ReaderActions? = null
    /**
     * Set in initWithArticle. The open-issue taps read it, so they rely on initWithArticle having
     * run first.
     */
    private lateinit var article: ArticleNative

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it stops the fragment from
     * holding views past their lifecycle.
     */
    private var binding: ArticleFragmentBinding? = null
    private val viewModel: ArticleViewModel by viewModels()
    @JvmField internal val adapter = lazy { ArticleAdapter() }

    interface ReaderActions {
        fun showTopBar()
        fun hideTopBar()
        fun scrolling(dy: Float)
        fun onOpenIssueClicked(article: ArticleNative)
    }

    /**
     * Dispatches on the tapped view's id, and ignores any other id. For image ids, item must be
     * the image URL String, or the cast throws. The tapped view is renamed and mapped to the
     * shared name "oneReaderImageTransition", which the full-screen activity must use for the
     * transition to match.
     */
    private fun onArticleViewClickListener(view: View, item: Any?) {
        when (view.id) {
            R.id.article_image, R.id.prime_image -> {
                val activity = requireActivity()
                val imageView = view as ImageView
                val imageUrl = item as String
                imageView.transitionName = "zoomableImageTransition"
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    imageView,
                    "oneReaderImageTransition",
                )
                val intent = Intent(activity, ZoomableImageFullScreenActivity::class.java)
                intent.putExtra("oneReaderImageUrl", imageUrl)
                activity.startActivity(intent, options.toBundle())
            }
            // All three issue views report the same article.
            R.id.parentConstraint, R.id.openIssue, R.id.issueDescription -> {
                readerActions?.onOpenIssueClicked(article)
            }
        }
    }

    /**
     * Only true shows the bar, so both false and null hide it.
     */
    internal fun toggleNavViewsVisibility(isVisible: Boolean?) {
        if (isVisible == true) {
            readerActions?.showTopBar()
        } else {
            readerActions?.hideTopBar()
        }
    }

    /**
     * Does nothing when the view does not exist yet. updateDisplayMode and updateTextSize run
     * first so that the viewModel already holds the mode and scale the loop below copies into the
     * new models.
     */
    fun initWithArticle(article: ArticleNative, showImages: Boolean, showText: Boolean, displayMode: DisplayMode, fontScale: Float, readerActions: ReaderActions? = null) {
        val binding = binding ?: return

        this.readerActions = readerActions
        this.article = article
        this.updateDisplayMode(displayMode)
        this.updateTextSize(fontScale)

        binding.articlesRecycler.layoutManager = LinearLayoutManager(context)

        viewModel.apply {
            this.showImages = showImages
            this.showText = showText
            this.article = article

            // When there is no DEFAULT image, the header gets a null image and the caption an
            // empty string.
            val imageContent = article.images[ArticleImageType.DEFAULT]?.content
            val headerModel = ArticleNativeHeaderModel(
                type = NativeArticleType.ARTICLE_HEADER,
                isFaceCropEnabled = this.showImages,
                rubric = article.rubric,
                title = article.title,
                subtitle = article.subtitle,
                surtitle = article.surTitle,
                author = article.author,
                readingTime = article.readingTime,
                imageContent = imageContent,
                issueLogo = article.issue?.logoUrl,
            )
            // Header first, then the image caption, then the article contents
            val items = ArrayList<ArticleTextSettings>(article.contents?.let { toModels(it) }.orEmpty())
            items.add(
                0,
                ArticleNativeTextModel(
                    content = imageContent?.caption.orEmpty(),
                    isArticleTextSelectable = this.showText,
                    type = NativeArticleType.ARTICLE_CAPTION,
                ),
            )
            items.add(0, headerModel)
            this.contents = items

            // Each model takes the stored mode and scale, and its alertModelUpdated callback runs
            // if one is set.
            this.contents
                .forEach {
                    it.displayMode = this@apply.displayMode
                    it.textSizeMultiplier = this@apply.fontScale.toDouble()
                    it.alertModelUpdated?.invoke()
                }
            state.set(this.contents)
        }

        binding.articlesRecycler.adapter = adapter.value
        CallbackDispatcher(this, 2).invoke(viewModel.contents)
        // A new listener is added on every call, so a second call leaves two listeners attached.
        binding.articlesRecycler.addOnScrollListener(
            ReaderScrollListener(readerActions),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ArticleFragmentBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }
            .root
    }

    /**
     * Observing with viewLifecycleOwner stops updates when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { isVisible ->
            toggleNavViewsVisibility(isVisible)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Returns 0f when there is no view.
     */
    fun getCurrentScrollOffset(): Float = binding
        ?.articlesRecycler
        ?.computeVerticalScrollOffset()
        ?.toFloat()
        ?: 0f

    /**
     * Smoothly scrolls to position 0, the header. Does nothing without a view.
     */
    fun scrollToTop() {
        binding
            ?.articlesRecycler
            ?.smoothScrollToPosition(0)
    }

    /**
     * Without a view, this returns before the mode is stored in the viewModel. LIGHT picks the
     * light background, and any other mode picks the dark one.
     */
    fun updateDisplayMode(displayMode: DisplayMode) {
        val binding = binding ?: return
        viewModel.apply {
            this.displayMode = displayMode
            this.contents
                .forEach {
                    it.displayMode = displayMode
                    it.alertModelUpdated?.invoke()
                }
            this.state.set(this.contents)
        }
        binding.articlesRecycler.setBackgroundColor(
            requireContext().getColor(
                if (displayMode == DisplayMode.LIGHT) {
                    R.color.or_summary_background_light
                } else {
                    R.color.or_summary_background_dark
                },
            ),
        )
    }

    /**
     * Needs no view, since it touches only the viewModel. For example, a scale of 1.25f is stored
     * as is and passed to each model as 1.25.
     */
    fun updateTextSize(fontScale: Float) {
        viewModel.apply {
            this.fontScale = fontScale
            this.contents
                .forEach {
                    it.textSizeMultiplier = fontScale.toDouble()
                    it.alertModelUpdated?.invoke()
                }
            this.state.set(this.contents)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments. Its content arrives later through
         * initWithArticle.
         */
        internal fun newFragment(): ArticleFragment = ArticleFragment()
    }
}
