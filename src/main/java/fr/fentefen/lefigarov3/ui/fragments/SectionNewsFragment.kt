/*
 * Shows up to five news articles of one category as cards. Each onStart reloads the articles from
 * ArticleDirectDatabase into items, sets a counted title, hides every card slot, then fills slots
 * in list order through proceedWithArticle. proceedWithArticle binds the title, image, media icon,
 * age badge and read marker, and sets a click handler that picks which activity to open from the
 * article type. The handler and getArticlesToOpen read the categoryId and items kept by the
 * fragment, and onDestroyView closes the category's news through ArticleDatabaseService.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.ArticleDatabaseService
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.concurrent.TimeUnit

class SectionNewsFragment : BaseFragment() {
    /**
     * Defaults to 0 when no value is restored; used to load the articles, to close the news on
     * destroy and as a parameter of the article screen.
     */
    private var categoryId = 0L
    /**
     * Rebuilt on each onStart; click handlers read it later, so the id list they pass covers every
     * loaded article, including those beyond the five shown cards.
     */
    private var items = ArrayList<ArticleBase>()

    override fun populateArguments(savedInstanceState: Bundle?) {
        // Delegates to restoreState with the same bundle.
        restoreState(savedInstanceState)
    }

    /**
     * Restores State
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle gives 0L, and Bundle.getLong also returns 0 when the key is absent.
        categoryId = savedInstanceState?.getLong("category_id") ?: 0L
    }

    /**
     * Saves fragment state
     *
     * @param outState outstate
     */
    override fun saveState(outState: Bundle?) {
        // A null bundle is ignored, so nothing is saved.
        if (outState == null) {
            return
        }

        outState.putLong("category_id", categoryId)
    }

    /**
     * Handles dimensions
     */
    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    /**
     * If either argument is null the card keeps its current content and has no new click handler.
     */
    private fun proceedWithArticle(newsCard: View?, article: ArticleBase?) {
        if (newsCard == null || article == null) {
            return
        }

        val titleView = newsCard.findViewById<TextView>(R.id.title)
        // The title is parsed as HTML, with the premium marker appended only when isPremium is
        // true.
        titleView.text = Html.fromHtml("${article.title}${(if (article.isPremium) CommonsBase.CHAR_FENBELIX_PREMIUM else "")}")

        // Image and media handling applies only to card layouts that contain an image view.
        if (newsCard.findViewById<View>(R.id.image) != null) {
            if (article.image != null && !TextUtils.isEmpty(article.image?.url)) {
                newsCard.findViewById<View>(R.id.image)?.visibility = View.VISIBLE

                // The source URL is rebuilt at the card image size given in dimension resources.
                val imageUrl = article.image?.url?.let { imageUrl ->
                    UtilsBase.buildImageUrl(imageUrl, resources.getDimensionPixelSize(R.dimen.new_card_image_width), resources.getDimensionPixelSize(R.dimen.new_card_image_height),
                        false,
                        false)
                }

                val imageView = newsCard.findViewById<ImageView>(R.id.image)
                UtilsBase.setImage(imageView, imageUrl, true)

                if (newsCard.findViewById<View?>(R.id.media) != null) {
                    // transparent_image means the article has no media icon, so the icon view is
                    // hidden.
                    if (article.hpIcon != R.drawable.transparent_image) {
                        newsCard.findViewById<ImageView>(R.id.media).setImageResource(article.hpIcon)
                        newsCard.findViewById<View>(R.id.media)?.visibility = View.VISIBLE
                    } else {
                        newsCard.findViewById<View>(R.id.media)?.visibility = View.GONE
                    }
                }
            } else {
                newsCard.findViewById<View>(R.id.image)?.visibility = View.GONE
                if (newsCard.findViewById<View?>(R.id.media) != null) {
                    newsCard.findViewById<View>(R.id.media)?.visibility = View.GONE
                }
            }
        }

        if (newsCard.findViewById<View?>(R.id.hot) != null) {
            // The badge is hidden first so that it stays hidden unless the age check below shows
            // it.
            newsCard.findViewById<View>(R.id.hot)?.visibility = View.GONE
            if (newsCard.findViewById<View?>(R.id.hot) != null) {

                val currentDate = System.currentTimeMillis()
                // A creation time in the future gives a negative difference, which falls outside
                // the range below and leaves the badge hidden.
                val diff = currentDate - article.createdTimestamp
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)

                // Articles younger than two hours get a "hot" badge
                if (minutes in 0..119) {
                    newsCard.findViewById<View>(R.id.hot)?.visibility = View.VISIBLE

                    // For example, 45 minutes shows the timed text with 45; 90 minutes shows the
                    // plain hot text; 120 minutes or more shows no badge.
                    if (minutes < 60) {
                        val hotBadge = newsCard.findViewById<TextView>(R.id.hot)
                        hotBadge.text = getString(R.string.section_super_hot_time, minutes)
                    } else {
                        val hotBadge = newsCard.findViewById<TextView>(R.id.hot)
                        hotBadge.text = getString(R.string.section_hot_time)
                    }

                }
            }
        }

        // The read frame is shown only for articles marked as read.
        newsCard.findViewById<View>(R.id.read_frame).visibility = if (article.isRead) View.VISIBLE else View.GONE

        newsCard.findViewById<View>(R.id.clickable)?.setOnClickListener {
            // Clicks do nothing when the fragment is detached or the application does not
            // implement LeFenbelixApplicationInterface.
            if (activity != null && requireActivity().application is LeFenbelixApplicationInterface) {
                when (article.type) {
                    ArticleType.STORY -> {
                        // Stories open activity code 10 with their URL and title.
                        val stringMap: MutableMap<String, Any?> = HashMap()
                        stringMap["gazette_url"] = article.url
                        stringMap["gazette_title"] = article.title
                        (requireActivity().application as LeFenbelixApplicationInterface).openActivity(
                            activity, 10, stringMap)
                    }
                    ArticleType.LIVE -> {
                        val stringMap: MutableMap<String, Any?> = HashMap()
                        // Live events open activity code 3 with the URL plus fixed query
                        // parameters appended.
                        stringMap["url"] = "${article.url}?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3"
                        stringMap["type"] = "liveEvent"
                        (requireActivity().application as LeFenbelixApplicationInterface).openActivity(
                            activity, 3, stringMap)
                    }
                    else -> {
                        val stringMap: MutableMap<String, Any?> = HashMap()
                        stringMap["article_base"] = article
                        // Stat 20005 is recorded with the article before the article screen is
                        // opened.
                        StatsManager.handleStat(activity, 20005, stringMap)

                        val stringParams: MutableMap<String, Any?> = HashMap()
                        stringParams["category_id"] = categoryId
                        stringParams["article_id"] = article.id
                        // The screen receives every loaded id, the selected id and the category;
                        // article_from is always 0 here.
                        stringParams["articles"] = getArticlesToOpen()
                        stringParams["article_from"] = 0
                        (requireActivity().applicationContext as LeFenbelixApplicationInterface).openActivity(
                            context, 4, stringParams)
                    }
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // Cards are filled only when the view exists; handleDimensions still runs either way.
        if (view != null) {
            items.clear()
            items.addAll(ArticleDirectDatabase.getNewsArticles(context, categoryId))
            requireView().findViewById<TextView>(R.id.main_title).text = resources.getQuantityString(R.plurals.news_card_title, items.size, items.size)

            // All slots are hidden first, so with three articles slots four and five stay hidden.
            for (newsCardId in NEWS_ARTICLES) {
                requireView().findViewById<View>(newsCardId).visibility = View.GONE
            }

            var position = 0
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                // position is 1-based and maps to NEWS_ARTICLES[position - 1]; articles after the
                // fifth are skipped but still counted in the title.
                position++

                val newArticle = iterator.next()
                if (newArticle != null && position <= NEWS_ARTICLES.size) {
                    requireView().findViewById<View>(NEWS_ARTICLES[position - 1]).visibility = View.VISIBLE

                    proceedWithArticle(requireView().findViewById(NEWS_ARTICLES[position - 1]), newArticle)
                }
            }

        }
        handleDimensions()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_new_article_news, container, false)

        view.findViewById<View>(R.id.news_close).setOnClickListener {
            activity?.onBackPressed()
        }

        // The first card never shows its separator.
        view.findViewById<View>(NEWS_ARTICLES[0]).findViewById<View>(R.id.separator).visibility = View.GONE

        // The top bar takes the system-bar top inset and the main layout the bottom inset; the
        // insets are returned unchanged for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, insets ->
            val systemBars: androidx.core.graphics.Insets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0)
            view.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, systemBars.bottom)

            insets
        }

        return view
    }

    override fun onDestroyView() {
        // The category's news is closed before the base class tears the view down.
        ArticleDatabaseService.closeNews(requireActivity(), categoryId)
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins are recomputed because tablet margins can change with the configuration.
        handleDimensions()
    }

    /**
     * Returns the ids of all loaded articles in list order.
     */
    private fun getArticlesToOpen(): Array<String> {
        val articles = ArrayList<String>()

        for (item in items) {
            articles.add(item.id)
        }

        return articles.toTypedArray()
    }

    companion object {
        /**
         * The category is stored under the same "category_id" key that saveState and restoreState
         * use.
         */
        fun newInstance(categoryId: Long): SectionNewsFragment {
            val newsFragment = SectionNewsFragment()

            val arguments = Bundle()
            arguments.putLong("category_id", categoryId)
            newsFragment.arguments = arguments

            return newsFragment
        }

        /**
         * The five card slots, in display order; their count limits how many articles are shown.
         */
        private val NEWS_ARTICLES = intArrayOf(
            R.id.article_1,
            R.id.article_2,
            R.id.article_3,
            R.id.article_4,
            R.id.article_5,)
    }
}
