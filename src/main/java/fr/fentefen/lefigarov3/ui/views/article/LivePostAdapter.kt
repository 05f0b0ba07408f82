/*
 * Builds and displays the list of posts for a live article, framed by one header card and one
 * footer card. setData flattens the article's posts into items, inserts up to three ad cards,
 * records where each new date starts, and keeps a full copy in allItems. addSummaryPart then fills
 * the header's tabs, reminder and summary of important posts. hideAllPosts and showAllPosts
 * rebuild items from allItems, so setData must run before either. The header and footer are
 * inflated once in init and handed to the fragment. Scrolling goes through the LinearLayoutManager
 * of the RecyclerView captured in onAttachedToRecyclerView.
 */
package fr.fentefen.lefigarov3.ui.views.article

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.fentefen.articledetails.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem
import fr.fentefen.lefigarov3.data.model.graphql.post.Post
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.fragments.ArticleFragment
import fr.fentefen.lefigarov3.utils.AdsUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

class LivePostAdapter(private val articleFragment: ArticleFragment, private val articleBodyBuilder: ArticleBodyBuilder) :
        RecyclerView.Adapter<LivePostAdapter.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; stays null until then, so the scroll methods do nothing and
     * measureBottomView falls back to the screen width.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The cards currently shown. Either every entry of allItems, or only the top and bottom cards
     * while the reminder tab hides the posts.
     */
    private val items = ArrayList<LivePostItem>()
    /**
     * Full card list from the last setData, kept so the tabs can restore the posts without
     * rebuilding them.
     */
    private val allItems = ArrayList<LivePostItem>()

    /**
     * Ids of posts whose formatted date differs from the post before them, or from today's date
     * for the first post. onBindViewHolder shows a date header only on these posts.
     */
    private val dateSeparatorsIds = ArrayList<String>()

    private var article: Article? = null

    /**
     * Replaces all content. The order matters: items and allItems must be complete before
     * addSummaryPart, which may call hideAllPosts. The bottom view is measured after its content
     * is filled, and one notifyDataSetChanged at the end covers every change.
     */
    fun setData(article: Article) {
        this.article = article
        items.clear()
        allItems.clear()
        dateSeparatorsIds.clear()
        // Starts at today's date, so posts dated today get no separator. For dates today, today,
        // yesterday, yesterday, only the third post's id is recorded.
        var previousDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(System.currentTimeMillis())

        val adBlocked = AdsUtils.canBlockAdsForNewUsers(topView?.context, 3)

        article.postsData?.let { postsData ->
            postsData.posts?.let { posts ->
                if (posts.isNotEmpty()) {
                    // An ad card goes before the post at index 5, 10 or 15, but only when ads are
                    // allowed and that slot's block id is non-empty. With 12 posts the list is:
                    // top, posts 0 to 4, ad 0, posts 5 to 9, ad 1, posts 10 and 11, bottom.
                    posts.forEachIndexed { index, post ->
                        if ((index == 5
                                    || index == 10
                                    || index == 15)
                                && AdsUtils.canShowAds()
                                && article.canDisplayAds()
                                && !adBlocked) {

                            if (index == 5 && !TextUtils.isEmpty(articleBodyBuilder.getmBlockPageId())) {
                                // For ad cards, the third argument is the slot (0, 1 or 2), not a
                                // post index. onBindViewHolder uses it to pick the block id and
                                // layout.
                                items.add(LivePostItem(CARD_TYPE_AD, null, 0))
                            }
                            if (index == 10 && !TextUtils.isEmpty(articleBodyBuilder.getmBlockPage2Id())) {
                                items.add(LivePostItem(CARD_TYPE_AD, null, 1))
                            }
                            if (index == 15 && !TextUtils.isEmpty(articleBodyBuilder.getmBlockPage3Id())) {
                                items.add(LivePostItem(CARD_TYPE_AD, null, 2))
                            }
                        }

                        // For post cards, index is the post's position in the article's list, so 0
                        // marks the first post.
                        items.add(LivePostItem(CARD_TYPE_POST, post, index))
                        //we reuse the date format to check for date change
                        val nextDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(post.timestamp)
                        if (nextDate != previousDate) {
                            dateSeparatorsIds.add(post.id)
                            previousDate = nextDate
                        }
                    }
                }
            }
        }

        items.add(LivePostItem(CARD_TYPE_BOTTOM, null, 0))
        // The top card is inserted last at position 0, which shifts every post one position down.
        // Position 1 is therefore always the first post when posts exist.
        items.add(0, LivePostItem(CARD_TYPE_TOP, null, 0))

        allItems.addAll(items)

        articleFragment.proceedWithTopPartOfArticle(topView, bottomView)
        articleFragment.proceedWithBottomPartOfArticle(bottomView)
        articleFragment.proceedWithTopPartOfArticleAfterCreatingBody()
        articleFragment.loadKeywordsFromLive(topView, bottomView)
        addSummaryPart(topView)
        measureBottomView()
        notifyDataSetChanged()
    }

    /**
     * Distance from the top used when scrolling to a post. It stays 300 unless the fragment had a
     * context at construction, in which case it becomes a quarter of the screen height (for
     * example 2000 px gives 500).
     */
    private var scrollOffset = 300

    /**
     * Inflated once without a parent and shared. Each one is attached to the placeholder of
     * whichever top or bottom holder onCreateViewHolder creates.
     */
    private var topView: View? = null
    private var bottomView: View? = null

    /**
     * Runs only when the fragment already has a context. Otherwise both views stay null and
     * addSummaryPart returns at once.
     */
    init {
        articleFragment.context?.let {
            val inflater = LayoutInflater.from(it)
            topView = inflater.inflate(R.layout.view_live_post_top_part, null)
            bottomView = inflater.inflate(R.layout.view_live_post_bottom_part, null)

            articleFragment.setTopArticleClickListeners(topView)

            scrollOffset = UtilsBase.getScreenHeight(articleFragment.context) / 4
        }
    }

    fun getTopView(): View? {
        return topView
    }

    fun getBottomView(): View? {
        return bottomView
    }

    /**
     * Returns 0 until measureBottomView has run.
     */
    fun getBottomViewHeight(): Int {
        return bottomView?.measuredHeight ?: 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Only the top and bottom placeholders get content here. Post and ad cards are filled in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val id = when (viewType) {
            CARD_TYPE_TOP -> R.layout.view_live_post_top_placeholder
            CARD_TYPE_BOTTOM -> R.layout.view_live_post_bottom_placeholder
            CARD_TYPE_AD -> R.layout.view_live_posts_ad_container
            else -> R.layout.view_live_posts_single_post
        }
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(id, parent, false)
        when (viewType) {
            CARD_TYPE_TOP -> v.live_post_placeholder.addView(topView)
            CARD_TYPE_BOTTOM -> v.live_post_placeholder.addView(bottomView)
        }

        return ViewHolder(v)
    }

    /**
     * The resulting measured height is what getBottomViewHeight returns.
     */
    fun measureBottomView() {
        // Measured as the bottom card lays it out: at the list's width (the screen's before the
        // list is laid out), with any height.
        val width = recyclerView?.width?.takeIf { it > 0 } ?: bottomView?.resources?.displayMetrics?.widthPixels ?: 0
        bottomView?.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    /**
     * Holders are recycled, so every view this method changes is reset first, before being set for
     * the current item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val singlePost = holder.itemView as ViewGroup
        when (getItemViewType(position)) {
            CARD_TYPE_AD -> {
                // Clears the container first so a recycled ad holder does not stack a second block
                // on top of the old one.
                singlePost.removeAllViews()
                var adBlockPageId = articleBodyBuilder.getmBlockPageId()
                val adLayout: Int
                // Slot 1 uses the second block id with layout 3, slot 2 uses the third with layout
                // 4, and slot 0 keeps the first block id with layout 2.
                when (items[position].index) {
                    1 -> {
                        adBlockPageId = articleBodyBuilder.getmBlockPage2Id()
                        adLayout = 3
                    }
                    2 -> {
                        adBlockPageId = articleBodyBuilder.getmBlockPage3Id()
                        adLayout = 4
                    }
                    else -> {
                        adLayout = 2
                    }
                }
                ArticleBodyBuilder.createAdsBlock(singlePost, adBlockPageId, 2, article, articleFragment, adLayout)
            }

            CARD_TYPE_POST -> {
                val post = items[position].post!!

                UtilsBase.handleWebviewLifecycle(singlePost, 3)

                // Resets the post body and all separators to their defaults. The checks below then
                // switch on only what this post needs.
                singlePost.live_post_items.removeAllViews()
                singlePost.live_post_date_separator_layout.visibility = View.GONE
                singlePost.live_post_separator.visibility = View.VISIBLE
                singlePost.live_post_separator_margin.visibility = View.GONE

                //check if we should display the separator
                // a post is in dateSeparatorsIds only if it is the first post of a date group
                if (dateSeparatorsIds.contains(post.id)) {
                    singlePost.live_post_date_separator_layout.visibility = View.VISIBLE
                    singlePost.live_post_separator.visibility = View.GONE

                    val dateString = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(post.timestamp)
                    singlePost.live_post_date_separator.text = dateString.uppercase(Locale.getDefault())

                    // Only the first post of the article gets the extra margin above its date
                    // header.
                    if (items[position].index == 0) {
                        singlePost.live_post_separator_margin.visibility = View.VISIBLE
                    }
                }

                val textColor: Int
                val backgroundColor: Int

                // Posts marked IMPORTANT get their own background and text colours. All others use
                // the plain article colours.
                if (post.postImportance == PostImportance.IMPORTANT) {
                    backgroundColor = ContextCompat.getColor(singlePost.context, R.color.article_live_post_important_background)
                    textColor = ContextCompat.getColor(singlePost.context, R.color.article_live_post_important_text)
                } else {
                    backgroundColor = ContextCompat.getColor(singlePost.context, R.color.article_background)
                    textColor = ContextCompat.getColor(singlePost.context, R.color.article_text)

                }

                singlePost.live_post_background.setBackgroundColor(backgroundColor)
                singlePost.live_post_time.setTextColor(textColor)
                singlePost.live_post_title.setTextColor(textColor)

                singlePost.live_post_time.text = CommonsBase.HOUR_FORMAT.format(post.timestamp)
                singlePost.live_post_title.text = Html.fromHtml(post.title)

                // The body is rebuilt into live_post_items on every bind.
                if (post.body.isNotEmpty()) {
                    articleBodyBuilder.build(singlePost.live_post_items, post.body, false, false)
                } else {
                    singlePost.live_post_items.removeAllViews()
                }


                // Shows at most the first two pictograms, each loaded at the square size read from
                // resources. A null or empty list hides both slots, and any pictograms past the
                // second are ignored.
                post.pictograms?.takeIf { it.isNotEmpty() }?.let { pictograms ->
                    val size = singlePost.context.resources.getDimensionPixelSize(R.dimen.article_live_post_pictogram_size)
                    singlePost.pictogram_1.visibility = View.VISIBLE
                    UtilsBase.setImage(singlePost.pictogram_1,
                            UtilsBase.buildImageUrl(
                                    pictograms[0], size, size,
                                    true, true),
                            true)
                    if (pictograms.size > 1) {
                        singlePost.pictogram_2.visibility = View.VISIBLE
                        UtilsBase.setImage(singlePost.pictogram_2,
                                UtilsBase.buildImageUrl(
                                        pictograms[1], size, size,
                                        true, true),
                                true)

                    } else {
                        singlePost.pictogram_2.visibility = View.GONE
                    }
                } ?: run {
                    singlePost.pictogram_1.visibility = View.GONE
                    singlePost.pictogram_2.visibility = View.GONE

                }

                // Shares the article's share title with the text "title", a newline, then the
                // article url with "#" and the post id appended, so the link points to this post.
                singlePost.live_post_share.setOnClickListener { v ->
                    articleFragment.activity?.let { activity ->
                        activity.startActivity(UtilsBase.buildSimpleShareIntent(article?.shareTitle, "${article?.shareTitle}\n${article?.url}#${post.id}").let {
                            Intent.createChooser(it, v.context.getString(R.string.share_other_text))
                        })
                    }
                }

                //if we are at the next to last post, show the bar that signals the last post
                if (position == items.size - 2) {
                    // The bottom card is always last, so position items.size - 2 is the last post.
                    // Ads only come before posts 5, 10 and 15, never at the end. For 14 items,
                    // position 12 gets the end bar.
                    singlePost.live_post_separator_end.visibility = View.VISIBLE
                } else {
                    singlePost.live_post_separator_end.visibility = View.GONE
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Position 1 is the first post, because the top card sits at 0.
     */
    fun scrollToFirstPost() {
        (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(1, scrollOffset)
    }

    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Returns false when the post is not among the current items, including while the reminder tab
     * has hidden the posts.
     */
    fun scrollToPostId(postId: String): Boolean {
        val positionOfPost = getPositionOfPost(postId)
        if (positionOfPost != -1) {
            scrollToPositionWithOffset(positionOfPost, scrollOffset)
            return true
        }
        return false
    }

    /**
     * Searches items, not allItems, so the result is an adapter position. Top, bottom and ad cards
     * never match because their post is null.
     */
    private fun getPositionOfPost(postId: String): Int {
        for (item in items.withIndex()) {
            if (item.value.post?.id == postId) {
                return item.index
            }
        }
        return -1
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    inner class LivePostItem(val type: Int, val post: Post?, val index: Int)

    /**
     * Rebuilds the header's tabs, reminder and summary of important posts from the current
     * article. Every container is emptied first, so repeated setData calls do not add duplicates.
     */
    private fun addSummaryPart(view: View?) {
        val topView = view ?: return
        val article = article ?: return
        val postsData = article.postsData
        val posts: Collection<Post>? = postsData?.posts
        /**
         * Stops when there are neither posts nor reminder text. Past this point at least one of
         * them exists.
         */
        if ((postsData == null || posts == null || posts.isEmpty()) && TextUtils.isEmpty(postsData?.reminder)) {
            return
        }
        val inflater = LayoutInflater.from(topView.context)

        val summaryVisible = topView.live_summary_visible
        summaryVisible.removeAllViews()
        val summaryNotVisible = topView.live_summary_not_visible
        summaryNotVisible.removeAllViews()
        var lastDay = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(System.currentTimeMillis())
        //configure top tabs
        topView.live_posts_tab.removeAllTabs()
        /**
         * Clears the listeners because the TabLayout lives in the shared topView. Otherwise a
         * listener from an earlier setData would keep firing.
         */
        topView.live_posts_tab.clearOnTabSelectedListeners()
        val liveTab = topView.live_posts_tab.newTab()
        liveTab.setText(R.string.article_live_post_live)
        topView.live_posts_tab.addTab(liveTab)
        val reminderTab = topView.live_posts_tab.newTab()
        reminderTab.setText(R.string.article_live_post_reminder)
        reminderTab.id = R.id.article_live_post_reminder_tab
        topView.live_posts_tab.addTab(reminderTab)
        //add reminder content
        val reminderLayout = topView.reminder_part
        reminderLayout.removeAllViews()
        postsData?.reminder?.takeIf{it.isNotEmpty()}?.let {
            val reminderBodyItem = BodyItem()
            reminderBodyItem.text = postsData.reminder
            // The reminder text is wrapped in a BodyItem so it renders like an article paragraph.
            val reminderView = articleBodyBuilder.createParagraph(reminderLayout, reminderBodyItem, 101, false)
            reminderLayout.addView(reminderView)
        }
        /**
         * For eligible matches the tabs are hidden altogether, and the posts and summary stay in
         * view.
         */
        if (article.isLivePostEligibleMatch) {
            topView.live_posts_tab.visibility = View.GONE
            topView.live_posts_top_separator.visibility = View.VISIBLE
        } else if(!TextUtils.isEmpty(postsData?.reminder) && posts?.isNotEmpty() == true) {
            // With both a reminder and posts, selecting a tab switches the list between all cards
            // and only the top and bottom cards. It then sends stat 90026 for the live tab or
            // 90025 for the reminder tab.
            topView.live_posts_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    var statId: Int
                    // Identity comparison against the tab object created above. Any tab other than
                    // liveTab counts as the reminder tab.
                    if (tab === liveTab) {
                        showAllPosts()
                        statId = 90026
                    } else {
                        hideAllPosts()
                        statId = 90025
                    }
                    notifyDataSetChanged()
                    val data = HashMap<String, Any>()
                    data["article_title"] = this@LivePostAdapter.article?.shareTitle ?: ""
                    data["graphql_id"] = this@LivePostAdapter.article?.id ?: ""
                    data["live_status"] = this@LivePostAdapter.article?.liveStatus ?: ""
                    StatsManager.handleStat(topView.context, statId, data)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
        } else {
            // Only one of the two sources exists here. With no reminder, posts must exist, so the
            // reminder tab is disabled. With a reminder, posts are empty, so the live tab is
            // disabled and the reminder is shown. No listener is registered in this branch, so
            // selecting the tab sends no stat.
            if (TextUtils.isEmpty(postsData?.reminder)) {
                reminderTab.view.isEnabled = false
            } else {
                liveTab.view.isEnabled = false
                topView.live_posts_tab.selectTab(reminderTab)
                hideAllPosts()
            }
            // Unselected tabs take the disabled colour, which marks the one unusable tab.
            topView.live_posts_tab.setTabTextColors(ContextCompat.getColor(topView.context,
                    R.color.article_live_post_tab_disabled),
                    ContextCompat.getColor(topView.context, R.color.article_live_post_tab_selected))
        }
        //add important posts to reminder
        var nbImportantPosts = 0
        /**
         * Walks the posts in list order and adds a summary row for each IMPORTANT one. Rows after
         * the third go into the collapsible container. For example, 5 important posts give 3 rows
         * always shown and 2 behind the "more" toggle.
         */
        if (postsData != null && posts != null && !posts.isEmpty()) {
            for (post in posts) {
                if (post.postImportance == PostImportance.IMPORTANT) {
                    nbImportantPosts++
                    val postsContainer = if (nbImportantPosts > 3) summaryNotVisible else summaryVisible
                    val postSummary = inflater.inflate(R.layout.view_live_post_summary_single, postsContainer, false)
                    val currentDay = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(post.timestamp)

                    // Same date logic as setData: a date header appears on the first row, and on
                    // the first row of each later date that differs from today's or the previous
                    // row's date.
                    if (lastDay != currentDay) {
                        postSummary.live_post_summary_separator.visibility = View.VISIBLE
                        postSummary.live_post_summary_date_separator.text = currentDay.uppercase(Locale.getDefault())
                        lastDay = currentDay
                    }

                    postSummary.live_post_summary_hour.text = CommonsBase.HOUR_FORMAT.format(post.timestamp)
                    postSummary.live_post_summary_title.text = Html.fromHtml(post.title)

                    postSummary.live_post_summary_clickable.setOnClickListener {
                        val data = HashMap<String, Any>()
                        data["article"] = this@LivePostAdapter.article!!
                        data["location"] = "live"
                        StatsManager.handleStat(topView.context, 90018, data)
                        // Looks the post up at click time, so a tap while posts are hidden finds
                        // nothing and does not scroll.
                        val positionPost = getPositionOfPost(post.id)
                        if (positionPost >= 0) {
                            scrollToPositionWithOffset(positionPost, scrollOffset)
                        }
                    }
                    postsContainer.addView(postSummary)
                }
            }
        }
        /**
         * The summary block shows only when at least one important post exists. The "more" control
         * shows only when some rows went into the hidden container.
         */
        if (nbImportantPosts > 0) {
            topView.live_summary.visibility = View.VISIBLE
            if (article.isLivePostEligibleMatch) {
                topView.live_summary_header.text = topView.context.getString(R.string.article_live_post_summary_header_live_match)
            }
            if (nbImportantPosts > 3) {
                topView.live_summary_more.visibility = View.VISIBLE
                topView.live_summary_more.setOnClickListener {
                    val data = HashMap<String, Any>()
                    data["article"] = this@LivePostAdapter.article!!
                    data["location"] = "live"
                    StatsManager.handleStat(topView.context, 90019, data)
                    // The arrow's selected state records whether the extra rows are expanded. Each
                    // click flips it, and updates the label and the extra rows' visibility to
                    // match.
                    val isSelectedStatus = topView.live_summary_more_arrow.isSelected
                    topView.live_summary_more_arrow.isSelected = !isSelectedStatus
                    topView.live_summary_more_text.setText(if (!isSelectedStatus) R.string.article_live_post_summary_hide else R.string.article_live_post_summary_show_more)
                    summaryNotVisible.visibility = if (!isSelectedStatus) View.VISIBLE else View.GONE
                }
            } else {
                topView.live_summary_more.visibility = View.GONE
            }
        } else {
            topView.live_summary.visibility = View.GONE
        }
    }

    /**
     * Keeps only the top and bottom cards from allItems and swaps the summary for the reminder. It
     * does not notify the adapter, so the tab listener and setData follow it with
     * notifyDataSetChanged.
     */
    fun hideAllPosts() {
        items.clear()
        for (item in allItems) {
            if (item.type == CARD_TYPE_TOP || item.type == CARD_TYPE_BOTTOM) {
                items.add(item)
            }
        }
        topView?.live_summary?.visibility = View.GONE
        topView?.reminder_part?.visibility = View.VISIBLE

    }

    /**
     * Restores every card from allItems. Like hideAllPosts, it leaves notifying the adapter to its
     * callers.
     */
    fun showAllPosts() {
        items.clear()
        items.addAll(allItems)
        // The summary reappears only when it holds rows. The first important post always goes into
        // live_summary_visible, so this is true whenever any important post exists.
        topView?.live_summary?.visibility = if ((topView?.live_summary_visible?.childCount ?: 0) > 0) View.VISIBLE else View.GONE
        topView?.reminder_part?.visibility = View.GONE
    }


    /**
     * View type ids returned by getItemViewType. Any type not listed in onCreateViewHolder gets
     * the single post layout.
     */
    companion object {
        private const val CARD_TYPE_TOP = 2
        private const val CARD_TYPE_BOTTOM = 3
        private const val CARD_TYPE_POST = 1
        private const val CARD_TYPE_AD = 4
    }

}

// The views of the view_live_post* layouts, looked up by id.
private val View.live_post_placeholder: ViewGroup get() = findViewById(R.id.live_post_placeholder)
/**
 * Each of these properties calls findViewById on every access. Nothing is cached, so repeated uses
 * in onBindViewHolder repeat the lookup.
 */
private val View.live_post_items: LinearLayout get() = findViewById(R.id.live_post_items)
private val View.live_post_date_separator_layout: View get() = findViewById(R.id.live_post_date_separator_layout)
private val View.live_post_separator: View get() = findViewById(R.id.live_post_separator)
private val View.live_post_separator_margin: View get() = findViewById(R.id.live_post_separator_margin)
private val View.live_post_date_separator: TextView get() = findViewById(R.id.live_post_date_separator)
private val View.live_post_background: View get() = findViewById(R.id.live_post_background)
private val View.live_post_time: TextView get() = findViewById(R.id.live_post_time)
private val View.live_post_title: TextView get() = findViewById(R.id.live_post_title)
private val View.pictogram_1: ImageView get() = findViewById(R.id.pictogram_1)
private val View.pictogram_2: ImageView get() = findViewById(R.id.pictogram_2)
private val View.live_post_share: View get() = findViewById(R.id.live_post_share)
private val View.live_post_separator_end: View get() = findViewById(R.id.live_post_separator_end)
private val View.live_summary_visible: LinearLayout get() = findViewById(R.id.live_summary_visible)
private val View.live_summary_not_visible: LinearLayout get() = findViewById(R.id.live_summary_not_visible)
private val View.live_posts_tab: TabLayout get() = findViewById(R.id.live_posts_tab)
private val View.reminder_part: LinearLayout get() = findViewById(R.id.reminder_part)
private val View.live_posts_top_separator: View get() = findViewById(R.id.live_posts_top_separator)
private val View.live_post_summary_separator: View get() = findViewById(R.id.live_post_summary_separator)
private val View.live_post_summary_date_separator: TextView get() = findViewById(R.id.live_post_summary_date_separator)
private val View.live_post_summary_hour: TextView get() = findViewById(R.id.live_post_summary_hour)
private val View.live_post_summary_title: TextView get() = findViewById(R.id.live_post_summary_title)
private val View.live_post_summary_clickable: View get() = findViewById(R.id.live_post_summary_clickable)
private val View.live_summary: View get() = findViewById(R.id.live_summary)
private val View.live_summary_header: TextView get() = findViewById(R.id.live_summary_header)
private val View.live_summary_more: View get() = findViewById(R.id.live_summary_more)
private val View.live_summary_more_arrow: ImageView get() = findViewById(R.id.live_summary_more_arrow)
private val View.live_summary_more_text: TextView get() = findViewById(R.id.live_summary_more_text)
