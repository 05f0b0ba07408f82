/*
 * Shows a scrolling list of pushed items read from the local article database, grouped under day
 * headers, and opens an article or web link when a card is tapped. A cursor loader queries one
 * section, and onLoadFinished turns each row into a CardItemHelper and adds date headers. It then
 * replaces the shared items list, which the inner adapter reads for counts, view types and
 * binding. The static proceedWithItem fills one card's title, image, time label, video and type
 * badges and separator. Tapping an article card passes a window of neighbouring article ids so the
 * article screen can page left and right.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.ArticleHpCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.GraphQLPushListItemsWorker
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.time.FastDateFormat

/**
 * Acts as its own loader callback, so the same loaderId must match in onCreateLoader and
 * onLoadFinished for rows to reach the list.
 */
class PushListItemsFragment :
    BaseFragment(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * One list row: type selects the layout, hpItem is set only for normal cards and date only for
     * date headers.
     */
    inner class CardItemHelper(val type: Int, val hpItem: HPItem?, val date: String?)

    /**
     * Shared between the fragment and the adapter: the loader rebuilds it, and the adapter and
     * getArticlesToOpen read it by position.
     */
    private val items = ArrayList<CardItemHelper>()

    /**
     * Created in onActivityCreated; stays null until then, so notifyDataSetChanged is skipped
     * through the safe call.
     */
    private var adapter: PusListItemsAdapter? = null
    /**
     * Set only through restoreState; sendStat reports nothing while it is null or empty.
     */
    private var source: String? = null

    companion object {

        /**
         * These values double as RecyclerView view types, so each must stay distinct.
         */
        private const val CARD_TYPE_TOP_HEADER = 1
        private const val CARD_TYPE_DATE = 2
        private const val CARD_TYPE_NORMAL = 3
        private const val CARD_TYPE_BOTTOM_SPACE = 4

        /**
         * Used for items from today, for example 14h05; OTHER_DAY_DAY_FORMAT adds the date, as in
         * 03/02/2024 à 14h05.
         */
        private val TODAY_DAY_FORMAT = FastDateFormat.getInstance("HH'h'mm")
        private val OTHER_DAY_DAY_FORMAT =
            FastDateFormat.getInstance("dd/MM/yyyy 'à' HH'h'mm", Locale.FRANCE)

        /**
         * Window in minutes during which a today timestamp is shown as a relative age instead of a
         * clock time.
         */
        private const val HOT_TIME = 60

        /**
         * Number of article ids kept on each side of the tapped article once the list reaches
         * twice this size.
         */
        private const val MAX_ARTICLES_TO_OPEN_LEFT_RIGHT = 25

        /**
         * Binds one card view; each optional sub-view is checked with findViewById before use, so
         * the same method serves phone and tablet layouts. A timestamp of 0 hides the time label.
         */
        fun proceedWithItem(
            view: View,
            item: ArticleBaseLinkProfile,
            timestamp: Long,
            shouldBeSeparator: Boolean
        ) {
            val context = view.context

            // Appends the premium marker only when the article exists, is premium and the shared
            // HP_CAN_HAVE_PREMIUM flag allows it.
            val title = item.title + if (item.articleBase != null &&
                item.articleBase!!.isPremium &&
                ArticleHpCommons.HP_CAN_HAVE_PREMIUM
            ) CommonsBase.CHAR_FENBELIX_PREMIUM else ""

            // The title is parsed as HTML, so markup in item.title is rendered rather than shown
            // as text.
            var titleFormatted: CharSequence =
                SpannableString(Html.fromHtml(title))

            // A non-empty hotelReview adds a suffix after the title; an empty or null one leaves
            // the title as parsed.
            if (item.articleBase != null &&
                item.articleBase!!.hotelReview != null &&
                item.articleBase!!.hotelReview!!.isNotEmpty()
            ) {
                // Non-breaking spaces keep the symbol attached to the title and to the review text
                // across line wraps.
                val titleSuffix =
                    "\u00a0\u266a\u00a0" + item.articleBase!!.hotelReview

                // All three spans cover the whole suffix, giving it its own font, size and colour
                // without touching the title's spans.
                val titleSuffixSpan = SpannableStringBuilder(titleSuffix).apply {
                    setSpan(
                        CustomTypefaceSpan(
                            "",
                            ResourcesCompat.getFont(context, R.font.sourcesanspro_semibold)
                        ),
                        0,
                        titleSuffix.length,
                        0
                    )
                    setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimensionPixelSize(R.dimen.default_text_medium_size)
                        ),
                        0,
                        titleSuffix.length,
                        0
                    )
                    setSpan(
                        ForegroundColorSpan(UtilsBase.getColor(context.resources, R.color.hp_hotel_review)),
                        0,
                        titleSuffix.length,
                        0
                    )
                }

                // TextUtils.concat keeps the spans of both parts, unlike joining them as plain
                // strings.
                titleFormatted = TextUtils.concat(titleFormatted, titleSuffixSpan)
            }

            view.findViewById<TextView>(R.id.title).text = titleFormatted

            // Reassigned to the sized URL below; the video check further down relies on it being
            // non-empty.
            var imageUrl: String? = item.imageUrl
            var gotVideo = false
            // Both image views are hidden first, so a recycled card never keeps the previous
            // item's image.
            if (view.findViewById<View>(R.id.image) != null) {
                view.findViewById<View>(R.id.image).visibility = View.GONE
                if (view.findViewById<View>(R.id.image_recipe) != null) {
                    view.findViewById<View>(R.id.image_recipe).visibility = View.GONE
                }
                // Without a URL the whole image_layout is hidden instead of showing an empty
                // frame.
                if (!imageUrl.isNullOrEmpty()) {
                    if (view.findViewById<View>(R.id.image_layout) != null) {
                        view.findViewById<View>(R.id.image_layout).visibility = View.VISIBLE
                    }
                    var imageView = view.findViewById<ImageView>(R.id.image)
                    // Recipe articles use the separate image_recipe view when the layout has one;
                    // every other type uses the standard image view.
                    if (view.findViewById<View>(R.id.image_recipe) != null &&
                        (
                            item.articleBase?.internalType
                                ?: null
                            ) === ArticleInternalType.RECIPE
                    ) {
                        imageView = view.findViewById(R.id.image_recipe)
                    }
                    val imageViewSize: Size = UtilsBase.getImageViewSize(
                        imageView
                    )
                    imageView.visibility = View.VISIBLE
                    // Builds the URL from the measured view size, so the image requested matches
                    // the chosen view.
                    imageUrl = UtilsBase.buildImageUrl(
                        imageUrl, imageViewSize.width, imageViewSize.height, false,
                        false
                    )
                    UtilsBase.setImage(
                        imageView,
                        imageUrl,
                        true
                    )
                } else {
                    if (view.findViewById<View>(R.id.image_layout) != null) {
                        view.findViewById<View>(R.id.image_layout).visibility = View.GONE
                    }
                }
            }

            // A zero timestamp hides the time label completely.
            if (timestamp == 0L) {
                view.findViewById<View>(R.id.hot).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.hot).visibility = View.VISIBLE
                // Same-day example: 30 minutes ago gives the hot string with 30; 0 or 1 minute
                // gives the single-minute string; 90 minutes ago falls to the clock format.
                if (UtilsBase.isTodayDate(timestamp)) {
                    val now = System.currentTimeMillis()
                    val minutesInBetween = TimeUnit.MILLISECONDS.toMinutes(now - timestamp)
                    // A negative difference, from a timestamp later than now, also falls through
                    // to the clock-time branch.
                    if (minutesInBetween in 0..(HOT_TIME - 1)) {
                        // Covers 0 and 1 minute, so very fresh items never show a count of 0.
                        if (minutesInBetween <= 1) {
                            view.findViewById<TextView>(R.id.hot).text =
                                context.getString(R.string.push_list_date_hot_today_1_minute)
                        } else {
                            view.findViewById<TextView>(R.id.hot).text =
                                context.getString(
                                    R.string.push_list_date_hot_today,
                                    minutesInBetween
                                )
                        }
                    } else {
                        // Today but at least HOT_TIME minutes old: only the hour is shown.
                        view.findViewById<TextView>(R.id.hot).text =
                            context.getString(
                                R.string.push_list_date_normal_today,
                                TODAY_DAY_FORMAT.format(timestamp)
                            )
                    }
                } else {
                    // Any other day gets the full French date and time.
                    view.findViewById<TextView>(R.id.hot).text =
                        context.getString(
                            R.string.push_list_date_normal,
                            OTHER_DAY_DAY_FORMAT.format(timestamp)
                        )
                }
            }

            // The video badge needs an article of VIDEO type and a non-empty image URL; gotVideo
            // then suppresses the type badge below.
            if (view.findViewById<View>(R.id.hp_video_standard_layout) != null) {
                if (item.articleBase != null && !imageUrl.isNullOrEmpty() &&
                    item.articleBase!!.internalType === ArticleInternalType.VIDEO
                ) {
                    gotVideo = true
                    view.findViewById<View>(R.id.hp_video_standard_layout).visibility =
                        View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.hp_video_standard_layout).visibility =
                        View.GONE
                }
            }

            // The type badge appears only for types whose gfxId is not -1 and never together with
            // the video badge.
            if (view.findViewById<View>(R.id.article_type_layout) != null) {
                if (item.articleBase != null &&
                    item.articleBase!!.internalType != null &&
                    item.articleBase!!.internalType!!.gfxId != -1 &&
                    !gotVideo
                ) {
                    view.findViewById<View>(R.id.article_type_layout).visibility = View.VISIBLE

                    if (view.findViewById<View>(R.id.article_type_gfx) != null) {
                        (view.findViewById<View>(R.id.article_type_gfx) as ImageView)
                            .setImageResource(
                                item.articleBase!!.internalType!!.gfxId
                            )
                    }
                    if (view.findViewById<View>(R.id.article_type_title) != null) {
                        (view.findViewById<View>(R.id.article_type_title) as TextView).setText(
                            item.articleBase!!.internalType!!.stringId
                        )
                    }
                } else {
                    view.findViewById<View>(R.id.article_type_layout).visibility = View.GONE
                }
            }

            // The caller decides this; see shouldUseSeparator in the adapter.
            view.findViewById<View>(R.id.separator)
                .visibility = if (!shouldBeSeparator) View.GONE else View.VISIBLE
        }

        /**
         * Stores the source in the arguments bundle under the same "source" key that restoreState
         * and saveState use.
         */
        fun newInstance(
            source: String
        ): PushListItemsFragment {
            val fragment = PushListItemsFragment()
            val args = Bundle()
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Order matters: the adapter is attached before the loader starts, so the first onLoadFinished
     * can notify it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Asks the worker to refresh the pushed items in the background; the loader then picks up
        // the updated database rows.
        GraphQLPushListItemsWorker.scheduleWork()

        view?.let {
            if (it.findViewById<View>(R.id.hp_back) != null) {
                it.findViewById<View>(R.id.hp_back)
                    .setOnClickListener { activity?.onBackPressed() }
            }
        }

        items.clear()
        // Seeds the list with the header alone, so the header shows before any rows load.
        items.add(CardItemHelper(CARD_TYPE_TOP_HEADER, null, null))
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        adapter = PusListItemsAdapter()
        recyclerView?.adapter = adapter

        // initLoader reuses an existing loader with this id after a configuration change instead
        // of querying again.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    /**
     * Collects article ids in list order and locates the tapped one. Example: 60 ids with the tap
     * at index 40 gives from 15 and to 59, so 45 ids; a tap at index 10 gives from 0 and to 35, so
     * 36 ids.
     */
    private fun getArticlesToOpen(articleId: String?): Array<String?> {
        val tmpArticles: MutableList<String?> = ArrayList()
        var articlePosition = -1
        for (item in items) {
            if (item.hpItem?.item?.articleBase != null) {
                tmpArticles.add(
                    item.hpItem?.item?.articleBase?.id
                )
                // Only the first match is kept, so a duplicate id later in the list does not move
                // the position.
                if (articlePosition == -1 && articleId != null) {
                    if (articleId == (item.hpItem?.item?.articleBase)?.id
                    ) {
                        articlePosition = tmpArticles.size - 1
                    }
                }
            }
        }

        // First case - no need to filter MAX_ARTICLES_TO_OPEN_LEFT_RIGHT left-right
        if (tmpArticles.size < MAX_ARTICLES_TO_OPEN_LEFT_RIGHT * 2) {
            return tmpArticles.toTypedArray<String?>()
        }

        // we will build something like
        // [ MAX_ARTICLES_TO_OPEN_LEFT_RIGHT
        // articles to the left, our article, MAX_ARTICLES_TO_OPEN_LEFT_RIGHT to the right ]
        var from = 0
        // When the tapped id is not found, the window starts at the first article and runs to
        // index MAX_ARTICLES_TO_OPEN_LEFT_RIGHT.
        var to = MAX_ARTICLES_TO_OPEN_LEFT_RIGHT
        if (articlePosition != -1) {
            from = if (articlePosition > MAX_ARTICLES_TO_OPEN_LEFT_RIGHT) {
                articlePosition - MAX_ARTICLES_TO_OPEN_LEFT_RIGHT
            } else {
                0
            }
            to =
                if ((articlePosition + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT) < tmpArticles.size) {
                    articlePosition + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT
                } else {
                    tmpArticles.size - 1
                }
        }
        // Both bounds are inclusive, hence the +1 in the size.
        val array = arrayOfNulls<String>(
            to - from + 1
        )
        for (i in array.indices) {
            array[i] = tmpArticles[from + i]
        }
        return array
    }

    /**
     * Runs on start and on every configuration change so tablet margins follow the current screen.
     */
    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    /**
     * Queries a fixed section id sorted by the position column; any other loader id throws.
     */
    override fun onCreateLoader(loaderId: Int, args: Bundle?): Loader<Cursor> {
        return if (loaderId == this.loaderId) {
            CursorLoader(
                requireContext(),
                ArticleDatabaseContract.SectionEntry.buildSectionCategory(
                    74115L
                ),
                null,
                null,
                null,
                "position"
            )
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Inflates without attaching to the container, as fragments require.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_push_list_items,
            container,
            false
        )
        // Pads the top bar by the system bar inset and returns the insets unconsumed so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { v, insets ->
            val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.findViewById<View>(R.id.top_bar_layout).setPadding(0, padding.top, 0, 0)
            insets
        }
        return view
    }

    /**
     * Builds a fresh list in tmp and swaps it in only at the end, so the adapter never sees a
     * half-built list.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loader.id == loaderId) {
            if (data != null && !data.isClosed) {
                var toStore = System.currentTimeMillis()
                val tmp = ArrayList<CardItemHelper>()
                tmp.add(CardItemHelper(CARD_TYPE_TOP_HEADER, null, null))
                // through holds the start of the newest day already labelled; it begins at today,
                // so today's items get no header.
                var through = UtilsBase.getTimeMillisOfStartDay(toStore, 0)
                if (data.moveToFirst()) {
                    while (!data.isAfterLast) {
                        val item = HPItem.newInstance(data)
                        if (item != null) {
                            val toShow =
                                item.otherHpItemObject?.timestamp ?: 0L
                            // Items without a timestamp are added with no header and do not move
                            // through.
                            if (toShow > 0) {
                                // A header is added once each time the rows cross into an earlier
                                // day. Example: today, today, yesterday 22h, yesterday 8h, then an
                                // older day gives the cards, a "yesterday" header, two cards, a
                                // dated header and its cards.
                                if (toShow < through) {
                                    // YESTERDAY
                                    if (UtilsBase.getTimeMillisOfStartDay(toShow, 0) ==
                                        UtilsBase.getTimeMillisOfStartDay(
                                            System.currentTimeMillis(),
                                            -1
                                        )
                                    ) {
                                        tmp.add(
                                            CardItemHelper(
                                                CARD_TYPE_DATE,
                                                null,
                                                getString(R.string.flash_yesterday)
                                            )
                                        )
                                    } else {
                                        tmp.add(
                                            CardItemHelper(
                                                CARD_TYPE_DATE,
                                                null,
                                                SingleFlashFragment.DATE_FORMAT.format(
                                                    Date(toShow)
                                                )
                                            )
                                        )
                                    }
                                    // Moves through to that item's day, so later items of the same
                                    // day add no further header.
                                    through = UtilsBase.getTimeMillisOfStartDay(toShow, 0)
                                }
                            }
                            // Rows that HPItem.newInstance cannot turn into an item are skipped
                            // entirely.
                            tmp.add(CardItemHelper(CARD_TYPE_NORMAL, item, null))
                        }
                        data.moveToNext()
                    }
                }

                // A trailing spacer card keeps the last item clear of the bottom edge.
                tmp.add(CardItemHelper(CARD_TYPE_BOTTOM_SPACE, null, null))
                items.clear()
                items.addAll(tmp)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fixed id shared by initLoader, onCreateLoader and onLoadFinished.
     */
    private val loaderId: Int
        get() = 77115

    /**
     * Nothing is cleared here, so the last list stays on screen.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}
    override fun onStart() {
        super.onStart()
        sendStat()

        handleDimensions()
    }

    /**
     * Sends stat 29001 with the source only when a non-empty source is known.
     */
    private fun sendStat() {
        if (source != null && source?.isNotEmpty() == true) {
            val datas: MutableMap<String, Any?> = HashMap()
            datas["source"] = source!!
            StatsManager.handleStat(context, 29001, datas)
        }
    }

    /**
     * Reads the source from the given saved-state bundle through restoreState.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(
            savedInstanceState
        )
    }

    /**
     * A null bundle sets source to null, which turns off sendStat.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        source = savedInstanceState?.getString("source")
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString("source", source)
    }

    /**
     * Reads the outer items list directly, so every change to it must be followed by a notify
     * call.
     */
    internal inner class PusListItemsAdapter :
        RecyclerView.Adapter<PusListItemsAdapter.ViewHolder>() {

        /**
         * A separator is drawn only when the previous row is a normal card, so the first card
         * under the header or a date has none.
         */
        private fun shouldUseSeparator(position: Int): Boolean {
            return (
                position > 0 && items[position - 1].type ==
                    CARD_TYPE_NORMAL
                )
        }

        /**
         * Unknown view types fall back to the normal card layout, chosen for tablet or phone.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout: Int = when (viewType) {
                CARD_TYPE_TOP_HEADER -> R.layout.graphql_hp_push_list_header
                CARD_TYPE_DATE -> R.layout.card_push_list_date
                CARD_TYPE_NORMAL ->
                    if (CommonsBase.sIsTabletVersion) {
                        R.layout.graphql_hp_normal_tablet
                    } else {
                        R.layout.graphql_hp_normal
                    }
                CARD_TYPE_BOTTOM_SPACE -> R.layout.view_push_list_bottom_space_empty
                else ->
                    if (CommonsBase.sIsTabletVersion) {
                        R.layout.graphql_hp_normal_tablet
                    } else {
                        R.layout.graphql_hp_normal
                    }
            }
            val view = LayoutInflater.from(parent.context).inflate(
                layout,
                parent,
                false
            )
            return ViewHolder(
                view
            )
        }

        /**
         * Header and spacer rows need no binding; date rows only set their title text.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            when (getItemViewType(position)) {
                CARD_TYPE_TOP_HEADER, CARD_TYPE_BOTTOM_SPACE
                -> {}
                CARD_TYPE_DATE -> {
                    if (holder.view.findViewById<View>(R.id.title) != null) {
                        (holder.view.findViewById<View>(R.id.title) as TextView).text = item.date
                    }
                }

                CARD_TYPE_NORMAL -> {
                    // Normal rows require a non-null hpItem.item; the !! throws otherwise.
                    proceedWithItem(
                        holder.itemView,
                        item.hpItem?.item!!,
                        item.hpItem?.otherHpItemObject?.timestamp ?: 0L,
                        shouldUseSeparator(position)
                    )

                    val hpItem = item!!.hpItem?.item!!
                    // Articles open the article screen and links open an external viewer; an item
                    // with neither does nothing on tap.
                    holder.view.findViewById<View>(R.id.clickable)
                        .setOnClickListener { android: View? ->
                            if (hpItem.articleBase != null) {
                                val datas: MutableMap<String, Any?> =
                                    HashMap()
                                datas["category_id"] = 74115L
                                datas["article_id"] = hpItem.articleBase?.id
                                // Passes the window of neighbouring ids built from the current
                                // items, so paging follows the list order.
                                datas["articles"] = getArticlesToOpen(
                                    hpItem.articleBase?.id
                                )
                                datas["article_from"] = 0
                                (
                                    requireContext().applicationContext as LeFenbelixApplicationInterface
                                    ).openActivity(
                                    activity,
                                    4,
                                    datas
                                )
                            } else if (hpItem.linkProfile != null &&
                                !hpItem.linkProfile?.url.isNullOrEmpty()
                            ) {
                                // Opening the link can fail, for example when no app handles the
                                // URL; the exception goes to handleException instead of crashing.
                                try {
                                    val myWebLink = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(hpItem.linkProfile?.url)
                                    )
                                    myWebLink.action = Intent.ACTION_VIEW
                                    // Setting flags replaces any flag set earlier on this intent.
                                    myWebLink.flags = Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    if (activity != null) {
                                        activity?.startActivity(myWebLink)
                                    }
                                } catch (e: Exception) {
                                    UtilsBase.handleException(
                                        e
                                    )
                                }
                            }
                        }
                }
            }
        }

        /**
         * Includes the header and spacer rows as well as the cards.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Row types come straight from CardItemHelper.type, the same constants onCreateViewHolder
         * switches on.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        /**
         * Keeps the inflated root as view; it is the same object as itemView.
         */
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }
}
