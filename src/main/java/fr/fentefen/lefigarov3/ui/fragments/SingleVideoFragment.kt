/*
 * Shows one video page. It reads a JSON link profile and two flags from a bundle, fills in a
 * preview image and title, then builds an IMA ads loader and a UnifiedPlayerManager once the
 * activity exists. The video URL is fetched asynchronously by video id and handed to the player
 * manager; a request failure, an empty URL or a player error goes to finish. Player and ad
 * callbacks send stats, show or hide the preview and bottom bar, and drive a parent
 * MultiVideoFragment (pager lock, next video, volume). The player is released in onPause and
 * rebuilt in onResume, while the volume receiver is registered only between onStart and onStop.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.communication.MediaGraphQLRestClient
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.media.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SingleVideoFragment : BaseFragment() {

	companion object {
		private val TAG = SingleVideoFragment::class.java.simpleName

		/**
		 * Writes the profile as JSON with the shared Gson instance so restoreState can parse it
		 * back; the three key names must match those read in restoreState and written in
		 * saveState.
		 */
		fun newInstance(
			linkProfile: LinkProfile,
			isFromPlaylistDownload: Boolean,
			skipAds: Boolean
		): SingleVideoFragment {
			val fragment = SingleVideoFragment()
			val arguments = Bundle()
			arguments.putString("link_profile", CommonsLowerBase.sGson.toJson(linkProfile))
			arguments.putBoolean("is_from_playlist_download", isFromPlaylistDownload)
			arguments.putBoolean("skip_ads", skipAds)
			fragment.arguments = arguments
			return fragment
		}
	}

	/**
	 * When true, the first STATE_ENDED seeks back to 0 instead of advancing; wasRestarted limits
	 * that replay to once per fragment instance.
	 */
	private var isFromPlaylistDownloadFragment = false
	private var wasRestarted = false

	private var videoUrl: String? = null
	private var playerManager: UnifiedPlayerManager? = null
	private var adsLoader: ImaAdsLoader? = null

	/**
	 * Defaults to true, the same fallback restoreState uses when the key is missing; copied into
	 * playerManager.skipAds right after the manager is built.
	 */
	private var skipAds = true

	/**
	 * Starts as the profile's base video stats and gains video_url, video_duration and
	 * video_current_time as playback goes on; every sendStat passes the whole map.
	 */
	private val statParams = hashMapOf<String, Any?>()
	private var playerView: PlayerView? = null
	/**
	 * Set by a tap on the player; after onResume rebuilds the player it forces playback once and
	 * is reset, and onStop clears it for the parent's current video.
	 */
	private var forcePlay = false
	private var isAdPlaying = false
	private var linkProfile: LinkProfile? = null

	/**
	 * Closes the page by going back only inside MultiVideoActivity; in any other host a failed
	 * load leaves the page open.
	 */
	private fun finish() {
		if (activity !is MultiVideoActivity) return
		activity?.onBackPressed()
	}

	private fun getVideoUrl() {
		// The request body is a JSON object built by string interpolation around the video id;
		// onActivityCreated only calls this when that id is non-empty.
		MediaGraphQLRestClient.getRestGraphQL()
			.getVideoFenbelixAssets("{\n\"videoFenbelixId\": \"${linkProfile?.videoId}\"}")
			.enqueue(object : Callback<VideoFenbelixAssetsResponse> {
				override fun onFailure(call: Call<VideoFenbelixAssetsResponse>, t: Throwable) {
					Log.w(TAG, "loadVideoData - failure $t")
					finish()
				}

				override fun onResponse(
					call: Call<VideoFenbelixAssetsResponse>,
					response: Response<VideoFenbelixAssetsResponse>
				) {
					// A missing body or a null or empty video field reaches finish below; the URL
					// goes into statParams either way, so a null is recorded too.
					videoUrl = response.body()?.video
					statParams["video_url"] = videoUrl
					if (videoUrl?.isNotEmpty() == true) {
						playerManager?.setupMediaItem(
							videoUrl,
							linkProfile?.title,
							null,
							null,
							linkProfile?.url,
							true
						)
						return
					}
					finish()
				}
			})
	}

	private fun sendStat(statType: Int) {
		// The position is read at send time, so each stat carries the playback time of its own
		// event.
		statParams["video_current_time"] = playerManager?.currentPosition
		StatsManager.handleStat(activity, statType, statParams)
	}

	/**
	 * Reacts only to the volume action, and only while registered between onStart and onStop.
	 */
	private val feedbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (intent.action == "fenbelix.action.VOLUME_CHANGED") {
				volumeChanged()
			}
		}
	}

	private fun setIsAdPlaying(isPlaying: Boolean) {
		isAdPlaying = isPlaying
		view?.run {
			findViewById<View?>(R.id.bottom_layout)?.visibility =
				if (isAdPlaying) View.GONE else View.VISIBLE
		}
		// The pager is turned off while an ad plays and back on when it stops, so the page can't
		// be swiped away mid-ad; with no parent the safe cast gives null and nothing happens.
		if (parentFragment == null || parentFragment is MultiVideoFragment) {
			(parentFragment as? MultiVideoFragment)?.makeViewPagerActive(!isPlaying)
		}
	}

	private fun setResizeMode() {
		if (parentFragment is MultiVideoFragment &&
			activity !is MultiVideoActivity
		) {
			// Only pages inside MultiVideoFragment outside MultiVideoActivity are resized: fit in
			// landscape, zoom-crop in portrait, with the preview matching.
			if (UtilsBase.isLandscapeOrientation(this@SingleVideoFragment.context)) {
				playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
				view?.findViewById<ImageView?>(R.id.preview)?.scaleType =
					ImageView.ScaleType.FIT_CENTER
			} else {
				playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
				view?.findViewById<ImageView?>(R.id.preview)?.scaleType = ImageView.ScaleType.CENTER_CROP
			}
		}
	}

	private fun volumeChanged() {
		// The parent's isSoundOn decides the volume; with no parent, sound is off. For example,
		// isSoundOn true selects the icon and sets volume 1f, false sets 0f.
		val isSoundOn = (parentFragment as MultiVideoFragment?)?.isSoundOn ?: false
		view?.findViewById<View?>(R.id.volume)?.isSelected = isSoundOn
		playerManager?.setVolume(if (isSoundOn) 1f else 0f)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The preview URL is built from the profile image for the current screen height.
		if (linkProfile != null && linkProfile!!.imageUrl?.isNotEmpty() == true) { // preview image
			val previewImg = view?.findViewById<ImageView?>(R.id.preview)
			UtilsBase.setImage(
				previewImg,
				UtilsBase.buildImageUrl(
					linkProfile!!.imageUrl,
					0,
					UtilsBase.getScreenHeight(activity),
					false,
					false
				),
				false
			)
		}
		if (linkProfile?.title?.isNotEmpty() == true) { // setup title
			view?.findViewById<TextView?>(R.id.title)?.text = Html.fromHtml(linkProfile?.title)
		}
		// The view must be found before the click listener is set and before the player manager,
		// which receives it.
		playerView = view?.findViewById(R.id.player_view)

		playerView?.requestFocus()
		playerView?.setOnClickListener {
			forcePlay = true
			playerManager?.startPausePlayer()
		}

		// ad playback state toggles the bottom bar and the pager swipe
		adsLoader = ImaAdsLoader.Builder(requireContext())
			.setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
				override fun onAdProgress(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo, adProgressInfo: VideoProgressUpdate) {}
				override fun onBuffering(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) {}
				override fun onContentComplete() {}
				// Ended, error and pause clear the ad flag, while play and resume set it; the
				// other callbacks are ignored.
				override fun onEnded(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) = setIsAdPlaying(false)
				override fun onError(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) = setIsAdPlaying(false)
				override fun onLoaded(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) {}
				override fun onPause(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) = setIsAdPlaying(false)
				override fun onPlay(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) = setIsAdPlaying(true)
				override fun onResume(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo) = setIsAdPlaying(true)
				override fun onVolumeChanged(adMediaInfo: com.google.ads.interactivemedia.v3.api.player.AdMediaInfo, percentage: Int) {}
			})
			.build()

		// Built after adsLoader because the manager takes it; its listener turns playback changes
		// into stats and preview visibility.
		playerManager = UnifiedPlayerManager(requireContext(), playerView, null, adsLoader, object : UnifiedPlayerManager.Listener {
			override fun onIsPlayingChanged(isPlaying: Boolean) {
				if (isPlaying) {
					// Starting and stopping playback send different stat codes.
					sendStat(20023)
				} else {
					sendStat(20029) // PLAYING STATE changed
				}
			}
			override fun onPlaybackStateChanged(playbackState: Int) {
				when (playbackState) {
					Player.STATE_ENDED -> {
						sendStat(20024) // ENDED state changed
						// A playlist-download page replays from 0 on its first end; any later end,
						// or any other page, asks the parent to move to the next video.
						if (parentFragment == null || parentFragment is MultiVideoFragment) {
							if (isFromPlaylistDownloadFragment && !wasRestarted) {
								wasRestarted = true
								playerManager?.seekTo(0)
							} else {
								(parentFragment as? MultiVideoFragment)?.moveToNextVideo()
							}
						}
					}
					Player.STATE_READY -> { // hide preview when ready
						// A negative timeout and no hide on touch keep the controller visible once
						// the video is ready.
						playerView?.controllerShowTimeoutMs = -1
						playerView?.controllerHideOnTouch = false
						view?.findViewById<View?>(R.id.preview_layout)?.visibility = View.GONE
						// The duration is known only once the player is ready, so it is recorded
						// here.
						statParams["video_duration"] = playerManager?.duration
					}
					Player.STATE_BUFFERING -> { // show preview while buffering
						view?.findViewById<View?>(R.id.preview_layout)?.visibility = View.VISIBLE
					}
				}
			}
			override fun onPlayerError(error: PlaybackException) = finish()
		})
		playerManager?.skipAds = skipAds

		// Applied before the URL loads so the player starts at the parent's volume.
		volumeChanged()

		// Without a video id there is nothing to request, so the page closes at once.
		if (linkProfile != null && linkProfile!!.videoId?.isNotEmpty() == true) {
			getVideoUrl()
		} else {
			finish()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_single_video, container, false)

		view.findViewById<View>(R.id.share).setOnClickListener {
			activity?.startActivity(UtilsBase.buildSimpleShareIntent(
				linkProfile?.getShareTitle(),
				linkProfile?.getFullShareText(
					UtilsBase.getShareParams("share")
				)
			).let {
				Intent.createChooser(
					it,
					getString(R.string.share_other_text)
				)
			})
		}

		view.findViewById<View>(R.id.volume).setOnClickListener {
			// The stat is chosen from the icon state before the change: selected (sound on) sends
			// 20020, otherwise 20019.
			sendStat(if (view.findViewById<View>(R.id.volume).isSelected)
				20020 else 20019)

			if (parentFragment == null || parentFragment is MultiVideoFragment) {
				(parentFragment as? MultiVideoFragment)?.changeVolume()
			}
		}

		return view
	}

	override fun onPause() {
		super.onPause()
		if (parentFragment == null || parentFragment is MultiVideoFragment) {
			// Pages that are not the parent's current video rewind to 0 so they restart when shown
			// again; with no parent, currentVideoId is null, so any page with a video id rewinds.
			if (linkProfile?.videoId != (parentFragment as? MultiVideoFragment)?.currentVideoId) {
				playerManager?.seekTo(0)
			}
		}
		// Released on every pause; onResume rebuilds it when playerView has no player.
		playerManager?.releasePlayer()
	}

	override fun onResume() {
		super.onResume()
		if (playerView?.player == null) {
			// the player is released in onPause, so build it again
			playerManager?.setupPlayer()
			// Resumes the playback the user asked for by tapping before the player was released.
			if (forcePlay) {
				forcePlay = false
				playerManager?.forcePlay()
			}
		}
		// Reapplied on each resume so a rotation picks the matching fit or crop mode.
		setResizeMode()
	}

	override fun onStart() {
		super.onStart()
		// register intent filter to receive intent
		val filter = IntentFilter()
		filter.addAction("fenbelix.action.VOLUME_CHANGED")
		// Registered with the activity's LocalBroadcastManager, the same instance onStop
		// unregisters from.
		LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(feedbackReceiver, filter)
		// The volume may have changed while the page was stopped, so it is read again.
		volumeChanged()
	}

	override fun onStop() {
		super.onStop()
		if (parentFragment == null || parentFragment is MultiVideoFragment) {
			// Clearing forcePlay for the current page means returning to it does not force
			// playback.
			if (linkProfile?.videoId == (parentFragment as? MultiVideoFragment)?.currentVideoId) {
				forcePlay = false
			}
		}
		LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(feedbackReceiver)
	}

	override fun populateArguments(savedInstanceState: Bundle?) {
		restoreState(savedInstanceState)
	}

	override fun restoreState(savedInstanceState: Bundle?) {
		// Missing keys fall back to false and true, matching the field defaults.
		isFromPlaylistDownloadFragment = savedInstanceState?.getBoolean("is_from_playlist_download", false) ?: false
		skipAds = savedInstanceState?.getBoolean("skip_ads", true) ?: true

		val linkProfileJson = savedInstanceState?.getString("link_profile")
		// A parse error goes to handleException and leaves linkProfile and statParams unchanged;
		// statParams is cleared only after a successful parse, then refilled with base stats
		// tagged "Vertical".
		if (linkProfileJson != null && linkProfileJson.isNotEmpty()) {
			try {
				linkProfile = CommonsLowerBase.sGson.fromJson(linkProfileJson, LinkProfile::class.java)
				statParams.clear()
				linkProfile?.let {
					statParams.putAll(it.getBaseVideoStats("Vertical"))
				}
			} catch (ex: Exception) {
				UtilsBase.handleException(ex)
			}
		}
	}

	override fun saveState(outState: Bundle?) {
		// Writes the same three keys that restoreState reads, so the page can be rebuilt from this
		// bundle.
		outState?.putString("link_profile", CommonsLowerBase.sGson.toJson(linkProfile))
		outState?.putBoolean("is_from_playlist_download", isFromPlaylistDownloadFragment)
		outState?.putBoolean("skip_ads", skipAds)
	}
}
