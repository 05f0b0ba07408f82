/*
 * Hosts a ViewPager2 of SingleVideoFragment pages, one per LinkProfile decoded from a JSON string
 * held in the arguments or in saved state. linkProfiles and skipAds are parallel lists: handleAds
 * rebuilds skipAds whenever profiles are loaded, and the adapter reads both by page position. Each
 * page change updates currentVideoId, which drives the blurred tablet background and the saved
 * state, and, when nested in PlaylistDownloadFragment, a stored last-watched id. moveToNextVideo
 * advances pages programmatically and flags the change so the scroll statistic reports
 * "Automatic". On tablets the player area is resized on start and on configuration change.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import fr.fentefen.lefigarov3.CommonsBase.sConfiguration
import fr.fentefen.lefigarov3.CommonsBase.sIsTabletVersion
import fr.fentefen.lefigarov3.CommonsLowerBase.sGson
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.media.R

import jp.wasabeef.glide.transformations.BlurTransformation

class MultiVideoFragment : BaseFragment() {
    /**
     * Index i here matches skipAds[i] and page i of the adapter.
     */
    private val linkProfiles = ArrayList<LinkProfile>()
    private val skipAds = ArrayList<Boolean>()

    var currentVideoId: String? = null

    private var isFromPlaylistDownloadFragment = false

    /**
     * Flips the shared sound flag and broadcasts VOLUME_CHANGED so pages can react; returns the
     * new state.
     */
    fun changeVolume(): Boolean {
        isSoundOn = !isSoundOn
        UtilsBase.sendBroadcast(activity, "fenbelix.action.VOLUME_CHANGED")
        return isSoundOn
    }

    fun makeViewPagerActive(active: Boolean) {
        val viewPager = view?.findViewById<ViewPager2?>(R.id.viewPager)
        viewPager?.isUserInputEnabled = active
    }

    /**
     * A null or empty string leaves the current list untouched. Otherwise the list is cleared
     * before parsing, so malformed JSON leaves it empty and the exception is reported; skipAds is
     * rebuilt in both cases.
     */
    private fun getLinkProfilesFromData(linkProfiles: String?) {
        if (linkProfiles != null && linkProfiles.isNotEmpty()) {
            this.linkProfiles.clear()
            try {
                this.linkProfiles.addAll(
                    sGson.fromJson(
                        linkProfiles,
                        Array<LinkProfile>::class.java
                    )
                )
            } catch (e: java.lang.Exception) {
                UtilsBase.handleException(e)
            }
            handleAds()
        }
    }

    /**
     * Every page starts with ads skipped; then pages whose shifted index is a non-negative
     * multiple of the period get a pre-roll. Example: counter 5, first 2, period 3 gives start 3,
     * so pages 0 (3) and 3 (6) show ads.
     */
    private fun handleAds() {
        skipAds.clear()
        for (i in linkProfiles.indices) {
            skipAds.add(true)
        }
        // Both settings must be positive, so a zero period never reaches the modulo.
        if (sConfiguration.verticalVideoAdsPreRollFirst > 0 && sConfiguration.verticalVideoAdsPreRollPeriod > 0) {
            val start =
                UnifiedPlayerManager.VERTICAL_VIDEO_COUNTER - sConfiguration.verticalVideoAdsPreRollFirst
            for (i in skipAds.indices) {
                if (start + i >= 0 && (start + i) % sConfiguration.verticalVideoAdsPreRollPeriod == 0) {
                    skipAds[i] = false
                }
            }
        }
    }

    var isSoundOn = false

    var isFirstScroll = true
    var isAutomaticMovingToNextVideo = true
    var lastPositionOScroll = -1

    /**
     * Reads the same "link_profiles" and "video_id" keys that newInstance writes, so the same code
     * serves both arguments and saved state.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        val linkProfiles = savedInstanceState?.getString("link_profiles")
        this.currentVideoId = savedInstanceState?.getString("video_id")
        getLinkProfilesFromData(linkProfiles)
    }

    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString("video_id", this.currentVideoId)
        outState?.putString("link_profiles", sGson.toJson(this.linkProfiles))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_multi_video, container, false)

        // The close button backs out of the activity and is hidden unless the host is
        // MultiVideoActivity.
        view.findViewById<View>(R.id.close).setOnClickListener { activity?.onBackPressed() }
        if (activity !is MultiVideoActivity) {
            view.findViewById<View>(R.id.close).visibility = View.GONE
        }
        val parent = parentFragment
        if (parent is PlaylistDownloadFragment) {
            isFromPlaylistDownloadFragment = true
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewPager = view?.findViewById<ViewPager2?>(R.id.viewPager)
        viewPager?.setAdapter(Adapter(this))
        if (viewPager != null) {
            // Linear scan for the page of currentVideoId; when no profile matches, the loop ends
            // at size and the position becomes -1.
            var position = 0
            for (linkProfile in this.linkProfiles) {
                if (linkProfile.videoId == this.currentVideoId) {
                    break
                }
                position++
            }
            if (position == this.linkProfiles.size) {
                position = -1
            }
            viewPager.setCurrentItem(position)
        }
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@MultiVideoFragment.currentVideoId = linkProfiles[position].videoId
                // When nested in a playlist, each newly selected video id is written to shared
                // preferences.
                if (isFromPlaylistDownloadFragment) {
                    this@MultiVideoFragment.context?.getSharedPreferences(
                        "fr.fentefen.lefigarov3.data",
                        Context.MODE_PRIVATE
                    )?.edit()?.putString(
                        "fr.fentefen.lefigarov3.data.last_video_watched",
                        this@MultiVideoFragment.currentVideoId
                    )?.apply()
                }
                setBackground()
                // Skips the first selection event and repeats of the last reported position.
                // Because isAutomaticMovingToNextVideo is cleared after every selection, only
                // changes started by moveToNextVideo are reported as "Automatic".
                if (!isFirstScroll && this@MultiVideoFragment.lastPositionOScroll != position) {
                    val stats =
                        linkProfiles[position].getBaseVideoStats("Vertical")
                    stats["scroll_type"] = if (isAutomaticMovingToNextVideo) "Automatic" else "Manual"
                    StatsManager.handleStat(activity, 20028, stats)

                    lastPositionOScroll = position
                }
                isAutomaticMovingToNextVideo = false
                isFirstScroll = false
            }
        })
        setBackground()
    }

    private fun setBackground() {
        // Only tablets with a live view get a background: the current video's image is requested
        // at the tablet player height and blurred before display.
        if (!sIsTabletVersion || view == null) {
            return
        }
        var linkProfile: LinkProfile? = null
        for (lp in linkProfiles) {
            if (lp.videoId == this.currentVideoId) {
                linkProfile = lp
                break
            }
        }
        if (linkProfile != null && !linkProfile.imageUrl.isNullOrEmpty()) {
            val imageUrl = UtilsBase.buildImageUrl(
                linkProfile.imageUrl,
                0,
                resources.getDimensionPixelSize(R.dimen.multi_video_player_tablet_height),
                false,
                false
            )
            Glide.with(this).load(imageUrl).apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25,
                        3
                    )
                )
            ).into(requireView().findViewById<ImageView>(R.id.image_background))
        }
    }

    /**
     * Pages are created on demand from linkProfiles; skipAds[position] must have the same length,
     * which handleAds ensures.
     */
    inner class Adapter(activity: MultiVideoFragment) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return linkProfiles.size
        }

        override fun createFragment(position: Int): Fragment {
            val linkProfile = linkProfiles[position]
            return SingleVideoFragment.newInstance(
                linkProfile,
                isFromPlaylistDownloadFragment,
                skipAds[position]
            )
        }
    }

    override fun onStart() {
        super.onStart()
        setDimensions()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDimensions()
    }

    private fun setDimensions() {
        val rootView = view

        val mainView = rootView?.findViewById<View?>(R.id.main_view)
        if (rootView != null) {
            // Keeps the tablet player's aspect ratio while clamping its height between 60% of the
            // screen and the screen height. Example: 800x600 on a 500 px screen gives 666x500; on
            // a 1200 px screen the minimum of 720 gives 960x720.
            if (sIsTabletVersion) {
                UtilsBase.getScreenWidth(activity)
                val screenHeight = UtilsBase.getScreenHeight(activity)
                var width: Int = resources.getDimensionPixelSize(R.dimen.multi_video_player_tablet_width)
                var height: Int = resources.getDimensionPixelSize(R.dimen.multi_video_player_tablet_height)
                val r = width / height.toFloat()
                if (height > screenHeight) {
                    height = screenHeight
                    width = (height * r).toInt()
                }
                val min = screenHeight * 0.6f
                if (height < min) {
                    height = min.toInt()
                    width = (height * r).toInt()
                }
                val params = FrameLayout.LayoutParams(width, height)
                params.gravity = Gravity.CENTER
                mainView?.layoutParams = params
            } else {
                mainView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    fun moveToNextVideo() {
        // With no view the current item counts as 0. On the last page only a MultiVideoActivity
        // host is closed; otherwise nothing happens.
        val nextPosition = (view?.findViewById<ViewPager2?>(R.id.viewPager)?.currentItem
            ?: 0) + 1
        if (nextPosition < this.linkProfiles.size) {
            this.isAutomaticMovingToNextVideo = true
            view?.findViewById<ViewPager2?>(R.id.viewPager)?.currentItem = nextPosition
        } else {
            if (activity is MultiVideoActivity) {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Serialises the profiles to JSON under the keys that restoreState reads and saveState
         * writes.
         */
        fun newInstance(
            linkProfiles: List<LinkProfile>,
            currentVideoId: String?
        ): MultiVideoFragment {
            val fragment = MultiVideoFragment()
            val bundle = Bundle()
            bundle.putString("link_profiles", sGson.toJson(linkProfiles))
            bundle.putString("video_id", currentVideoId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
