/*
 * Shows a bottom sheet of push-alert switches for one article: its authors or recipe chef, its hot
 * keywords or hot tags, people linked to it, and its live post. onCreateView loads the article row
 * through the content provider, using the articleId that populateArguments restored. onViewCreated
 * then calls buildView, which fills each section by calling handleSingleItem once per entry. Each
 * switch mirrors a SharedPreferences file, with the id as key and the name as value, and a toggle
 * records stats, updates that file and subscribes or unsubscribes pushes. A local broadcast
 * receiver, active between onStart and onStop, rebuilds the sheet when notification permission is
 * granted.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.snackbar.Snackbar

import fr.fentefen.articledetails.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.ArticleEntry
import fr.fentefen.lefigarov3.data.BaseDownloadService
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.Author
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * The fragment passes itself to ArticleFragment.justSubscribedToLivePostPushes when a live-post
 * switch is toggled.
 */
class AlertsBottomSheetFragment : BaseBottomSheetFragment(), SnackMessageSimplified {
    /**
     * Tracking label restored from the arguments. It is only sent as the "location" param of stat
     * 60 in onStart; toggle stats use the fixed label "ModalArticlePush" instead.
     */
    private var location: String? = null

    /**
     * Key for the article URI, used both to load the row and to notify observers. When it is null
     * no query runs, article stays null and buildView draws nothing.
     */
    private var articleId: String? = null

    /**
     * Set once in onCreateView from the first cursor row. It stays null when the query returns no
     * rows, and then every buildView call returns early.
     */
    private var article: Article? = null

    /**
     * Registered in onStart and unregistered in onStop, so it only reacts while the sheet is
     * started. On the permission-granted action it redraws all rows so the switches reflect the
     * new notification state.
     */
    private val permissionFeedbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "fenbelix.action.broadcast_notification_permission_granted") {
                // Permission has been changed, force rebuilding the view
                buildView()
                // Lets observers of this article's URI reload their data after the permission
                // change.
                activity?.contentResolver?.notifyChange(
                        ArticleEntry.buildArticleUri(articleId!!), null
                )
            }
        }
    }

    /**
     * Rebuilds every section from scratch. It can be called again because each item container is
     * emptied with removeAllViews before it is refilled. It returns without changes while the
     * fragment has no view or the article is not loaded.
     */
    private fun buildView() {
        if (view == null) {
            return
        }
        val article = article ?: return
        // Computed once and passed to every row. A switch starts checked only when this is true
        // and its id is stored, so with notifications off every switch shows unchecked even if
        // subscriptions are saved.
        val isSystemNotificationsEnabled: Boolean = UtilsBase.isSystemAndAppNotificationsEnabled(activity)

        val inflater = LayoutInflater.from(activity)
        val authors = article.authorsTopOpen
        val hotTags = article.hotTags
        val hotKeywords = article.hotKeywords
        // Unlike authors and topics, the people section below is built for recipes as well.
        val persons = article.personsToSubscribe()

        // Authors
        var viewGroup: ViewGroup?
        if (article.type != ArticleType.RECIPE) {
            // Authors appear only for non-recipe articles with at least one author, and only while
            // the SHOW_SUBSCRIBE_AUTHOR flag is on.
            if (authors != null && authors.isNotEmpty() && CommonsBase.SHOW_SUBSCRIBE_AUTHOR) {
                // The presence of an author id as a key in this file is what marks that author as
                // subscribed.
                val prefs = activity?.getSharedPreferences(
                        "fr.fentefen.lefigarov3.author_save_new",
                        Context.MODE_PRIVATE
                )
                view?.findViewById<View>(R.id.alerts_authors)?.visibility = View.VISIBLE
                // buildView only ever sets this separator to VISIBLE, never GONE. It does so here
                // and in the keyword and people sections.
                view?.findViewById<View>(R.id.alerts_live_separator)?.visibility = View.VISIBLE
                // The header text follows the list size: exactly one author gives the singular
                // header, and two or more give the plural one.
                view?.findViewById<TextView>(R.id.alerts_authors_header)?.text =
                        if (authors.size == 1) getString(
                                R.string.article_bottom_sheet_author_header
                        )
                        else getString(
                                R.string.article_bottom_sheet_authors_header
                        )

                viewGroup = view?.findViewById(R.id.alerts_authors_items)
                viewGroup?.removeAllViews()
                // The row index hides the first row's separator. For authors it also limits the
                // article refresh on toggle to the row at index 0.
                var finalI = 0
                for (item in authors) {
                    // The Author object is passed so the name becomes clickable. keyword is null
                    // because author rows need no keyword data.
                    handleSingleItem(inflater, viewGroup, finalI, item.id, item.name, TYPE_AUTHOR,
                            prefs, isSystemNotificationsEnabled, null, item)
                    finalI++
                }
            } else {
                view?.findViewById<View>(R.id.alerts_authors)?.visibility = View.GONE
            }
        } // Chef
        else {
            // Recipes show a single chef row in the same authors container instead of author rows.
            if (article.isThereChefToSubscribe) {
                val prefs = activity?.getSharedPreferences(
                        "fr.fentefen.lefigarov3.chef_save", Context.MODE_PRIVATE
                )
                view?.findViewById<View>(R.id.alerts_authors)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.alerts_authors_header)?.text =
                        getString(R.string.article_bottom_sheet_chef_header)
                viewGroup = view?.findViewById(R.id.alerts_authors_items)
                viewGroup?.removeAllViews()
                // The chef id and name come from the recipe. If article.recipe is null, both are
                // passed as null.
                handleSingleItem(inflater, viewGroup, 0, article.recipe?.chefId,
                    article.recipe?.chef, TYPE_CHEF, prefs, isSystemNotificationsEnabled,
                    null, null)
            } else {
                view?.findViewById<View>(R.id.alerts_authors)?.visibility = View.GONE
            }
        }

        // Hot tags or Topics
        if (article.type != ArticleType.RECIPE) {
            // This flag picks which source fills the topics section: hot keywords when on, hot
            // tags when off.
            if (CommonsBase.IS_USING_KEYWORDS) {
                if (hotKeywords != null && hotKeywords.isNotEmpty()) {
                    // This preference file is also used by the people section, so a keyword listed
                    // in both sections shares one stored key.
                    val prefs = activity?.getSharedPreferences(
                            "fr.fentefen.lefigarov3.keywords_pushes", Context.MODE_PRIVATE
                    )
                    view?.findViewById<View>(R.id.alerts_topics)?.visibility = View.VISIBLE
                    view?.findViewById<View>(R.id.alerts_live_separator)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.alerts_topics_header)?.text =
                            if (hotKeywords.size == 1) getString(
                                    R.string.article_bottom_sheet_topic_header
                            )
                            else getString(R.string.article_bottom_sheet_topics_header)

                    viewGroup = view?.findViewById(R.id.alerts_topics_items)
                    viewGroup?.removeAllViews()
                    var finalI = 0
                    for (item in hotKeywords) {
                        // The KeywordSingle is passed so that toggles can send keyword stats and
                        // call UtilsBase.handleKeywordSubscription.
                        handleSingleItem(inflater, viewGroup, finalI, item.keywordId,
                                item.keywordName,
                                TYPE_KEYWORD, prefs, isSystemNotificationsEnabled, item, null)
                        finalI++
                    }
                } else {
                    view?.findViewById<View>(R.id.alerts_topics)?.visibility = View.GONE
                }
            } else {
                // Tag rows use topicName as their key. On toggle the push topic becomes
                // GCM_PREFIX_HOT_TAGS followed by that topicName.
                if (hotTags != null && hotTags.isNotEmpty()) {
                    val prefs = activity?.getSharedPreferences(
                            "fr.fentefen.lefigarov3.user_hot_tag_save", Context.MODE_PRIVATE
                    )
                    view?.findViewById<View>(R.id.alerts_topics)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.alerts_topics_header)?.text =
                            if (hotTags.size == 1) getString(
                                    R.string.article_bottom_sheet_topic_header
                            )
                            else getString(R.string.article_bottom_sheet_topics_header)

                    viewGroup = view?.findViewById(R.id.alerts_topics_items)
                    viewGroup?.removeAllViews()
                    var finalI = 0
                    for (item in hotTags) {
                        handleSingleItem(inflater, viewGroup, finalI, item.topicName, item.name,
                                TYPE_TAG, prefs, isSystemNotificationsEnabled, null, null)
                        finalI++
                    }
                } else {
                    view?.findViewById<View>(R.id.alerts_topics)?.visibility = View.GONE
                }
            }
        }

        // People
        if (persons != null && persons.isNotEmpty()) {
            view?.findViewById<View>(R.id.alerts_persons)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.alerts_live_separator)?.visibility = View.VISIBLE
            // People share the keyword preference file with the topics section.
            val prefs: SharedPreferences? = activity?.getSharedPreferences(
                "fr.fentefen.lefigarov3.keywords_pushes", Context.MODE_PRIVATE
            )
            viewGroup = view?.findViewById(R.id.alerts_persons_items)
            viewGroup?.removeAllViews()
            var finalI = 0
            for (person in persons) {
                // TYPE_KEYWORD_PERSON rows also get a clickable name that opens the keyword page.
                handleSingleItem(
                    inflater,
                    viewGroup,
                    finalI,
                    person.keywordId,
                    person.keywordName,
                    TYPE_KEYWORD_PERSON,
                    prefs,
                    isSystemNotificationsEnabled,
                    person,
                    null
                )
                finalI++
            }
        } else {
            view?.findViewById<View>(R.id.alerts_persons)?.visibility = View.GONE
        }

        // Live
        if (article.isLivePostEligible) {
            // The live section shows one row keyed by postsData.externalId.
            view?.findViewById<View>(R.id.alerts_live)?.visibility = View.VISIBLE
            val prefs = activity?.getSharedPreferences(
                    "fr.fentefen.lefigarov3.live_post_save",
                    Context.MODE_PRIVATE
            )
            viewGroup = view?.findViewById(R.id.alerts_live_items)
            viewGroup?.removeAllViews()
            // The row label comes from a fixed string in handleSingleItem. shareTitle is only used
            // as the stored preference value.
            handleSingleItem(inflater, viewGroup, 0, article.postsData?.externalId,
                    article.shareTitle, TYPE_LIVE_POST, prefs, isSystemNotificationsEnabled,
                    null, null)
        } else {
            view?.findViewById<View>(R.id.alerts_live)?.visibility = View.GONE
        }
    }

    /**
     * Inflates one alert row, sets its label and its initial switch state, wires the name click
     * and the switch toggle, then appends the row to viewGroup. id is both the preference key and
     * the suffix of the push topic. keyword is used only by keyword types and author only by
     * author rows.
     */
    private fun handleSingleItem(inflater: LayoutInflater, viewGroup: ViewGroup?, index: Int,
                                 id: String?, name: String?, type: Int,
                                 prefs: SharedPreferences?,
                                 isGlobalNotificationsEnabled: Boolean,
                                 keyword: KeywordSingle?,
                                 author: Author?) {
        // The row is inflated without attaching it, so the viewGroup.addView at the end is the
        // only place it is added. Passing viewGroup still gives the row its layout params.
        val view: View = inflater.inflate(
                R.layout.view_article_details_bottom_sheet_alert_item,
                viewGroup, false)

        // Hide first separator
        if (index == 0) {
            // Only the first row of a section drops its top separator, so separators appear only
            // between rows.
            view.findViewById<View>(R.id.alert_separator).visibility = View.GONE
        }

        // build item
        view.findViewById<TextView>(R.id.alert_item).text =
                if (type == TYPE_LIVE_POST) getString(R.string.article_live_post_subscribe)
                else name
        // The checked state is set before the listener is attached below, so this initial value
        // does not run any subscribe logic.
        view.findViewById<Switch>(R.id.alert_switch).isChecked =
                isGlobalNotificationsEnabled && prefs != null && prefs.contains(id)

        // Only author rows with an Author object open the author page when the name is tapped.
        if (type == TYPE_AUTHOR && author != null) {
            view.findViewById<TextView>(R.id.alert_item)
                .setOnClickListener {
                    ArticleFragment.openAuthor(
                        activity, author, "ModalArticlePush"
                    )
                }
        }

        // Only person rows with a keyword open the keyword page when the name is tapped.
        if (type == TYPE_KEYWORD_PERSON && keyword != null) {
            view.findViewById<TextView>(R.id.alert_item)
                .setOnClickListener {
                    ArticleFragment.openKeywordSingle(
                        activity, keyword, "ModalArticlePush"
                    )
                }
        }

        // build action
        view.findViewById<Switch>(R.id.alert_switch)
            .setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->

                // track click
                val params = HashMap<String, Any?>()
                // These params are shared by the author, chef and tag stats. TYPE_LIVE_POST has no
                // branch in this when, so it sends no stat here.
                params["is_subsribe"] = isChecked
                params["location"] = "ModalArticlePush"
                when (type) {
                    TYPE_AUTHOR -> {
                        params["author_name"] = name
                        StatsManager.handleStat(activity, 9005,
                                params)
                    }
                    TYPE_CHEF -> {
                        params["chef_name"] = name
                        StatsManager.handleStat(activity, 22001,
                                params)
                    }
                    TYPE_KEYWORD_PERSON, TYPE_KEYWORD -> {
                        if (keyword != null) {
                            // Stat 27009 is sent on check and 27010 on uncheck, using the
                            // keyword's own params plus the article's page category.
                            StatsManager.handleStat(
                                    activity,
                                    if (isChecked) 27009
                                    else 27010,
                                    keyword.getKeyword().getStatParams(
                                            null, article?.getGTMPageCategory(false)
                                    )
                            )
                        }
                        // A second stat, 14, carries the full topic value. For example, keyword id
                        // "x" gives GCM_PREFIX_KEYWORDS + "x".
                        val statParams = HashMap<String, Any?>()
                        statParams["value"] = CommonsBase.GCM_PREFIX_KEYWORDS + id
                        statParams["is_subsribe"] = isChecked
                        statParams["location"] = "ModalArticlePush"
                        StatsManager.handleStat(
                                activity, 14, statParams
                        )
                    }
                    TYPE_TAG -> {
                        params["tag"] = name
                        // The whole Article object, not just its id, is put into the tag stat
                        // params.
                        params["article"] = article
                        StatsManager.handleStat(
                                activity, 9004, params
                        )
                        val statParams = HashMap<String, Any?>()
                        statParams["value"] = CommonsBase.GCM_PREFIX_HOT_TAGS + id
                        statParams["is_subsribe"] = isChecked
                        statParams["location"] = "ModalArticlePush"
                        StatsManager.handleStat(
                                activity, 14, statParams
                        )
                    }
                }
                // switch
                if (isChecked) {
                    prefs?.edit()?.putString(id, name)?.apply()
                    // This check differs from the isSystemAndAppNotificationsEnabled call used for
                    // the initial switch state.
                    if (UtilsBase.areSystemNotificationEnabled(activity)) {
                        when (type) {
                            TYPE_AUTHOR -> {
                                showSnack(
                                        getString(R.string.authour_added_info, name)
                                )
                                BaseDownloadService.subscribePush(
                                        activity, CommonsBase.GCM_PREFIX_AUTHORS
                                        + id, true, false
                                )
                            }
                            TYPE_CHEF -> {
                                showSnack(
                                        getString(R.string.chef_added_info, name)
                                )
                                BaseDownloadService.subscribePush(
                                        activity, CommonsBase.GCM_PREFIX_CHEFS
                                        + id, true, false
                                )
                            }
                            // For people, handleKeywordSubscription is called twice, once with
                            // true and once with false as the second argument. TYPE_KEYWORD calls
                            // it only with true.
                            TYPE_KEYWORD_PERSON -> {
                                showSnack(
                                        getString(R.string.article_details_keyword_added, name)
                                )
                                if (keyword != null) {
                                    UtilsBase.handleKeywordSubscription(
                                        activity, true, isChecked, keyword.getKeyword(), false
                                    )
                                    UtilsBase.handleKeywordSubscription(
                                        activity,
                                        false,
                                        isChecked,
                                        keyword.getKeyword(),
                                        false
                                    )
                                }
                            }
                            TYPE_KEYWORD -> {
                                showSnack(
                                        getString(R.string.hot_tag_added, name)
                                )
                                if (keyword != null) {
                                    UtilsBase.handleKeywordSubscription(
                                        activity, true, isChecked, keyword.getKeyword(), false
                                    )
                                }
                            }
                            // Tags reuse the hot_tag_added string shown for keywords.
                            TYPE_TAG -> {
                                showSnack(getString(R.string.hot_tag_added, name)
                                )
                                BaseDownloadService.subscribePush(
                                        activity, CommonsBase.GCM_PREFIX_HOT_TAGS
                                        + id, true, false
                                )
                            }
                        }
                    } else {
                        // The switch is reverted because no push was subscribed. A later
                        // permission grant reaches permissionFeedbackReceiver, which rebuilds the
                        // rows.
                        compoundButton.isChecked = false
                        UtilsBase.possiblyEnableAppNotifications(activity)
                        // Either the in-sheet pop-up explains the request first, or the permission
                        // is requested directly.
                        if (UtilsBase.shouldShowNotificationPopUp(activity)) {
                            showPushPopUpInDialog()
                        } else {
                            UtilsBase.requestNotificationPermission(activity)
                        }
                    }
                } else {
                    // On uncheck the key is removed and each type passes isChecked, here false, to
                    // its unsubscribe call.
                    prefs?.edit()?.remove(id)?.apply()
                    when (type) {
                        TYPE_AUTHOR -> {
                            showSnack(
                                    getString(R.string.authour_removed_info, name)
                            )
                            BaseDownloadService.subscribePush(
                                    activity, CommonsBase.GCM_PREFIX_AUTHORS
                                    + id, isChecked, false
                            )
                        }
                        TYPE_CHEF -> {
                            showSnack(
                                    getString(R.string.chef_removed_info, name)
                            )
                            BaseDownloadService.subscribePush(
                                    activity, CommonsBase.GCM_PREFIX_CHEFS
                                    + id, isChecked, false
                            )
                        }
                        TYPE_KEYWORD_PERSON -> {
                            showSnack(
                                    getString(R.string.article_details_keyword_removed, name)
                            )
                            if (keyword != null) {
                                UtilsBase.handleKeywordSubscription(
                                    activity, true, isChecked, keyword.getKeyword(), false
                                )
                                UtilsBase.handleKeywordSubscription(
                                    activity,
                                    false,
                                    isChecked,
                                    keyword.getKeyword(),
                                    false
                                )
                            }
                        }
                        TYPE_KEYWORD -> {
                            showSnack(
                                    getString(R.string.hot_tag_removed, name)
                            )
                            if (keyword != null) {
                                UtilsBase.handleKeywordSubscription(
                                    activity, true, isChecked, keyword.getKeyword(), false
                                )
                            }
                        }
                        TYPE_TAG -> {
                            showSnack(
                                    getString(R.string.hot_tag_removed, name)
                            )
                            BaseDownloadService.subscribePush(
                                    activity, CommonsBase.GCM_PREFIX_HOT_TAGS
                                    + id, isChecked, false
                            )
                        }
                    }
                }
                // Live posts are handled after the preference update in both directions, and the
                // fragment is passed along.
                if (type == TYPE_LIVE_POST) {
                    ArticleFragment.justSubscribedToLivePostPushes(
                            activity, article, "ModalArticlePush", isChecked, this@AlertsBottomSheetFragment
                    )
                }
                // Force DB data refresh
                if (type == TYPE_AUTHOR && index == 0
                        || type == TYPE_CHEF || type == TYPE_KEYWORD_PERSON
                        || type == TYPE_LIVE_POST) {
                    // Only the first author row, chef, person and live toggles notify the article
                    // URI. Keyword and tag toggles change only the preference files and
                    // subscriptions.
                    activity?.contentResolver?.notifyChange(
                            ArticleEntry.buildArticleUri(articleId!!), null
                    )
                }
            }
        // The row is added after all listeners are set, so rows appear in list order.
        viewGroup?.addView(view)
    }

    /**
     * Overlays the push-info pop-up on the dialog's coordinator layout. It returns silently when
     * there is no dialog or no coordinator.
     */
    private fun showPushPopUpInDialog() {
        val rootView =
                (dialog as Dialog?)?.findViewById<ViewGroup>(com.google.android.material.R.id.coordinator) ?: return
        val popUpView = LayoutInflater.from(context)
                .inflate(R.layout.view_push_info_pop_up, rootView, false)
        // Update elevation as view is not part of the DialogFragment
        val bottomSheetRoot = (dialog as Dialog?)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Lifts the pop-up above the sheet. With a sheet elevation of 16 px and a density of 2,
        // the result is 16 + 8×2 = 32 px.
        popUpView.elevation = (bottomSheetRoot?.elevation ?: 0f) + 8 * resources.displayMetrics.density

        // Add pop-up to root and configure it
        rootView.addView(popUpView)

        // The pop-up is configured with the activity first and only then made visible.
        UtilsBase.handlePushPopUp(popUpView, activity)
        UtilsBase.showPushPopUp(popUpView)

        // Add infra to close pop-up
        val closePopUp = {
            rootView.removeView(popUpView)
        }
        // Tapping the background closes the pop-up without sending a stat.
        popUpView.findViewById<View>(R.id.push_info_pop_up_background)
                .setOnClickListener {
                    closePopUp()
                }
        // Cancel sends stat 23003 and closes.
        popUpView.findViewById<View>(R.id.push_info_pop_up_cancel)
                .setOnClickListener {
                    StatsManager.handleStat(context, 23003, null)
                    closePopUp()
                }
        // OK sends stat 23002, removes the pop-up, then asks for the permission.
        popUpView.findViewById<View>(R.id.push_info_pop_up_ok)
                .setOnClickListener {
                    StatsManager.handleStat(context, 23002,
                            null)
                    closePopUp()
                    UtilsBase.requestNotificationPermission(activity)
                }
    }

    /**
     * Loads the article before the view is returned, so buildView in onViewCreated can read it. If
     * the cursor is empty or articleId is null, article keeps its previous value.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_alerts, container, false)

        // load from database
        val cursor: Cursor? = articleId?.let {
            activity?.contentResolver?.query(ArticleEntry.buildArticleUri(it),
                    null, null, null, null)
        }
        // moveToFirst returns false on an empty result, so no article is created from an empty
        // cursor.
        if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
            article = Article.newInstance(cursor)
        }
        // A non-null cursor is closed whether or not a row was read.
        cursor?.close()
        return view
    }

    /**
     * Sends stat 60 with the location each time the sheet starts, then registers the permission
     * receiver. Each registration is paired with the unregistration in onStop.
     */
    override fun onStart() {
        super.onStart()
        // track modal display
        val params = HashMap<String?, Any?>()
        params["location"] = location
        StatsManager.handleStat(activity, 60, params)
        val filter = IntentFilter()
        filter.addAction("fenbelix.action.broadcast_notification_permission_granted")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                permissionFeedbackReceiver, filter
        )
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here stops rebuilds and notifications while the sheet is stopped.
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(permissionFeedbackReceiver)
    }

    /**
     * Runs after onCreateView has loaded the article, so buildView can fill the rows on first
     * display.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setPadding(0, 0, 0, 0)
        buildView()
    }

    /**
     * The keys match those written by newInstance and saveState. A null bundle leaves both fields
     * null.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        location = savedInstanceState?.getString(ARG_LOCATION)
        articleId = savedInstanceState?.getString(ARG_ARTICLE_ID)
    }

    /**
     * Saves both fields under the same keys that populateArguments reads back.
     */
    override fun saveState(outState: Bundle?) {
        outState?.putString(ARG_LOCATION, location)
        outState?.putString(ARG_ARTICLE_ID, articleId)
    }

    /**
     * Null or empty text shows nothing. Inside a dialog the snack anchors to the coordinator,
     * otherwise to the fragment's own view.
     */
    override fun showSnack(text: String?) {
        if (!text.isNullOrEmpty()) {

            // create and show snack
            val rootView = if (dialog == null) requireView() else
                (dialog as Dialog?)?.findViewById<View>(com.google.android.material.R.id.coordinator) ?:
                    requireView()
            val snackBar: Snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
            UtilsBase.formatSnackBar(snackBar.view)
            // move the snack above the bottom sheet
            val bottomSheetRoot = (dialog as Dialog?)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Uses the same elevation formula as the pop-up so the snack is drawn above the bottom
            // sheet.
            snackBar.view.elevation = (bottomSheetRoot?.elevation ?: 0f) + 8 * resources.displayMetrics.density
            snackBar.show()
        }
    }

    companion object {
        val TAG: String = AlertsBottomSheetFragment::class.java.simpleName

        private const val ARG_LOCATION = "location"

        private const val ARG_ARTICLE_ID = "article_id"

        /**
         * Row type codes that choose the stats, snack text, push topic prefix and refresh
         * behaviour in handleSingleItem. Each value is distinct.
         */
        private const val TYPE_AUTHOR = 1
        private const val TYPE_CHEF = 2
        private const val TYPE_TAG = 3
        private const val TYPE_KEYWORD = 4
        private const val TYPE_KEYWORD_PERSON = 5
        private const val TYPE_LIVE_POST = 6

        /**
         * Stores both values under the argument keys that populateArguments reads back.
         */
        fun newInstance(articleId: String, location: String): AlertsBottomSheetFragment {
            val fragment = AlertsBottomSheetFragment()
            val args = Bundle()
            args.putString(ARG_ARTICLE_ID, articleId)
            args.putString(ARG_LOCATION, location)
            fragment.arguments = args
            return fragment
        }
    }
}
