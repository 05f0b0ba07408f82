/*
 * Fetches a video playlist by its slug and shows it in a child MultiVideoFragment, resuming from
 * the last watched video when the same playlist is opened again. The playlist id is read from a
 * "playlist_id" bundle key in restoreState, and onActivityCreated then sends an asynchronous
 * GraphQL request. A non-empty reply goes to attachMultiVideoFragment, which reorders the list
 * using two shared preference keys and replaces the inner container. A failed or empty reply makes
 * the no-internet layout visible instead.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import fr.fentefen.lefigarov3.communication.GraphQLRestClient
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.helper.VerticalVideoPlaylistResponse
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.media.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaylistDownloadFragment : BaseFragment(), StatsSender {
    /**
     * Set only by restoreState from the "playlist_id" key; if it is null or empty,
     * onActivityCreated sends no request and the screen stays blank.
     */
    private var playlistId: String? = null

    /**
     * Reorders the given list in place, so the caller's list from the response body ends up
     * rotated as well.
     */
    private fun attachMultiVideoFragment(videos: ArrayList<LinkProfile>) {
        if (videos.isNotEmpty()) {
            val preferences: SharedPreferences? = context?.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
            var lastPlaylist: String? = null
            // Only read here: this key is never written by this fragment.
            var lastWatchedVideo = preferences?.getString("fr.fentefen.lefigarov3.data.last_video_watched", null)
            var videoId: String? = null
            if (preferences != null) {
                // Holds the id of the first video of the playlist seen last time, which serves as
                // the playlist's identity.
                lastPlaylist = preferences.getString("fr.fentefen.lefigarov3.data.last_first_video_from_playlist", null)
            }
            if (videos.isNotEmpty()) {
                videoId = videos[0].videoId
            }
            // Resume from the last watched video only if it belongs to the same playlist
            var needsReset = false
            // The stored last watched video is kept only if the stored first video equals the
            // current first video and the watched id is still in the list; in every other case the
            // first video becomes the start.
            if (lastPlaylist != null && lastPlaylist.isNotEmpty()
                && lastWatchedVideo != null && lastWatchedVideo.isNotEmpty()
                && lastPlaylist == videoId) {
                val size = videos.size
                for (i in 0 until size) {
                    val video = videos[i]
                    if (video.videoId == lastWatchedVideo) {
                        needsReset = true
                        break
                    }
                }
            }
            // Despite its name, needsReset is true when the saved position is valid, and false
            // means falling back to the first video.
            if (!needsReset) {
                if (videos.isNotEmpty()) {
                    lastWatchedVideo = videos[0].videoId
                }
            }
            // Writes the current first video id only when it differs, so a reopened playlist
            // leaves the preferences untouched.
            if (lastPlaylist != (if (videos.isNotEmpty()) videos[0].videoId else null) && preferences != null) {
                val editor = preferences.edit()
                editor?.putString("fr.fentefen.lefigarov3.data.last_first_video_from_playlist", if (videos.isNotEmpty()) videos[0].videoId else null)
                    ?.apply()
            }
            // Rotate the list so that it starts with the selected video
            if (videos.isNotEmpty() && lastWatchedVideo != null && lastWatchedVideo.isNotEmpty()) {
                val youAlsoLikeIndex = videos.indexOfFirst { title -> title.videoId == lastWatchedVideo }
                val sortedVideos: ArrayList<LinkProfile> = arrayListOf()
                if (youAlsoLikeIndex >= 0) {
                    sortedVideos.addAll(videos.subList(youAlsoLikeIndex, videos.size))
                    if (youAlsoLikeIndex > 0) {
                        sortedVideos.addAll(videos.subList(0, youAlsoLikeIndex))
                    }
                }
                videos.clear()
                videos.addAll(sortedVideos)
            }
            // commitAllowingStateLoss lets the replace run even when the reply arrives after the
            // state has been saved.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.inner_fragment,
                    MultiVideoFragment.newInstance(videos, lastWatchedVideo)
                ).commitAllowingStateLoss()
        }
    }


    private fun showNetworkIssues() {
        view?.findViewById<View>(R.id.no_internet_layout)?.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (playlistId != null && playlistId!!.isNotEmpty()) {
            val restGraphQL = GraphQLRestClient.getRestGraphQL()
            if (restGraphQL != null) {
                // Asks for at most LIMIT_OF_ITEMS entries, with the playlist id written into the
                // slug field.
                val jsonRequest = String.format("{\"slug\":\"%s\",\"limit\":%d}", playlistId, LIMIT_OF_ITEMS)
                val videoPlaylist = restGraphQL.getVideoPlaylist(jsonRequest)
                if (videoPlaylist != null) {
                    videoPlaylist.enqueue(object : Callback<VerticalVideoPlaylistResponse> {
                        override fun onFailure(
                            call: Call<VerticalVideoPlaylistResponse>,
                            t: Throwable
                        ) {
                            // view is null once the fragment has no view, so the safe call makes
                            // this do nothing.
                            showNetworkIssues()
                        }

                        override fun onResponse(
                            call: Call<VerticalVideoPlaylistResponse>,
                            response: Response<VerticalVideoPlaylistResponse>
                        ) {
                            // Stops here once the fragment is detached, because
                            // childFragmentManager and the preferences lookup need an attached
                            // fragment.
                            if (!isAdded) return
                            val videoItems = response.body()?.getItems()
                            if (videoItems != null && videoItems.isNotEmpty()) {
                                attachMultiVideoFragment(videoItems)
                            } else {
                                showNetworkIssues()
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_playlist_download, container, false)
        // Pads the bottom of the inner container by the system bar inset plus the toolbar height,
        // so the videos stay clear of both.
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.inner_fragment)
        ) { v: View?, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.inner_fragment).setPadding(
                0,
                0,
                0,
                insets.bottom + resources.getDimensionPixelSize(R.dimen.toolbar_default_height)
            )
            // Returning the insets unconsumed lets the child views still receive them.
            windowInsets
        }
        UtilsBase.sendBroadcast(context, "fenbelix.close.pip")
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reports the page again.
        sendStat()
    }

    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The same key is written by newInstance into the arguments and by saveState.
        playlistId = savedInstanceState?.getString("playlist_id")
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString("playlist_id", playlistId)
    }

    override fun sendStat() {
        val stats: MutableMap<String, Any?> = HashMap()
        stats["url"] = "https://stories.example/videos-stories"
        stats["title"] = "Madame Stories"
        stats["page_category"] = "homepage"
        // The page values are fixed, whatever playlist is loaded.
        StatsManager.handleStat(activity, 13006, stats)
    }

    companion object {
        private const val LIMIT_OF_ITEMS = 100

        /**
         * Stores the id under "playlist_id", the key that restoreState reads.
         */
        fun newInstance(playlistId: String): PlaylistDownloadFragment {
            val playlistDownloadFragment = PlaylistDownloadFragment()
            val arguments = Bundle()
            arguments.putString("playlist_id", playlistId)
            playlistDownloadFragment.arguments = arguments
            return playlistDownloadFragment
        }
    }
}
