/*
 * Lets the user pick person keywords to follow or unfollow, in one RecyclerView built from a flat
 * list of typed rows. buildView rebuilds that list in one of two modes. With fewer than three
 * typed characters it shows stored keywords plus cached popular suggestions. Otherwise it shows
 * paged search results. Taps only record pending changes in itemsToAdd and itemsToRemove. The
 * validate button applies them through makeChange, and onDestroyView announces the change if any
 * was applied. makePossibleSearch starts a fresh search on each edit and fetches the next page
 * when the loading row is bound, with isLoading and searchCall dropping overlapping or stale
 * replies.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.content.res.Configuration
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.communication.GraphQLRestClient
import fr.fentefen.lefigarov3.data.model.graphql.Keyword
import fr.fentefen.lefigarov3.data.model.graphql.helper.MostPopularKeywordsResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchKeywordsResponse
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.GraphQLMainMesStarsWorker
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender
import fr.fentefen.lefigarov3.utils.ArticleUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MesStarsSelectedFragment : Fragment(), StatsSender {

    /**
     * Created in onActivityCreated; while null, buildView still fills items but skips the notify.
     */
    private var adapter: SelectItemsAdapter? = null

    /**
     * True from sending a search request until its matching callback runs. It blocks page loads
     * triggered by the loading row, and it makes buildView show a loading row instead of the
     * no-result header.
     */
    private var isLoading = false
    /**
     * The total reported by the latest search response. It is compared with searchKeywords.size to
     * decide whether a loading row for another page is appended.
     */
    private var searchTotal = 0
    /**
     * Assigned when the adapter creates the search row, not in onCreateView. Until then the typed
     * length reads as 0, so buildView shows the stars and suggestions mode.
     */
    private var sentenceEditText: EditText? = null
    /**
     * Set once makeChange has applied at least one change, and read in onDestroyView.
     */
    private var wasAnyChange = false
    private val items = ArrayList<MesStarSelectItem>()
    /**
     * Pending toggles not yet applied: membership here forces a keyword to show as checked.
     * itemsToRemove forces unchecked and wins if a keyword is in both.
     */
    private val itemsToAdd: MutableList<Keyword> = ArrayList()
    private val itemsToRemove: MutableList<Keyword> = ArrayList()
    /**
     * Search hits accumulated across pages; cleared only when a new search starts.
     */
    private val searchKeywords = ArrayList<Keyword>()
    /**
     * Next page to request: reset to 1 on a new search and incremented after each non-empty
     * response.
     */
    private var page = 1
    /**
     * The latest enqueued search; callbacks compare their call with it so replies of cancelled or
     * superseded calls are ignored.
     */
    private var searchCall: Call<*>? = null

    @Suppress("InjectDispatcher")
    internal val inputHandler: Handler = Handler()

    @Suppress("InjectDispatcher")
    internal val inputRunnable: Runnable = Runnable {
        if (view != null && !isDetached && null != sentenceEditText) {
            makePossibleSearch(true)
        }
    }

    /**
     * A single row of the list: its card type, an optional header and the optional keywords shown in it.
     */
    inner class MesStarSelectItem(
        /**
         * The type of displayed data.
         */
        val type: Int,
        val header: String? = null,
        val keywords: List<Keyword>? = null
    )

    /**
     * Binds items by their type; the types are the CARD_TYPE constants, and the loading row
     * doubles as the trigger for the next search page.
     */
    inner class SelectItemsAdapter : RecyclerView.Adapter<SelectItemsAdapter.ViewHolder>() {

        inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            /**
             * Any type other than search, line or loading gets the header layout.
             */
            val layoutId = when (viewType) {
                CARD_TYPE_SEARCH -> {
                    R.layout.graphql_hp_search_item
                }

                CARD_TYPE_LINE -> {
                    R.layout.view_hp_mes_stars_select_line
                }

                CARD_TYPE_LOADING -> {
                    R.layout.view_spinner_view
                }

                else -> {
                    R.layout.view_article_hp_keyword_mes_star_small_header
                }
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            /**
             * Only the search row wires the text field. Each time a search holder is created, the
             * field reference is replaced and a new watcher added.
             */
            if (viewType == CARD_TYPE_SEARCH) {
                view.findViewById<View>(R.id.separator).visibility = View.GONE
                sentenceEditText = view.findViewById(R.id.search_edit_text)
                sentenceEditText?.hint = getString(R.string.hp_mes_stars_select_search_hint)
                sentenceEditText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Restart the pending search on every edit
                        inputHandler.removeCallbacks(inputRunnable)
                        // Posted with no delay, so the search runs on a later pass of the main
                        // loop. Removing first keeps at most one run queued when several edits
                        // arrive together.
                        inputHandler.post(inputRunnable)
                    }
                })
            }
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            when (getItemViewType(position)) {
                CARD_TYPE_HEADER -> {
                    view.findViewById<TextView>(R.id.header).text = item.header
                }

                CARD_TYPE_LINE -> {
                    // A line row has one slot per LAYOUT_IDS entry. Unused slots are INVISIBLE
                    // rather than GONE so they keep their space: with 3 keywords, the second row
                    // shows one keyword and an empty slot.
                    for (currentIndex in LAYOUT_IDS.indices) {
                        val resource = LAYOUT_IDS[currentIndex]
                        if ((item.keywords?.size ?: 0) > currentIndex) {
                            view.findViewById<View>(resource).visibility = View.VISIBLE
                            handleSingleKeywordView(view.findViewById(resource), item.keywords!![currentIndex])
                        } else {
                            view.findViewById<View>(resource).visibility = View.INVISIBLE
                        }
                    }
                }

                // Binding happens when the row scrolls into view, so this fetches the next page
                // unless a request is already in flight.
                CARD_TYPE_LOADING -> {
                    if (!isLoading) {
                        makePossibleSearch(false)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }
    }

    /**
     * Chunks entries into rows of LAYOUT_IDS.size: 5 keywords give rows of 2, 2 and 1. A fresh
     * list starts after each full row because the row keeps a reference to it; an empty input adds
     * nothing.
     */
    private fun addItems(finalList: ArrayList<MesStarSelectItem>, entries: List<Keyword>) {
        var currentList = ArrayList<Keyword>()
        for (keyword in entries) {
            currentList.add(keyword)
            val size = currentList.size
            if (size == LAYOUT_IDS.size) {
                finalList.add(MesStarSelectItem(CARD_TYPE_LINE, keywords = currentList))
                currentList = ArrayList()
            }
        }
        if (currentList.size > 0) {
            finalList.add(MesStarSelectItem(CARD_TYPE_LINE, keywords = currentList))
        }
    }

    /**
     * Rebuilds the whole row list from current state; it is called after every search reply,
     * suggestion download and applied change.
     */
    private fun buildView() {
        val finalList = ArrayList<MesStarSelectItem>()
        finalList.add(MesStarSelectItem(CARD_TYPE_SEARCH))

        // The trimmed length picks the mode: "ab " trims to 2, below the 3-character minimum, so
        // the stars and suggestions mode is used.
        val length = sentenceEditText?.text?.toString()?.trim()?.length ?: 0
        if (length < SEARCH_MINIMAL_CHARACTERS) {
            // Every entry of this preferences file is read as a JSON-encoded Keyword; entries that
            // fail to parse are reported and skipped.
            val myStar = activity?.getSharedPreferences("fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE)?.all
            if (myStar != null) {
                val keywords = ArrayList<Keyword>()
                for (key in myStar.keys) {
                    val entry = myStar[key]
                    val tmp = entry?.toString()
                    if (!TextUtils.isEmpty(tmp)) {
                        try {
                            val keyword = CommonsLowerBase.sGson.fromJson(tmp, Keyword::class.java)
                            if (keyword != null) {
                                keywords.add(keyword)
                            }
                        } catch (e: Exception) {
                            UtilsBase.handleException(e)
                        }
                    }
                }
                // The header appears only when at least one stored keyword was parsed.
                if (!keywords.isEmpty()) {
                    finalList.add(MesStarSelectItem(CARD_TYPE_HEADER, getString(R.string.hp_mes_stars_select_mes_stars)))
                }
                addItems(finalList, keywords)

                // Suggestions drop keywords already subscribed; pending adds are not dropped, so
                // they stay visible with their check mark.
                val popularList = ArrayList<Keyword>()
                for (keyword in ALL_SUGGESTION_ITEMS) {
                    if (!UtilsBase.isKeywordSubscribed(context, false, keyword.id)) {
                        popularList.add(keyword)
                    }
                }
                if (!popularList.isEmpty()) {
                    finalList.add(MesStarSelectItem(CARD_TYPE_HEADER, getString(R.string.hp_mes_stars_select_suggestions)))
                    addItems(finalList, popularList)
                }
            }
        } else {
            // Search mode with no hits yet: a loading row while a request is pending, otherwise
            // the no-result header.
            if (searchKeywords.isEmpty()) {
                if (isLoading) {
                    finalList.add(MesStarSelectItem(CARD_TYPE_LOADING))
                } else {
                    finalList.add(MesStarSelectItem(CARD_TYPE_HEADER, getString(R.string.hp_mes_stars_select_no_result)))
                }
            } else {
                // Already-subscribed hits are filtered out, so a page can show fewer keywords than
                // the server returned.
                val popularList = ArrayList<Keyword>()
                for (keyword in searchKeywords) {
                    if (!UtilsBase.isKeywordSubscribed(context, false, keyword.id)) {
                        popularList.add(keyword)
                    }
                }
                addItems(finalList, popularList)
                // With total 45 and two pages of 20 loaded, 40 < 45 appends a loading row, whose
                // binding requests page 3.
                if (searchKeywords.size < searchTotal) {
                    finalList.add(MesStarSelectItem(CARD_TYPE_LOADING))
                }
            }
        }

        items.clear()
        items.addAll(finalList)

        adapter?.notifyDataSetChanged()
    }

    private fun getNameInBrackets(name: String): String {
        // Wraps a name in curly quotes with a leading space: Foo becomes ` “Foo”`.
        return " \u201c%s\u201d".format(name)
    }

    /**
     * Joins names for the snack: [A, B, C] gives ` “A”, “B” et “C”`, [A, B] gives ` “A” et “B”`,
     * and an empty list gives an empty string.
     */
    private fun getNames(list: List<Keyword>): String {
        var toReturn = ""
        if (!list.isEmpty()) {
            if (list.size == 1) {
                toReturn += getNameInBrackets(list[0].name)
            } else {
                var index = 0
                for (keyword in list) {
                    if (index == 0) {
                        toReturn += getNameInBrackets(
                            keyword.name
                        )
                    } else if (index == list.size - 1) {
                        toReturn += " et" + getNameInBrackets(
                            keyword.name
                        )
                    } else {
                        toReturn += "," + getNameInBrackets(
                            keyword.name
                        )
                    }
                    index++
                }
            }
        }
        return toReturn
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    /**
     * The shown state is the stored subscription, overridden by the pending lists. Clicking
     * toggles the pending lists, then re-renders only this slot and the validate button instead of
     * rebuilding the list.
     */
    private fun handleSingleKeywordView(singleView: View, keyword: Keyword) {
        if (!TextUtils.isEmpty(keyword.imageUrl) && keyword.imageUrl!!.isNotEmpty()) {
            val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size)
            UtilsBase.setImage(
                singleView.findViewById(R.id.keyword_avatar),
                UtilsBase.buildImageUrl(keyword.imageUrl, dimensionPixelSize, dimensionPixelSize, true, false), true
            )
        } else {
            singleView.findViewById<ImageView>(R.id.keyword_avatar).setImageResource(R.drawable.placeholder)
        }
        singleView.findViewById<TextView>(R.id.keyword_name).text = keyword.name

        var newState = UtilsBase.isKeywordSubscribed(context, false, keyword.id)
        if (itemsToAdd.contains(keyword)) {
            newState = true
        }
        if (itemsToRemove.contains(keyword)) {
            newState = false
        }

        val currentState = newState
        singleView.findViewById<ImageView>(R.id.keyword_check).visibility = if (newState) View.VISIBLE else View.GONE
        singleView.findViewById<View>(R.id.keyword_clickable).isSelected = newState
        singleView.findViewById<View>(R.id.keyword_clickable).setOnClickListener {
            // The stat id is chosen from the state shown before the toggle.
            StatsManager.handleStat(
                activity,
                if (!newState) 27004 else 27005,
                keyword.getStatParams("AddToMyStars", "MyStars")
            )
            // Shown unchecked: cancel a pending removal if there is one, otherwise queue an add.
            if (!newState) {
                if (itemsToRemove.contains(keyword)) {
                    itemsToRemove.remove(keyword)
                } else {
                    itemsToAdd.add(keyword)
                }
                itemsToRemove.remove(keyword)
            } else if (currentState) {
                if (itemsToAdd.contains(keyword)) {
                    itemsToAdd.remove(keyword)
                } else {
                    itemsToRemove.add(keyword)
                }
            }
            setVisibility()
            handleSingleKeywordView(singleView, keyword)
        }
    }

    /**
     * Applies pending changes. The snack text is built first because prepareSnackInfo reads the
     * lists that are cleared below. Adds are applied before removals.
     */
    private fun makeChange() {
        if (itemsToAdd.isEmpty() && itemsToRemove.isEmpty()) {
            return
        }

        UtilsBase.showNewSnack(
            activity,
            view,
            -1,
            0,
            prepareSnackInfo(),
            true
        )

        if (!itemsToAdd.isEmpty()) {
            for (keyword in itemsToAdd) {
                UtilsBase.handleKeywordSubscription(context, false, true, keyword, false)
            }
            itemsToAdd.clear()
        }
        if (!itemsToRemove.isEmpty()) {
            for (keyword in itemsToRemove) {
                UtilsBase.handleKeywordSubscription(context, false, false, keyword, false)
            }
            itemsToRemove.clear()
        }
        // The rebuild moves newly followed keywords out of suggestions and search rows, and into
        // the stars section when not searching.
        wasAnyChange = true
        setVisibility()
        buildView()
    }

    /**
     * With fromStart true (text edits), cancels the previous call, resets paging and sends a
     * search stat. With false (loading row), it fetches the next page only when idle. Below the
     * minimum length no request is sent, but a start still rebuilds so the list returns to stars
     * mode.
     */
    private fun makePossibleSearch(fromStart: Boolean) {
        val key = sentenceEditText?.text?.toString()?.trim()
        if ((key?.length ?: 0) >= SEARCH_MINIMAL_CHARACTERS) {
            if (fromStart || !isLoading) {
                if (fromStart) {
                    searchCall?.cancel()
                    page = 1
                    searchKeywords.clear()
                    searchTotal = 0

                    val finalMap = HashMap<String, Any>()
                    finalMap["search_term"] = key!!
                    StatsManager.handleStat(activity, 27003, finalMap)
                }

                // Set before the request so further page loads are ignored until a callback
                // clears it.
                isLoading = true
                val graphQL = GraphQLRestClient.getRestGraphQL()
                if (graphQL != null) {
                    // The term goes through Gson toJson so it becomes a valid JSON string literal;
                    // the domains are inserted as-is inside the brackets.
                    val query = String.format(
                        "{\"nameContains\": %s,\"keywordCategories\": [\"PERSON\"],\"limit\": %d,\"page\": %d,\"domains\": [%s]}",
                        CommonsLowerBase.sGson.toJson(key), SEARCH_LIMIT_ARTICLES, page, ArticleUtils.getDomains()
                    )
                    val searchKeywordsCall = graphQL.searchKeywords(query)
                    searchCall = searchKeywordsCall
                    searchKeywordsCall?.enqueue(object : Callback<SearchKeywordsResponse?> {
                        override fun onResponse(
                            call: Call<SearchKeywordsResponse?>,
                            response: Response<SearchKeywordsResponse?>
                        ) {
                            // The stale check comes before clearing isLoading so a cancelled call
                            // cannot clear the flag of a newer request.
                            if (call !== searchCall) return
                            isLoading = false
                            if (!isAdded) return
                            val keywords = response.body()?.keywords
                            // An empty reply keeps page and searchTotal and only rebuilds; on a
                            // first page this shows the no-result header.
                            if (keywords.isNullOrEmpty()) {
                                buildView()
                            } else {
                                searchTotal = response.body()?.total ?: 0
                                searchKeywords.addAll(keywords)
                                page++
                                buildView()
                            }
                        }

                        override fun onFailure(call: Call<SearchKeywordsResponse?>, t: Throwable) {
                            if (call !== searchCall) return
                            isLoading = false
                            if (!isAdded) return
                            buildView()
                        }
                    })
                }
            }
        }
        // The immediate rebuild shows the loading row of a new search, or switches the list back
        // to stars mode when the text is too short.
        if (fromStart) {
            buildView()
        }
    }

    /**
     * Builds up to two snack lines, the added names first, separated by a newline when both exist.
     */
    private fun prepareSnackInfo(): String {
        var stringBuilder = ""
        if (!itemsToAdd.isEmpty()) {
            stringBuilder += getString(R.string.hp_mes_stars_select_add_snack)
            stringBuilder += getNames(itemsToAdd)
        }
        if (!itemsToRemove.isEmpty()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder += "\n"
            }
            stringBuilder += getString(R.string.hp_mes_stars_select_remove_snack)
            stringBuilder += getNames(itemsToRemove)
        }
        return stringBuilder
    }

    /**
     * The suggestion cache lives in the companion, so all instances share it, and it is refreshed
     * at most once per SUGGESTIONS_TIME_VALIDITY. Only a non-empty reply replaces it and stamps
     * the time, so a failed or empty download is retried on the next call.
     */
    private fun possiblyLoadSuggestions() {
        if (System.currentTimeMillis() - LAST_DOWNLOAD_OF_SUGGESTIONS > SUGGESTIONS_TIME_VALIDITY) {
            val graphQL = GraphQLRestClient.getRestGraphQL()
            if (graphQL != null) {
                val query = String.format(
                    "{\"keywordCategories\": [\"PERSON\"],\"limit\": %d,\"page\": %d,\"domains\": [%s]}",
                    SUGGESTIONS_NUMBER_OF_ITEMS, 1, ArticleUtils.getDomains()
                )
                val mostPopularKeywordsCall = graphQL.mostPopularKeywords(query)
                mostPopularKeywordsCall?.enqueue(object : Callback<MostPopularKeywordsResponse?> {
                    override fun onResponse(call: Call<MostPopularKeywordsResponse?>, response: Response<MostPopularKeywordsResponse?>) {
                        val keywords = response.body()?.keywords
                        if (!keywords.isNullOrEmpty()) {
                            ALL_SUGGESTION_ITEMS.clear()
                            ALL_SUGGESTION_ITEMS.addAll(keywords)
                            LAST_DOWNLOAD_OF_SUGGESTIONS = System.currentTimeMillis()
                            buildView()
                        }
                    }

                    override fun onFailure(call: Call<MostPopularKeywordsResponse?>, t: Throwable) {
                        // Do nothing here, we tried!
                    }
                })
            }
        }
    }

    /**
     * The validate button is visible exactly while some change is pending.
     */
    private fun setVisibility() {
        if (itemsToAdd.isEmpty() && itemsToRemove.isEmpty()) {
            view?.findViewById<View>(R.id.mes_stars_validate)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.mes_stars_validate)?.visibility = View.VISIBLE
        }
    }

    /**
     * The adapter must exist before the first buildView so the initial rows are shown. Suggestions
     * load afterwards and trigger another rebuild when they arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<View>(R.id.mes_stars_validate)?.setOnClickListener {
            StatsManager.handleStat(activity, 27006, null)
            makeChange()
        }
        view?.findViewById<View>(R.id.back)?.setOnClickListener { activity?.onBackPressed() }

        val recycler = view?.findViewById<RecyclerView>(R.id.recycler)
        recycler?.layoutManager = LinearLayoutManager(context)

        adapter = SelectItemsAdapter()
        recycler?.adapter = adapter

        buildView()
        possiblyLoadSuggestions()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_mes_stars_select, container, false)
        // Pads the top bar by the status bar height and the list bottom by the navigation bar
        // height, then returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.top_bar_layout)) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBarsInsets.top, 0, 0)

            v.findViewById<RecyclerView>(R.id.recycler).setPadding(
                v.findViewById<RecyclerView>(R.id.recycler).paddingLeft,
                v.findViewById<RecyclerView>(R.id.recycler).paddingTop,
                v.findViewById<RecyclerView>(R.id.recycler).paddingRight,
                systemBarsInsets.bottom
            )

            insets
        }
        return v
    }

    /**
     * Only changes applied through the validate button set wasAnyChange; pending toggles alone
     * send no broadcast and schedule no work.
     */
    override fun onDestroyView() {
        if (wasAnyChange) {
            UtilsBase.sendBroadcast(activity, "mes_stars.changed")
            GraphQLMainMesStarsWorker.scheduleWork(false)
        }

        super.onDestroyView()
    }

    /**
     * Runs on every start, so the validate button state, screen stat and tablet margins are
     * refreshed each time the screen returns.
     */
    override fun onStart() {
        super.onStart()
        setVisibility()
        sendStat()
        handleDimensions()
    }

    override fun sendStat() {
        val params = HashMap<String, Any>()
        params["page_category"] = "MyStars"
        params["page_name"] = "AddToMyStars"
        StatsManager.handleStat(activity, 27007, params)
    }

    companion object {
        private const val CARD_TYPE_SEARCH = 1
        private const val CARD_TYPE_HEADER = 2
        private const val CARD_TYPE_LINE = 3
        private const val CARD_TYPE_LOADING = 4

        /**
         * Page size of each search request.
         */
        private const val SEARCH_LIMIT_ARTICLES = 20
        private const val SEARCH_MINIMAL_CHARACTERS = 3

        private const val SUGGESTIONS_NUMBER_OF_ITEMS = 20

        /**
         * The number of entries sets how many keywords one line row holds, used by both addItems
         * and onBindViewHolder.
         */
        val LAYOUT_IDS = arrayOf(
            R.id.mes_star_keyword_layout_1,
            R.id.mes_star_keyword_layout_2
        )

        /**
         * Shared by all instances for the life of the process.
         */
        private val ALL_SUGGESTION_ITEMS = ArrayList<Keyword>()

        private val SUGGESTIONS_TIME_VALIDITY = TimeUnit.HOURS.toMillis(1)
        /**
         * Zero means never downloaded, so the first possiblyLoadSuggestions always fetches.
         */
        private var LAST_DOWNLOAD_OF_SUGGESTIONS: Long = 0

        fun newInstance(): MesStarsSelectedFragment {
            return MesStarsSelectedFragment()
        }
    }
}
