/*
 * Plays one video through either a local ExoPlayer or a CastPlayer and moves playback between them
 * when a cast session appears or disappears. setupPlayer builds the local player with the IMA ads
 * loader wired in, creates the cast player when a CastContext exists, and picks the starting
 * player. setupMediaItem then builds a MediaItem, optionally carrying an ad tag URI assembled from
 * configuration and device identifiers, and starts it on the current player. When the player
 * switches, setCurrentPlayer carries the position and play state across by replaying the stored
 * mediaItem. Events from both players arrive here and are forwarded to the Listener, and times are
 * exposed in whole seconds.
 */
package fr.fentefen.lefigarov3.data.media

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils

import androidx.core.content.res.ResourcesCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdTagUriBuilder
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.cast.framework.CastContext

import fr.fentefen.lefigarov3.AdsCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.utils.AdsUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.media.R

import java.net.URLEncoder

/**
 * Registered as the event listener on both players and as the cast player's session availability
 * listener, so one instance reacts to events from whichever player is running.
 */
class UnifiedPlayerManager(
    private var context: Context?,
    private var playerView: PlayerView?,
    private var castContext: CastContext?,
    private var adsLoader: ImaAdsLoader?,
    private var listener: Listener?
) : Player.Listener, SessionAvailabilityListener {
    /**
     * Holds the ExoPlayer built in setupPlayer, typed as Player so it can be swapped with
     * castPlayer.
     */
    private var localPlayer: Player? = null
    private var castPlayer: CastPlayer? = null
    /**
     * The player that receives every command and is shown in playerView; it is null until
     * setupPlayer runs.
     */
    private var currentPlayer: Player? = null
    private var videoTitle: String? = null
    private var videoUrl: String? = null
    /**
     * Updated only in onTracksChanged, and only from the local player's ad state.
     */
    var addWasFullyPlayed = false
    /**
     * Read by setupMediaItem, so it must be set before that call to take effect.
     */
    var skipAds = false
    private var isVerticalVideo = false
    /**
     * Never reset, so VERTICAL_VIDEO_COUNTER grows by at most one for each manager instance.
     */
    private var isVerticalCounterWasUsed = false
    /**
     * Kept after setup so a later player switch can replay the same item on the new player.
     */
    private var mediaItem: MediaItem? = null
    var isDefaultVolumeOn = true
    /**
     * Applied to the local player in setupPlayer; volumePressed stores only 0 or 1 here.
     */
    var lastVolume = 1f

    /**
     * Does nothing until setupMediaItem has stored an item; a position of C.TIME_UNSET makes the
     * player start at the item's default position.
     */
    private fun playMediaItem(playbackPosition: Long, playWhenReady: Boolean) {
        if (mediaItem != null) {
            currentPlayer?.setMediaItem(mediaItem!!, playbackPosition)
            currentPlayer?.playWhenReady = playWhenReady
            currentPlayer?.prepare()
        }
    }

    /**
     * Switching to the player already current returns early, so the media is not restarted.
     */
    private fun setCurrentPlayer(newCurrentPlayer: Player?) {
        if (currentPlayer == newCurrentPlayer) {
            return
        }
        playerView?.setPlayer(newCurrentPlayer)
        // Tapping hides the controls only on the local player; with the cast player the controls
        // stay visible.
        playerView?.setControllerHideOnTouch(newCurrentPlayer == localPlayer)
        if (newCurrentPlayer === castPlayer) {
            // A timeout of 0 keeps the cast controls on screen, and the cast artwork fills the
            // view because no video is rendered locally.
            playerView?.setControllerShowTimeoutMs(0)
            playerView?.showController()
            playerView?.setDefaultArtwork(
                ResourcesCompat.getDrawable(
                    context!!.resources, R.drawable.ic_baseline_cast_connected_400, null
                )
            )
        } else {
            playerView?.setControllerShowTimeoutMs(5000)
            playerView?.setDefaultArtwork(null)
        }
        // These defaults apply when there is no previous player or it had ended: the new player
        // starts from the default position and plays.
        var playbackPosition: Long = C.TIME_UNSET
        var wasPlaying = true
        if (currentPlayer != null) {
            if (currentPlayer!!.playbackState != Player.STATE_ENDED) {
                playbackPosition = currentPlayer!!.currentPosition
                wasPlaying = currentPlayer!!.playWhenReady
            }
            // The old player is stopped and emptied so it does not keep playing alongside the new
            // one.
            currentPlayer!!.stop()
            currentPlayer!!.clearMediaItems()
        }
        currentPlayer = newCurrentPlayer
        playMediaItem(playbackPosition, wasPlaying)
    }

    /** The player now driven, local or cast; null before setup. */
    val player: Player?
        get() = currentPlayer

    fun forcePlay() {
        if (currentPlayer != null) {
            if (!currentPlayer!!.isPlaying) {
                // A stopped player is idle and plays again only once prepared; prepare does nothing otherwise.
                currentPlayer!!.prepare()
                currentPlayer!!.play()
            }
        }
    }

    /**
     * Milliseconds are truncated to whole seconds, so 2500 ms reports 2.
     */
    val bufferPosition: Int
        get() = ((if (currentPlayer != null) currentPlayer!!.bufferedPosition else 0L) / DateUtils.SECOND_IN_MILLIS).toInt()
    val currentPosition: Int
        get() = ((if (currentPlayer != null) currentPlayer!!.currentPosition else 0L) / DateUtils.SECOND_IN_MILLIS).toInt()
    /**
     * An unknown duration (C.TIME_UNSET) reports 0 instead of dividing the sentinel value.
     */
    val duration: Int
        get() = ((if (currentPlayer != null && currentPlayer!!.duration != C.TIME_UNSET) currentPlayer!!.duration else 0L) / DateUtils.SECOND_IN_MILLIS).toInt()

    val isPlaying: Boolean
        get() = currentPlayer != null && currentPlayer!!.isPlaying

    /**
     * Also true when there is no player, because null differs from 0f.
     */
    val isVolumeOn: Boolean
        get() = currentPlayer?.volume != 0f

    fun startPausePlayer() {
        if (currentPlayer != null) {

            if (currentPlayer!!.isPlaying) {
                currentPlayer?.pause()
            } else {
                currentPlayer?.play()
            }
        }
    }

    fun stopPlayer() {
        if (currentPlayer != null) {
            currentPlayer!!.stop()
        }
    }

    /**
     * Toggles between mute and full volume: any non-zero level such as 0.4 becomes 0, and 0
     * becomes 1. With no player, lastVolume becomes 0.
     */
    fun volumePressed() {
        if (currentPlayer?.volume == 0f) {
            lastVolume = 1f
        } else {
            lastVolume = 0f
        }
        currentPlayer?.volume = lastVolume
    }

    /**
     * stop leaves the player idle, so prepare is needed after the seek before play can resume from
     * 0.
     */
    fun restart() {

        currentPlayer?.stop()
        currentPlayer?.seekTo(0)
        currentPlayer?.prepare()
        currentPlayer?.play()

    }

    /**
     * Takes seconds, matching the getters above: 12 seeks to 12000 ms.
     */
    fun seekTo(position: Int) {
        currentPlayer?.seekTo(position * 1000L)
    }

    /**
     * Receives the events this class gets from either player, after its own handling.
     */
    interface Listener {
        fun onPlaybackStateChanged(playbackState: Int)
        fun onPlayerError(error: PlaybackException)
        fun onIsPlayingChanged(isPlaying: Boolean)
    }

    /**
     * The stored media moves to the cast device and continues from the local position.
     */
    override fun onCastSessionAvailable() {
        setCurrentPlayer(castPlayer)
    }

    override fun onCastSessionUnavailable() {
        setCurrentPlayer(localPlayer)
    }

    /**
     * The flag is cleared while an ad is playing and set once the local player plays content that
     * is not an ad. Events from the cast player never change it.
     */
    override fun onTracksChanged(tracks: Tracks) {
        if (localPlayer?.isPlayingAd == true) {
            addWasFullyPlayed = false
        }
        if (localPlayer?.isPlaying == true && localPlayer?.isPlayingAd == false) {
            addWasFullyPlayed = true
        }
        super.onTracksChanged(tracks)
    }

    /**
     * Counts a vertical video once, on its first actual playback, not when it is set up.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        listener?.onIsPlayingChanged(isPlaying)
        if (isPlaying && isVerticalVideo && !isVerticalCounterWasUsed) {
            VERTICAL_VIDEO_COUNTER++
            isVerticalCounterWasUsed = true
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        listener?.onPlayerError(error)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        listener?.onPlaybackStateChanged(playbackState)
    }

    /**
     * The ads loader is detached first and the cast session listener is removed before release, so
     * no callback switches players during teardown. The fields are not cleared afterwards.
     */
    fun releasePlayer() {

        if (adsLoader != null) {
            adsLoader!!.setPlayer(null)
        }
        if (castPlayer != null) {
            castPlayer!!.setSessionAvailabilityListener(null)
            castPlayer!!.release()
        }
        if (playerView != null) {
            playerView!!.player = null
        }
        if (localPlayer != null) {
            localPlayer!!.release()
        }
    }

    /**
     * An empty or null url stores the title, url and vertical flag but builds and plays nothing.
     */
    fun setupMediaItem(
        url: String?, title: String?, type: String? = null, adIUParam: String? = null,
        articleUrl: String? = null, isVerticalVideo: Boolean = false
    ) {
        videoUrl = url
        videoTitle = title
        this.isVerticalVideo = isVerticalVideo
        if (url != null && url.isNotEmpty()) {
            var isShowAds = false
            if (!skipAds && AdsUtils.canShowAds()) {
                if (!isVerticalVideo) {
                    // Only non-vertical videos advance this shared counter, and only when ads are
                    // allowed.
                    CommonsBase.sBrightcoveVideoCounter++
                    // Preroll from the configured first video on, then once every configured period
                    if (CommonsBase.sConfiguration.firstPrerollVideoAd >= 1
                        && CommonsBase.sConfiguration.prerollVideoAdPeriod >= 1
                        && CommonsBase.sBrightcoveVideoCounter >= CommonsBase.sConfiguration.firstPrerollVideoAd
                        && (CommonsBase.sBrightcoveVideoCounter - CommonsBase.sConfiguration.firstPrerollVideoAd) %
                        CommonsBase.sConfiguration.prerollVideoAdPeriod == 0
                    ) {
                        // With the first preroll at 2 and a period of 3, counts 2, 5 and 8 get an
                        // ad, while count 3 gives (3-2)%3=1 and gets none.
                        isShowAds = true
                    }
                } else {
                    // Vertical videos request an ad on every setup when ads are allowed.
                    isShowAds = true
                }
            }
            var adTagUriNew: String?
            var adTagUri: Uri? = null
            if (isShowAds) {
                var pageUrl = articleUrl
                if (pageUrl == null || pageUrl.isEmpty()) {
                    pageUrl = context?.getString(R.string.at_tag_new_url_default_url)
                }
                adTagUriNew = if (isVerticalVideo) context?.getString(R.string.ad_tag_new_url_vertical) else context?.getString(
                    R.string.ad_tag_new_url
                )
                // Each parameter is appended with a leading &, so the base tag string must already
                // contain a query.
                adTagUriNew += "&npa=" + StatsManager.sAdConsentValue
                adTagUriNew += "&plcmt=1&vpmute=1"
                if (!TextUtils.isEmpty(CommonsBase.sAppSetId)) {
                    val appSetIdPerimeter = CommonsBase.sAppSetScope
                    // The app set ID is sent only with a recognised scope, named in pvid_s.
                    if (appSetIdPerimeter == AppSetIdInfo.SCOPE_APP || appSetIdPerimeter == AppSetIdInfo.SCOPE_DEVELOPER) {
                        var appSetIdPerimeterText =
                            if (appSetIdPerimeter == AppSetIdInfo.SCOPE_APP) "scope_app" else "scope_developer"
                        adTagUriNew += "&pvid=" + CommonsBase.sAppSetId + "&pvid_s=" + appSetIdPerimeterText
                    }
                }

                // A caller-supplied ad unit replaces the default, which depends on vertical format
                // and on tablet versus smartphone.
                if (adIUParam != null && adIUParam.isNotEmpty()) {
                    adTagUriNew += "&iu=$adIUParam"
                } else {
                    var defaultIU = if (isVerticalVideo) context?.getString(R.string.at_tag_new_url_iu_vertical) else
                        context?.getString(
                            if (CommonsBase.sIsTabletVersion) R.string.at_tag_new_url_default_iu_tablet else R.string.at_tag_new_url_default_iu_smartphone
                        )
                    adTagUriNew += "&iu=$defaultIU"
                }
                // The extra configured parameters take priority, and test custom parameters are
                // added only when there are none.
                if (AdsCommons.AD_VIDEO_ADDITIONAL_PARAM != null && AdsCommons.AD_VIDEO_ADDITIONAL_PARAM!!.isNotEmpty()) {
                    adTagUriNew += "&" + AdsCommons.AD_VIDEO_ADDITIONAL_PARAM
                } else {
                    if (AdsCommons.AD_VIDEO_TEST_MODE) {
                        adTagUriNew += if (isVerticalVideo) {
                            "&cust_params=test%3Dvideo_verticale"
                        } else {
                            "&cust_params=test%3Dtest_instream"
                        }
                    }
                }
                if (CommonsBase.sDeviceId != null && CommonsBase.sDeviceId!!.isNotEmpty()) {
                    adTagUriNew += "&ppid=" + CommonsBase.sDeviceId
                }
                if (pageUrl != null && pageUrl.isNotEmpty()) {
                    // The page URL is encoded once and sent as both url and description_url.
                    val node = URLEncoder.encode(pageUrl, "utf-8")
                    adTagUriNew += "&url=" + node + "&description_url=" + node
                }
                val adUriBuilder = ImaAdTagUriBuilder(Uri.parse(adTagUriNew))
                if (isVerticalVideo)
                    adUriBuilder.setPreferredLinearOrientation(2)
                adTagUri = adUriBuilder.build()
            }
            // HLS is the default type, and only the exact string "MP4" selects MP4.
            var mimeType = MimeTypes.APPLICATION_M3U8
            if (type == "MP4") {
                mimeType = MimeTypes.APPLICATION_MP4
            }
            var adMediaUri = url
            val mediaItemBuilder = MediaItem.Builder()
                .setUri(adMediaUri)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setArtist(context?.getString(R.string.main_app_title))
                        .setTitle(title)
                        .build()
                )
                .setMimeType(mimeType)
            // The ads configuration is attached only when an ad tag was built, and the local
            // player's ads loader then inserts the ad.
            if (adTagUri != null) {
                AdsUtils.finalAddAdDebugInfo(SimpleAdInfo("Set video player ad Url:  $adTagUri"))
                val adsConfiguration = MediaItem.AdsConfiguration.Builder(adTagUri).build()
                mediaItemBuilder.setAdsConfiguration(adsConfiguration)

            }
            mediaItem = mediaItemBuilder.build()
            UtilsBase.setMediaDescription(title, context?.getString(R.string.main_app_title), videoUrl)
            // If setupPlayer has not run yet, currentPlayer is null and nothing plays, but the
            // stored item will start when a player is later made current.
            playMediaItem(0, true)
        }
    }

    /**
     * The value is remembered even with no player yet, and setupPlayer applies it to the local
     * player.
     */
    fun setVolume(value: Float) {
        this.lastVolume = value
        currentPlayer?.volume = value
    }

    /**
     * Does nothing without a context, and requires playerView to be non-null. It must run before
     * setupMediaItem for playback to start at once.
     */
    fun setupPlayer() {
        if (context != null) {
            val dataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
            val exoPlayerMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(
                    AdsLoader.Provider { adsLoader }, playerView!!
                )
            localPlayer = ExoPlayer.Builder(context!!)
                .setMediaSourceFactory(exoPlayerMediaSourceFactory)
                .build()
            localPlayer?.addListener(this)
            // The ads loader has to be bound to the local player before that player prepares an
            // item with ads.
            adsLoader?.setPlayer(localPlayer)
            if (castContext != null) {
                castPlayer = CastPlayer(castContext!!)
                castPlayer?.addListener(this)
                castPlayer?.setSessionAvailabilityListener(this)
            }
            localPlayer?.setVolume(lastVolume)
            // If a cast session is already active, playback goes to the cast device instead of the
            // local player.
            setCurrentPlayer(if (castPlayer?.isCastSessionAvailable == true) castPlayer else localPlayer)
        }
    }

    companion object {
        /**
         * Shared by every instance for the life of the process.
         */
        var VERTICAL_VIDEO_COUNTER = 0
        private val TAG = UnifiedPlayerManager::class.java.simpleName
    }
}
