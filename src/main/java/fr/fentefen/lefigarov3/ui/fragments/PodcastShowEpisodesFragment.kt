/*
 * Displays one podcast show as a scrolling list: a header with the show's artwork, description and
 * subscribe toggle, then its episodes, read through a cursor over the local podcast episode table.
 * Episode pages are fetched by a background worker. Page 1 is requested when the activity is
 * created, and the next page is requested each time the trailing loading card is bound while no
 * load is pending. Every cursor result rebuilds the shared items list from scratch, and the
 * adapter renders that list by card type. Playback requests are forwarded to a
 * MusicServiceViewHandler, which is also started and stopped with the fragment.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.BaseDownloadService
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastShowEpisodesWorker
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastSingleShowWorker
import fr.fentefen.lefigarov3.data.work.PodcastDatabaseUtils
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * Podcast screen showing the list of episodes
 */
class PodcastShowEpisodesFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor>, MusicServiceConnectionHost {
    /**
     * Argument keys and the view types the adapter switches on; each CardItemHelper carries one of
     * these card types.
     */
    companion object {
        private const val KEY_SLUG_ID = "slug_id"
        private const val KEY_IS_FROM_DEEPLINK = "is_from_deeplink"

        private const val CARD_TYPE_TOP_HEADER = 1
        private const val CARD_TYPE_EPISODES_HEADER = 2
        private const val CARD_TYPE_EPISODE = 3
        private const val CARD_TYPE_LOADING = 4
        private const val CARD_TYPE_BOTTOM_SPACE = 5

        /**
         * Packs the show slug and deeplink flag under the same keys that populateArguments and
         * saveState use.
         */
        fun newInstance(showId: String, isFromDeeplink: Boolean): PodcastShowEpisodesFragment {
            val fragment = PodcastShowEpisodesFragment()
            val bundle = Bundle()
            bundle.putString(KEY_SLUG_ID, showId)
            bundle.putBoolean(KEY_IS_FROM_DEEPLINK, isFromDeeplink)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var showId: String? = null
    private var isFromDeeplink = false
    private var show: PodcastShow? = null

    /**
     * Flat list of rows the adapter renders, rebuilt in onLoadFinished; episodes holds only the
     * playable episodes and is handed to the player as its queue.
     */
    private val items = ArrayList<CardItemHelper>()
    private val episodes = ArrayList<PodcastEpisode>()
    private var adapter: EpisodeItemsAdapter? = null
    /**
     * Starts true so the loading card cannot request another page before the first cursor result
     * has arrived.
     */
    private var isLoading = true
    /**
     * Last page number requested from the episodes worker, advanced by the loading card.
     */
    private var page = 1
    private var musicServiceViewHandler: MusicServiceViewHandler? = null

    /**
     * One adapter row: its card type, plus the episode for episode cards and null otherwise.
     */
    internal inner class CardItemHelper(val type: Int, val episode: PodcastEpisode?)

    internal inner class EpisodeItemsAdapter : RecyclerView.Adapter<EpisodeItemsAdapter.ViewHolder>() {
        internal inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

        /**
         * Episode rows are the fallback layout, so any view type not listed inflates the episode
         * card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rootView: View
            val cardId = when (viewType) {
                CARD_TYPE_BOTTOM_SPACE -> R.layout.view_podcast_bottom_space_empty
                CARD_TYPE_LOADING -> R.layout.view_spinner_view_new
                CARD_TYPE_TOP_HEADER -> R.layout.podcast_show_episodes_top_header
                CARD_TYPE_EPISODES_HEADER -> R.layout.graphql_hp_show_header
                else -> R.layout.graphql_hp_podcast_episode
            }
            rootView = LayoutInflater.from(parent.context).inflate(cardId, parent, false)
            return ViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView
            val item: CardItemHelper = items[position]

            when (getItemViewType(position)) {
                CARD_TYPE_TOP_HEADER -> {
                    if (show != null) {
                        (view.findViewById<TextView>(R.id.title)).text = Html.fromHtml(show!!.title)

                        // Falls back to the placeholder drawable when the show has no image URL or
                        // an empty one.
                        if (show?.photo?.image?.url != null && show!!.photo!!.image!!.url!!.length > 0) {
                            val imageView = view.findViewById<ImageView>(R.id.image)
                            UtilsBase.setImage(imageView, show?.photo?.image?.url, true)
                        } else {
                            view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.placeholder)
                        }
                        // The dominant color is parsed as a color string; a malformed value makes
                        // parseColor throw, which is reported and leaves the background unchanged.
                        if ((show?.photo?.image?.dominantColor?.length ?: 0) > 0) {
                            try {
                                view.findViewById<View>(R.id.background).setBackgroundColor(
                                        Color.parseColor(show?.photo?.image?.dominantColor))
                            } catch (e: Exception) {
                                UtilsBase.handleException(e)
                            }
                        }

                        // The description row and its "more" control are hidden entirely when the
                        // show has no description.
                        if (show != null && show!!.description?.isNotEmpty() == true) {
                            val description: TextView = view.findViewById(R.id.description)
                            val more: View = view.findViewById(R.id.description_more)
                            description.visibility = View.VISIBLE
                            description.text = Html.fromHtml(show?.description)
                            // Toggles between a four-line clamp and no limit, detecting the
                            // expanded state by maxLines being Int.MAX_VALUE, and updates the
                            // arrow and label to match.
                            more.setOnClickListener {
                                if (description.maxLines == Int.MAX_VALUE) {
                                    description.maxLines = 4
                                    view.findViewById<View>(R.id.description_more_arrow).isSelected = false
                                    view.findViewById<TextView>(R.id.description_more_text)
                                            .text = getString(R.string.podcast_show_read_more)
                                } else {
                                    description.maxLines = Integer.MAX_VALUE
                                    view.findViewById<View>(R.id.description_more_arrow).isSelected = true
                                    view.findViewById<TextView>(R.id.description_more_text)
                                            .text = getString(R.string.podcast_show_read_less)
                                }
                            }

                            // Show the "more" button only when the description got ellipsized
                            description.post {
                                // Runs after layout so lineCount is known; a non-zero ellipsis
                                // count on the last visible line means text was cut off.
                                val layout: Layout? = description.layout
                                val lines = layout?.lineCount
                                if (lines != null && lines > 0) {
                                    if ((layout?.getEllipsisCount(lines - 1) ?: 0) > 0) {
                                        more.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            view.findViewById<View>(R.id.description).visibility = View.GONE
                            view.findViewById<View>(R.id.description_more).visibility = View.GONE
                        }

                        setSubscriptionLayout(view)

                        val subscribeOnClick = view.findViewById<View>(R.id.subscribe_clickable)
                        // Subscribing only toggles when system notifications are on. It then flips
                        // the flag, logs the matching stat, registers or unregisters the push
                        // topic made from the podcast prefix and show id, stores the new state and
                        // refreshes the button. Otherwise it shows the push pop-up or, when that
                        // is not due, asks for the notification permission.
                        subscribeOnClick.setOnClickListener {
                            if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
                                show!!.isSubscribe = !show!!.isSubscribe
                                val stats = HashMap<String, Any?>()
                                stats["podcast_title"] = show?.title
                                stats["location"] = 2
                                StatsManager.handleStat(activity,
                                        if (show != null && show!!.isSubscribe)
                                            26008
                                        else
                                            26009,
                                        stats)
                                BaseDownloadService.subscribePush(activity, CommonsBase.GCM_PREFIX_PODCAST + showId,
                                        show != null && show!!.isSubscribe, false)
                                PodcastDatabaseUtils.setShowSubscription(context, showId,
                                        show != null && show!!.isSubscribe)
                                setSubscriptionLayout(view)
                            } else if (UtilsBase.shouldShowNotificationPopUp(activity)) {
                                UtilsBase.showPushPopUp(getView())
                            } else {
                                UtilsBase.requestNotificationPermission(activity)
                            }
                        }
                    }
                }
                CARD_TYPE_EPISODES_HEADER -> {
                    val title: TextView? = view.findViewById(R.id.title)
                    title?.let { it.text = getString(R.string.podcast_show_all_episodes) }
                }
                CARD_TYPE_EPISODE -> {
                    // The episode right after the episodes header is the first one and gets no
                    // separator.
                    if (position > 0 && items[position - 1].type == CARD_TYPE_EPISODES_HEADER) {
                        view.findViewById<View>(R.id.separator).visibility = View.GONE
                    } else {
                        view.findViewById<View>(R.id.separator).visibility = View.VISIBLE
                    }
                    // The full episodes list is passed along with the tapped episode so playback
                    // can use the show's episodes as its queue.
                    HPFragment.proceedWithSingleEpisode(view, item.episode, episodes, this@PodcastShowEpisodesFragment,
                            musicServiceViewHandler?.podcastEpisodeDisplayHelper, activity, musicServiceViewHandler, false)
                }
                // Binding this card means the user has scrolled to the end. The isLoading guard
                // keeps repeated binds from requesting the same page twice until onLoadFinished
                // clears it.
                CARD_TYPE_LOADING -> {
                    if (!isLoading) {
                        isLoading = true
                        // Pre-increment advances the counter past the page already requested, then
                        // passes the next page to the worker.
                        GraphQLPodcastShowEpisodesWorker.scheduleWork(showId, ++page)
                    }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val customView: View = inflater.inflate(R.layout.fragment_podcast_show_episodes, container, false)
        // Applies the system bar insets as padding: the top inset to the top bar, and the bottom
        // inset to the mini player and the options background. It hands the insets back unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(customView.findViewById(R.id.top_bar_layout), OnApplyWindowInsetsListener { v: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            customView.findViewById<View>(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0)
            customView.findViewById<View>(R.id.small_player_layout).setPadding(0, 0, 0, insets.bottom)
            customView.findViewById<View>(R.id.podcast_options_background_inset).setPadding(0, 0, 0, insets.bottom)
            windowInsets
        })
        return customView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Created before the adapter, because episode cards read its podcastEpisodeDisplayHelper
        // when they bind.
        musicServiceViewHandler = MusicServiceViewHandler(view, activity, 2)

        // Requests the first page of episodes; results reach the screen through the cursor loader,
        // not from this call.
        GraphQLPodcastShowEpisodesWorker.scheduleWork(showId, page)

        view?.findViewById<View>(R.id.hp_back)?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Reads the stored show now; onLoadFinished reads it again because the single-show worker
        // may store it later.
        show = PodcastDatabaseUtils.getShow(context, showId)

        val recyclerView: RecyclerView? = view?.findViewById(R.id.recycler_view)
        recyclerView?.let { it.layoutManager = LinearLayoutManager(requireContext()) }
        adapter = EpisodeItemsAdapter()
        recyclerView?.adapter = adapter

        // Starts the cursor over this show's episodes, keyed by the per-show id from loaderId.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor> {
        if (i == loaderId && showId != null) {
            // Rows are sorted by the "position" column, so the list follows the order the episodes
            // were stored in.
            return CursorLoader(requireContext(), ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastShow(showId!!),
                    null, null, null, "position")
        }
        return null!!
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Nothing to do here
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (loader.id == loaderId && cursor != null && !cursor.isClosed) {
            // Stays true unless the cursor holds the row whose slug is the show's last-episode id.
            // That row is skipped, and its presence removes the loading card so no further pages
            // are requested.
            var validate = true
            episodes.clear()
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val episode = PodcastEpisode.newInstance(cursor)
                    if (episode != null) {
                        if (episode.slug == PodcastEpisode.buildLastEpisodeId(showId!!)) {
                            validate = false
                        } else {
                            // Episodes stored without a show title take it from the stored show,
                            // if one exists.
                            if (show != null && (episode.showTitle == null || episode.showTitle!!.length <= 0)) {
                                episode.showTitle = show?.title
                            }
                            episodes.add(episode)
                        }
                    }
                    cursor.moveToNext()
                }
            }

            // The list is rebuilt in a fixed order: top header if the show is stored, episodes
            // header and episodes if any, loading card unless the end marker was seen, then bottom
            // space.
            items.clear()
            show = PodcastDatabaseUtils.getShow(context, showId)
            if (show != null) {
                items.add(CardItemHelper(CARD_TYPE_TOP_HEADER, null))
            } else {
                // Without a stored show there is no header; this fetches the show, and a later
                // load adds the header once it is stored.
                GraphQLPodcastSingleShowWorker.scheduleWork(showId)
            }
            if (!episodes.isEmpty()) {
                items.add(CardItemHelper(CARD_TYPE_EPISODES_HEADER, null))
                for (episode in episodes) {
                    // Episodes without their own image borrow the show's photo. The title is taken
                    // from the show when one is stored, and the id is always overwritten from the
                    // show, becoming null when no show is stored.
                    if (episode.photo?.image?.url == null || episode.photo?.image?.url!!.length <= 0) {
                        episode.photo = show?.photo
                    }
                    episode.showTitle = show?.title ?: episode.showTitle
                    episode.showId = show?.slug
                    items.add(CardItemHelper(CARD_TYPE_EPISODE, episode))
                }
            }
            if (validate) {
                items.add(CardItemHelper(CARD_TYPE_LOADING, null))
            }
            // Cleared before notifying, so if the loading card is still on screen its rebind
            // immediately asks for the next page.
            isLoading = false
            // The bottom spacer is added only when some other card exists; with no show, no
            // episodes and the end marker seen, the list stays empty.
            if (items.size > 0) {
                items.add(CardItemHelper(CARD_TYPE_BOTTOM_SPACE, null))
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Derives a loader id from the slug's hash. Because hashCode may be negative, the remainder
     * lies between -649999 and 649999, so ids range from 650001 to 1949999. For a hash of 1300005
     * the id is 1300000 + 5 = 1300005, and a null slug gives 1300000.
     */
    private val loaderId: Int
        get() {
            return 1300000 + (if (showId != null) {
                (showId?.hashCode() ?: 0) % 650000
            } else {
                0
            })
        }

    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    /**
     * Logs a show view stat only when the show is stored and has a title; it is called from
     * onStart, so it repeats each time the fragment becomes visible.
     */
    private fun sendStat() {
        if (show != null && !show!!.title.isNullOrEmpty()) {
            val stats = HashMap<String, Any?>()
            stats["podcast_title"] = show?.title
            StatsManager.handleStat(activity, 26014, stats)
        }
    }

    /**
     * Reflects the show's subscription flag in the button's selected state and label; it does
     * nothing until the show is stored.
     */
    private fun setSubscriptionLayout(view: View?) {
        if (view != null && show != null) {
            view.findViewById<View>(R.id.subscribe_background).isSelected = show!!.isSubscribe
            view.findViewById<View>(R.id.subscribe_gfx).isSelected = show!!.isSubscribe
            val tx: TextView = view.findViewById(R.id.subscribe_text)
            tx.text = getString(if (show!!.isSubscribe) R.string.podcast_show_subscribed else R.string.podcast_show_subscribe)
        }
    }

    override fun onStart() {
        super.onStart()
        sendStat()
        musicServiceViewHandler?.onStart()
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        musicServiceViewHandler?.onStop()
    }

    /**
     * Forwards playback from episode cards to the music service handler; it is ignored if the
     * handler has not been created yet.
     */
    override fun playPodcast(singleUrl: String?, singleTitle: String?, singleImage: String?, episode: PodcastEpisode?, episodeList: List<PodcastEpisode>?) {
        musicServiceViewHandler?.playPodcast(singleUrl, singleTitle, singleImage, episode, episodeList)
    }

    /**
     * Reads the slug and deeplink flag under the keys written by newInstance and saveState, so the
     * same method serves both fresh arguments and saved state.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        showId = savedInstanceState?.getString(KEY_SLUG_ID)
        isFromDeeplink = savedInstanceState?.getBoolean(KEY_IS_FROM_DEEPLINK) ?: false
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        populateArguments(savedInstanceState)
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString(KEY_SLUG_ID, showId)
        outState?.putBoolean(KEY_IS_FROM_DEEPLINK, isFromDeeplink)
    }
}
