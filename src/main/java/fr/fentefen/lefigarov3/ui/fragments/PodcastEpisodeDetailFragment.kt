/*
 * Shows one podcast episode's details. A CursorLoader reads the episode row by id, and fillView
 * then fills the header, image, dates, description and play button from that row and from its show
 * record. The "slug_id" and "source" values are set by newInstance and read back through
 * populateArguments, and source 3 also schedules a single-episode fetch. Playback, the dots menu
 * and progress go through a MusicServiceViewHandler. The canSendStat flag lets the view stat be
 * sent by whichever comes last: the load finishing or onStart.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.google.android.gms.cast.framework.CastButtonFactory

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastSingleEpisodeWorker
import fr.fentefen.lefigarov3.data.work.PodcastDatabaseUtils
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler
import fr.fentefen.lefigarov3.utils.UtilsBase

class PodcastEpisodeDetailFragment : BaseFragment(), MusicServiceConnectionHost,
    LoaderManager.LoaderCallbacks<Cursor> {
    companion object {

        /**
         * The keys "slug_id" and "source" must match the ones read in populateArguments and
         * written in saveState.
         */
        fun newInstance(episodeId: String, source: Int): PodcastEpisodeDetailFragment {
            return PodcastEpisodeDetailFragment().also { f ->
                f.arguments = Bundle().apply {
                    putString("slug_id", episodeId)
                    putInt("source", source)
                }
            }
        }
    }

    /**
     * This is 0 when absent. The value 3 triggers the single-episode worker, and the value is also
     * copied into the stat map.
     */
    private var source: Int = 0
    private var episode: PodcastEpisode? = null
    private var episodeId: String? = null
    private var musicServiceViewHandler: MusicServiceViewHandler? = null
    /**
     * onStart sets this to true when the episode has not loaded yet, so onLoadFinished sends the
     * stat later. sendStat clears it again.
     */
    private var canSendStat = false

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Only this fragment's loader with an open, non-empty cursor is accepted, and only the
        // first row is read.
        if (loader.id == loaderId && cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
            episode = PodcastEpisode.newInstance(cursor);
            fillView();
            if (canSendStat) {
                sendStat();
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    private fun fillView() {
        episode?.let { ep ->

            var show: PodcastShow? = PodcastDatabaseUtils.getShow(context, ep.showId)

            show?.let {

                view?.findViewById<TextView>(R.id.header)?.text = it.title

                // The episode takes the show's photo when it has none, and that photo then feeds
                // the image check below.
                if (ep.photo == null) {
                    ep.photo = it.photo
                }

                // This mutates the loaded episode, so the filled-in showTitle is also what the
                // play and dots actions later receive.
                if (episode == null || ep.showTitle == null || ep.showTitle?.length!! <= 0) {
                    ep.showTitle = it.title
                }

                if (it.photo?.image?.dominantColor != null && it.photo?.image?.dominantColor?.isNotEmpty()!!) {
                    // Color.parseColor throws IllegalArgumentException on a malformed colour
                    // string. Catching it lets the rest of the view still be filled.
                    try {
                        view?.findViewById<View>(R.id.background)
                            ?.setBackgroundColor(Color.parseColor(it.photo?.image?.dominantColor))
                    } catch (e: java.lang.Exception) {
                        UtilsBase.handleException(e)
                    }

                }
            }

            view?.findViewById<TextView>(R.id.title)?.text = ep.title

            // A missing or empty image url shows the placeholder drawable instead.
            if (ep.photo?.image?.url == null || ep.photo?.image?.url?.length!! <= 0) {
                view?.findViewById<ImageView>(R.id.image)?.setImageResource(R.drawable.placeholder)
            } else {
                UtilsBase.setImage(
                    view?.findViewById(R.id.image),
                    ep.photo?.image?.url,
                    true
                )
            }

            // publication date
            if (ep.publishDate > 0) {

                // Only a positive publishDate shows both date views. A zero or negative value
                // hides them.
                view?.findViewById<View>(R.id.date)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.publication_date)?.visibility = View.VISIBLE

                // A date falling today shows the localized "today" string rather than a formatted
                // date.
                val date =
                    if (UtilsBase.isTodayDate(ep.publishDate)) getString(R.string.podcast_episodes_today) else CommonsBase.PODCAST_DATE_FORMAT.format(
                        ep.publishDate
                    )
                // For a subscribed show, the date is wrapped in the subscribed format string and
                // the subscribed marker is shown.
                val newDate = if (show?.isSubscribe == true) {
                    getString(R.string.podcast_episode_details_subscribed, date).also {
                        view?.findViewById<View>(R.id.subscribed)?.visibility = View.VISIBLE
                    }
                } else {
                    date
                }
                view?.findViewById<TextView>(R.id.date)?.text = newDate

                view?.findViewById<TextView>(R.id.publication_date)?.let {
                    it.text = getString(
                        R.string.podcast_episode_details_publication_date,
                        CommonsBase.PODCAST_PUBLISHED_DATE_FORMAT.format(ep.publishDate)
                    )
                }
            } else {
                view?.findViewById<View>(R.id.date)?.visibility = View.GONE
                view?.findViewById<View>(R.id.publication_date)?.visibility = View.GONE
            }
            // This is called after the episode fields are set, so the handler can show progress
            // for this episode.
            musicServiceViewHandler?.displayProgress()

            // The description is rendered as HTML, and a null or empty one hides the view.
            if (ep.description != null && ep.description?.length!! > 0) {
                view?.findViewById<View>(R.id.description)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.description)?.text =
                    Html.fromHtml(ep.description)
            } else {
                view?.findViewById<View>(R.id.description)?.visibility = View.GONE
            }

            // The listener is attached only when the episode has a url. On click it reads the
            // current episode field and plays it as a one-item list.
            if (ep.url != null && ep.url?.length!! > 0) {
                view?.findViewById<View>(R.id.play_pause)?.setOnClickListener {
                    episode?.let { ep ->
                        playPodcast(null, null, null, ep, arrayListOf(ep))
                    }
                }
            }
        }
    }

    /**
     * The id is derived from the episode id's hash. For example, hash 1500000 gives 1500000 %
     * 700000 = 100000, so the id is 1500000. A negative hash keeps its sign under %, so ids fall
     * in 700001..2099999. A null episodeId hashes to 0, giving 1400000.
     */
    private val loaderId: Int
        get() {
            val episodeId = episodeId
            return episodeId.hashCode() % 700000 + 1400000
        }

    /**
     * Delegates to the view handler, which is null until onActivityCreated has run.
     */
    override fun playPodcast(
        singleUrl: String?, singleTitle: String?, singleImage: String?,
        episode: PodcastEpisode?, episodeList: List<PodcastEpisode>?
    ) {
        musicServiceViewHandler?.playPodcast(singleUrl, singleTitle, singleImage, episode, episodeList)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        this.populateArguments(savedInstanceState)
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    /**
     * A null bundle leaves episodeId null and source 0.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {

        episodeId = savedInstanceState?.getString("slug_id")
        source = savedInstanceState?.getInt("source") ?: 0
    }

    /**
     * Builds the stat map with argument 3 and is used only by the cast button's click stat.
     */
    private val statMap: HashMap<String, Any?>?
        get() = episode?.getStatMap(3)

    /**
     * The flag is cleared first so a deferred send happens once. The map is built with a null
     * argument and then tagged with source.
     */
    private fun sendStat() {
        episode?.let {
            canSendStat = false;
            val map = it.getStatMap(null);
            map?.put("source", source)
            StatsManager.handleStat(activity, 26015, map);
        }
    }

    /**
     * Returns a CursorLoader for the episode URI with no projection, selection or sort. Any other
     * id, or a null episodeId, throws NullPointerException.
     */
    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor> {
        val episodeId = episodeId
        return if (i == loaderId && episodeId != null) {
            val episodeUri =
                ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastEpisodeUri(episodeId)
            CursorLoader(
                requireContext(),
                episodeUri,
                null,
                null,
                null,
                null
            )
        } else throw NullPointerException()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Source 3 forces a network fetch of this single episode.
        if (source == 3) {
            // Force fetch single episode
            GraphQLPodcastSingleEpisodeWorker.scheduleWork(episodeId)
        }

        activity?.let { a ->
            if (view != null) {
                view?.findViewById<View>(R.id.media_route_button)?.setOnClickListener {
                    StatsManager.handleStat(activity, 26007, statMap)
                }

                CastButtonFactory.setUpMediaRouteButton(
                    a,
                    view!!.findViewById(R.id.media_route_button)
                )
            }
        }

        view?.findViewById<View>(R.id.hp_back)?.setOnClickListener {
            activity?.onBackPressed()
        }

        // The background view is tagged with the episode id.
        view?.findViewById<View>(R.id.background)?.tag = episodeId

        // The handler is created before initLoader, so fillView's call to displayProgress finds
        // it.
        musicServiceViewHandler = MusicServiceViewHandler(view, activity, 3)

        view?.findViewById<View>(R.id.dots)?.setOnClickListener {
            musicServiceViewHandler?.let {
                // Passes the current episode as a one-item list, or null when the episode has not
                // loaded yet.
                it.openDotsMenu(episode, episode?.let { ep -> mutableListOf(ep) }, false)
            }
        }
        // This starts the load last, after every listener and the handler are in place.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    /**
     * Writes the same keys that populateArguments reads.
     */
    override fun saveState(outState: Bundle?) {
        outState?.putString("slug_id", episodeId)
        outState?.putInt("source", source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(
                R.layout.fragment_podcast_episode_detail,
                container,
                false
            )
        // The insets listener is installed before the view is returned.
        handleUI(view)
        return view
    }

    private fun handleUI(view: View) {

        // The top bar is padded by the system-bar top inset, and three bottom containers by the
        // bottom inset. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBarsInsets.top, 0, 0)
            view.findViewById<View>(R.id.main_view_layout)
                .setPadding(0, 0, 0, systemBarsInsets.bottom)
            view.findViewById<View>(R.id.small_player_layout)
                .setPadding(0, 0, 0, systemBarsInsets.bottom)
            view.findViewById<View>(R.id.podcast_options_background_inset)
                .setPadding(0, 0, 0, systemBarsInsets.bottom)

            insets
        }
    }

    /**
     * The stat is sent now if the episode is already loaded. Otherwise it is deferred to
     * onLoadFinished.
     */
    override fun onStart() {
        super.onStart()
        if (episode != null) {
            sendStat()
        } else {
            canSendStat = true
        }

        musicServiceViewHandler?.onStart()

        // Tablet margins are applied on every start and again on configuration changes.
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the handler's onStart so it is stopped while the fragment is not visible.
        musicServiceViewHandler?.onStop()
    }

    /**
     * The fragment handles configuration changes itself here, so margins are recomputed for the
     * new size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }
}
