/*
 * Connects a podcast and live-radio mini player, plus a podcast options overlay inside a host
 * view, to a shared MusicServiceConnection. The constructor sets up click listeners and starts
 * observing the connection's now-playing and playback-state LiveData. Each change runs
 * handleMiniPlayer, which rebuilds podcastEpisodeDisplayHelper from the latest values and then
 * redraws the progress bar and the mini player. While started, a Handler tick adds one second per
 * second to the helper's position, so the bar moves between service updates. The host must pair
 * onStart with onStop, and every playback command goes through playPodcast, which acts only while
 * the connection reports it is connected.
 */
package fr.fentefen.lefigarov3.ui

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.mediarouter.app.MediaRouteButton
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.cast.framework.CastButtonFactory
import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.RadioCommons
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker
import fr.fentefen.lefigarov3.data.work.PodcastDatabaseUtils
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection
import fr.fentefen.lefigarov3.music.media.MusicService
import fr.fentefen.lefigarov3.music.media.MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS
import fr.fentefen.lefigarov3.ui.fragments.HPFragment
import fr.fentefen.lefigarov3.ui.fragments.PodcastBigPlayerFragment
import fr.fentefen.lefigarov3.ui.fragments.PodcastShowEpisodesFragment
import fr.fentefen.lefigarov3.utils.MediaUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.HashMap

/**
 * view is the root searched for every widget by id, and each lookup tolerates a null view or a
 * missing id. activity must be non-null when constructed, because the init block dereferences it
 * with !!. fromPlace says which screen hosts the handler: FROM_BIG_PLAYER skips the mini-player
 * listeners, 2 hides the open-show row, and the value is sent as "location" in every stat map.
 */
class MusicServiceViewHandler(
    val view: View?,
    val activity: FragmentActivity?,
    val fromPlace: Int
) {

    /**
     * Media ID of the last metadata that carried both an ID and a title. It keeps its previous
     * value when an update lacks either one, and it is compared with stream URLs and episode slugs
     * to decide between toggling pause and starting new media.
     */
    private var currentTrack: String? = null
    private var lastClosedTrack: String? = null

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the handler must be
     * built on a thread that has one, normally the main thread. handleProgress runs on that
     * thread.
     */
    private val handler = Handler()
    /**
     * Each run calls handleProgress, which reposts this same runnable, so removing it in onStop
     * ends the whole chain.
     */
    private val runnable = Runnable {
        handleProgress()
    }

    /**
     * Snapshot of what is playing, rebuilt on each service change. Type 1 means the live radio
     * stream, and type 3 means a podcast with a known duration, with duration and position in
     * whole seconds. It stays null when no track is known or a podcast reports no positive
     * duration.
     */
    var podcastEpisodeDisplayHelper: PodcastEpisodeDisplayHelper? = null

    /**
     * Last playback state read in handleMiniPlayer. playPodcast dereferences it with !!, so it
     * must have been set by at least one observer callback before a play or pause request.
     */
    private var playbackStateCompat: PlaybackStateCompat? = null
    private var musicServiceConnection : MusicServiceConnection? = null
    /**
     * The same observer instance is registered on both LiveData sources, so removeObserver in
     * onStop detaches it from each with one reference.
     */
    private val miniPlayerObserver = Observer<Any?> { handleMiniPlayer() }

    companion object {
        /**
         * fromPlace value for the big-player screen, where the mini-player controls are not wired.
         */
        const val FROM_BIG_PLAYER = 4
    }

    init {
        // The mini-player and radio controls get listeners only when this handler is not running
        // on the big player.
        if (fromPlace != FROM_BIG_PLAYER) {
            view?.findViewById<View?>(R.id.small_player_close)?.setOnClickListener {
                musicServiceConnection?.transportControls?.stop()
            }
            view?.findViewById<View?>(R.id.small_player_play_pause)
                ?.setOnClickListener {
                    // isSelected mirrors the playing flag set by fillSmallPlayer, so a selected
                    // button means playback is on and the click pauses.
                    if (it.isSelected) {
                        // pause
                        StatsManager.handleStat(
                            activity,
                            26002,
                            getStatMap()
                        )
                        musicServiceConnection?.transportControls?.pause()
                    } else {
                        // play
                        if ((podcastEpisodeDisplayHelper?.position ?: 0) > 0) {
                            StatsManager.handleStat(
                                activity,
                                26003,
                                getStatMap()
                            )
                        } else {
                            StatsManager.handleStat(
                                activity,
                                26001,
                                getStatMap()
                            )
                        }
                        musicServiceConnection?.transportControls?.play()
                    }
                }
            view?.findViewById<View?>(R.id.mini_player_clickable)?.setOnClickListener {
                // The big player opens only when a track ID is known and non-empty, and only if
                // the activity has a fragment_container.
                podcastEpisodeDisplayHelper?.id?.let {
                    if (it.isNotEmpty()) {
                        // open big player
                        activity?.findViewById<View?>(R.id.fragment_container)?.let {
                            StatsManager.handleStat(
                                activity,
                                26004,
                                getStatMap()
                            )
                            activity.findViewById<View?>(R.id.fragment_container)?.visibility =
                                View.VISIBLE
                            val fragment: Fragment = PodcastBigPlayerFragment.newInstance()
                            val transaction: FragmentTransaction =
                                activity.supportFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(
                                R.anim.enter_fragment, 0,
                                0, R.anim.exit_fragment
                            )
                            // replace plus addToBackStack lets Back pop the big player and restore
                            // the previous fragment. commitAllowingStateLoss still commits if the
                            // activity has already saved its state.
                            transaction.replace(R.id.fragment_container, fragment)
                            transaction.addToBackStack(null)
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }

            }

            // Closing the radio stops playback and hides the whole mini player at once instead of
            // waiting for the next state update.
            view?.findViewById<View?>(R.id.radio_player_close)?.setOnClickListener {
                musicServiceConnection?.transportControls?.stop()
                view?.findViewById<View?>(R.id.small_player_layout)?.visibility = View.GONE
            }

            // radio play/ pause / stop
            view?.findViewById<View?>(R.id.radio_play_pause)?.setOnClickListener {
                // With a radio URL configured, playPodcast toggles the stream: it pauses when that
                // URL is already playing and starts it otherwise. Without one, the click stops
                // playback and hides the player.
                if (CommonsBase.RADIO_URL.isNotEmpty()) {
                    playPodcast(CommonsBase.RADIO_URL, null, null, null, null)
                } else {
                    musicServiceConnection?.transportControls?.stop()
                    view?.findViewById<View?>(R.id.small_player_layout)?.visibility = View.GONE
                }
            }

            // The progress is applied only after the composition has loaded, so the animation
            // starts from that frame.
            view?.findViewById<LottieAnimationView?>(R.id.radio_animation)
                ?.addLottieOnCompositionLoadedListener { composition ->
                    view?.findViewById<LottieAnimationView?>(R.id.radio_animation)?.progress = 0.17f
                }

        }


        // The connection is obtained through getInstance with the application context and the
        // MusicService component, so every handler shares one connection rather than owning its
        // own.
        activity!!.applicationContext?.let {
            musicServiceConnection =
                MusicServiceConnection.getInstance(
                    it, ComponentName(
                        activity.applicationContext,
                        MusicService::class.java
                    )
                )
        }

        // Both LiveData observers call handleMiniPlayer, which re-reads both values. Either change
        // therefore refreshes the whole player. onStop removes these observers and onStart adds
        // them again.
        musicServiceConnection?.nowPlaying?.observeForever(miniPlayerObserver)
        // Adding the same observer to a LiveData with observeForever again is ignored, so the
        // second registration in onStart does not duplicate callbacks.
        musicServiceConnection?.playbackState?.observeForever(miniPlayerObserver)

        activity?.let {
            view?.let {
                // Binds the cast button in the options overlay to the Cast media-route picker. The
                // later "cast" option opens its dialog directly.
                CastButtonFactory.setUpMediaRouteButton(
                    activity,
                    it.findViewById<MediaRouteButton?>(R.id.podcast_options_cast_button)
                )
            }
        }

        // try to reset options menu
        view?.findViewById<View?>(R.id.podcast_options_close)?.setOnClickListener {
            view?.findViewById<View?>(R.id.podcast_options_background)?.visibility = View.GONE
        }
        // Tapping the dimmed background outside the options closes the overlay, just like the
        // close button.
        view?.findViewById<View?>(R.id.podcast_options_background)?.setOnClickListener {
            view?.findViewById<View?>(R.id.podcast_options_background)?.visibility = View.GONE
        }

        // On screen 2 the "open show" row stays hidden, and openDotsMenu also skips re-showing it
        // there.
        if (fromPlace == 2) {
            view?.findViewById<View?>(R.id.podcast_options_show_open_layout)?.visibility = View.GONE
        }

    }

    /**
     * Expects podcastEpisodeDisplayHelper to be rebuilt already for the same update, because its
     * type chooses between the radio and podcast layouts. A bundle without a title hides the whole
     * player.
     */
    private fun fillSmallPlayer(metadata: Bundle?, isPlaying: Boolean) {
        if (metadata != null && metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null) {
            view?.findViewById<View?>(R.id.small_player_layout)?.visibility = View.VISIBLE

            // if there is a live player, show only it
            view?.findViewById<View?>(R.id.radio_mini_player_layout)?.visibility = View.GONE
            // Both inner layouts are hidden first, so exactly one is made visible below.
            view?.findViewById<View?>(R.id.podcast_mini_player_layout)?.visibility = View.GONE
            // Type 1 is the live radio. It shows only the play/pause state and the wave animation,
            // not the title, image or progress.
            if (podcastEpisodeDisplayHelper?.type == 1) {
                view?.findViewById<View?>(R.id.radio_mini_player_layout)?.visibility = View.VISIBLE
                view?.findViewById<View?>(R.id.radio_play_pause)?.isSelected = isPlaying
                handleRadioAnimation(false)
            } else {
                // show podcast player
                view?.findViewById<View?>(R.id.podcast_mini_player_layout)?.visibility = View.VISIBLE

                view?.findViewById<TextView?>(R.id.small_player_title)
                    ?.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                val subtitle = metadata.getString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
                )
                // An empty or missing subtitle hides the show line instead of leaving an empty
                // row.
                if (subtitle != null && subtitle.isNotEmpty()) {
                    view?.findViewById<View?>(R.id.small_player_show)?.visibility = View.VISIBLE
                    view?.findViewById<TextView?>(R.id.small_player_show)
                        ?.text = subtitle
                } else {
                    view?.findViewById<View?>(R.id.small_player_show)?.visibility = View.GONE
                }
                val imageUrl =
                    metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
                // Without an icon URI, the placeholder is set so the previous track's artwork does
                // not stay on screen.
                if (imageUrl != null && imageUrl.isNotEmpty()) {
                    UtilsBase.setImage(
                        view?.findViewById<ImageView?>(R.id.small_player_gfx),
                        imageUrl,
                        true
                    )
                } else {
                    view?.findViewById<ImageView?>(R.id.small_player_gfx)
                        ?.setImageResource(R.drawable.placeholder)
                }
                view?.findViewById<View?>(R.id.small_player_play_pause)?.isSelected = isPlaying
            }

        } else {
            view?.findViewById<View?>(R.id.small_player_layout)?.visibility = View.GONE
        }
    }

    /**
     * Builds stat parameters from the text currently shown in the mini player, not from the
     * metadata, so it reports whatever fillSmallPlayer last displayed. A missing view gives a null
     * value.
     */
    private fun getStatMap(): MutableMap<String, Any?> {
        val podcastShow =
            view?.findViewById<TextView?>(R.id.small_player_show)?.text?.toString()
        val episodeTitle =
            view?.findViewById<TextView?>(R.id.small_player_title)?.text?.toString()
        val statMap: MutableMap<String, Any?> = HashMap()
        statMap["podcast_title"] = podcastShow
        statMap["episode_title"] = episodeTitle
        statMap["location"] = fromPlace
        return statMap
    }

    /**
     * Runs on every change to now-playing or playback state and reads both current values, so it
     * produces a consistent snapshot whichever source fired. It only acts when a connection
     * exists.
     */
    private fun handleMiniPlayer() {
        // save last track
        if (musicServiceConnection != null) {
            val tmp = currentTrack
            val oldstate = playbackStateCompat?.state

            // A null LiveData value falls back to the connection's empty placeholders, so the code
            // below always has a state and a metadata object to read.
            playbackStateCompat =
                musicServiceConnection?.playbackState?.value ?: MusicServiceConnection.EMPTY_PLAYBACK_STATE
            val metadata = musicServiceConnection?.nowPlaying?.value ?: MusicServiceConnection.NOTHING_PLAYING
            // currentTrack changes only when both media ID and title are present. Otherwise the
            // previous track stays current.
            if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null
                && metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null
            ) {
                currentTrack = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            }

            if ((currentTrack != null || tmp == null) && (currentTrack == null || currentTrack == tmp)) {
                val state = playbackStateCompat?.state
            }

            // pos is the service's last reported position in milliseconds. milliseconds is the
            // track duration, which reads as 0 when the metadata has no duration.
            val pos =
                (musicServiceConnection?.playbackState?.value?.position ?: 0)
            val milliseconds: Long =
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)


            // The helper is cleared before rebuilding, so an empty track or a podcast with no
            // duration leaves it null and hides progress updates.
            podcastEpisodeDisplayHelper = null
            currentTrack?.let { track ->
                if (track.isNotEmpty()) {
                    val isReallyPlaying =
                        playbackStateCompat?.state == PlaybackStateCompat.STATE_PLAYING
                    // The radio stream is recognised by its media ID equal to the configured
                    // RADIO_URL. It gets zero duration and position and type 1.
                    if (track == CommonsBase.RADIO_URL) {
                        podcastEpisodeDisplayHelper =
                            PodcastEpisodeDisplayHelper(
                                track,
                                0,
                                0,
                                isReallyPlaying,
                                1
                            )
                    } else {
                        // Only a positive duration builds a podcast helper. Integer division
                        // truncates to seconds: a duration of 125400 ms with pos 61999 gives
                        // seconds 125 and current 61.
                        milliseconds.takeIf { i -> i > 0 }?.let {
                            val seconds = (milliseconds / 1000).toInt()
                            val current = (pos / 1000).toInt()
                            podcastEpisodeDisplayHelper =
                                PodcastEpisodeDisplayHelper(
                                    track,
                                    seconds,
                                    current,
                                    isReallyPlaying,
                                    3
                                )
                        }
                    }
                }
            }
            // Progress is drawn before fillSmallPlayer, and both read the helper just rebuilt
            // above.
            displayProgress()
            fillSmallPlayer(metadata.bundle, playbackStateCompat?.state == PlaybackStateCompat.STATE_PLAYING)
        }
    }

    /**
     * One tick: if the helper reports real playback, its position moves ahead by one second, then
     * the bar is redrawn and the next tick is scheduled 1000 ms later. The next service update
     * replaces this estimate with the reported position.
     */
    private fun handleProgress() {
        podcastEpisodeDisplayHelper?.let {
            if (it.isReallyPlaying()) {
                it.position = it.position + 1
            }
        }
        displayProgress()
        handler.postDelayed(runnable, 1000)
    }

    private fun hideOptionsMenu() {
        view?.findViewById<View?>(R.id.podcast_options_background)?.visibility = View.GONE
    }

    /**
     * Draws progress only for podcast helpers (type 3) with a non-empty ID. The bar's max is the
     * duration and its progress the position, both in seconds, so 125 and 61 fill just under half.
     */
    fun displayProgress() {
        podcastEpisodeDisplayHelper?.let {
            if (it.id != null && it.id?.isNotEmpty() == true) {
                if (it.type == 3) {
                    view?.findViewById<ProgressBar?>(R.id.small_player_progress)?.max =
                        it.duration
                    view?.findViewById<ProgressBar?>(R.id.small_player_progress)?.progress =
                        it.position

                    // update all listings with that id if any
                    for (singleView in UtilsBase.getViewsByTag(
                        view as ViewGroup?,
                        it.id
                    )) {
                        HPFragment.handleTimeInSingleEpisode(
                            singleView,
                            podcastEpisodeDisplayHelper
                        )
                    }
                }
            }
        }
    }

    /**
     * The wave animates in the playing colour only for a radio helper whose isPlaying is true.
     * Everything else, including forcePause from onStop, pauses it and switches to the paused
     * colour. It does nothing without an activity or animation view.
     */
    fun handleRadioAnimation(forcePause: Boolean) {
        activity?.let {
            view?.findViewById<LottieAnimationView?>(R.id.radio_animation)?.let {
                if (podcastEpisodeDisplayHelper != null
                    && podcastEpisodeDisplayHelper?.type == 1
                    && podcastEpisodeDisplayHelper?.isPlaying == true
                    && !forcePause
                ) {
                    view?.findViewById<LottieAnimationView?>(R.id.radio_animation)?.playAnimation()
                    HPFragment.changeRadioAnimationColor(
                        view?.findViewById<LottieAnimationView?>(R.id.radio_animation),
                        ContextCompat.getColor(activity, R.color.hp_radio_wave_playing)
                    )
                } else {
                    view?.findViewById<LottieAnimationView?>(R.id.radio_animation)?.pauseAnimation()
                    HPFragment.changeRadioAnimationColor(
                        view?.findViewById<LottieAnimationView?>(R.id.radio_animation),
                        ContextCompat.getColor(activity, R.color.hp_radio_wave_paused)
                    )
                }
            }
        }
    }

    /**
     * Reflects the last snapshot from handleMiniPlayer, so it reads false whenever the helper is
     * null, for example when a podcast reports no duration.
     */
    fun isPlaying(): Boolean {
        return podcastEpisodeDisplayHelper != null && podcastEpisodeDisplayHelper?.isPlaying == true
    }

    fun mute(isMute: Boolean) {
        musicServiceConnection?.mute(isMute)
    }

    /**
     * Call when the host becomes visible. It re-registers the observers, starts the one-second
     * tick immediately, and resumes the radio animation if the radio is playing.
     */
    fun onStart() {
        musicServiceConnection?.nowPlaying?.observeForever(miniPlayerObserver)
        musicServiceConnection?.playbackState?.observeForever(miniPlayerObserver)
        handleProgress()
        handleRadioAnimation(false)
    }

    /**
     * Call when the host stops. Removing the pending tick ends the repeating chain, the observers
     * are detached so no redraws reach a hidden view, and the radio wave is forced into its paused
     * look.
     */
    fun onStop() {
        handler.removeCallbacks(runnable)
        musicServiceConnection?.nowPlaying?.removeObserver(miniPlayerObserver)
        musicServiceConnection?.playbackState?.removeObserver(miniPlayerObserver)
        handleRadioAnimation(true)
    }

    /**
     * Configures the options overlay for one episode and shows it at the end. Every listener set
     * here captures this episode and the show looked up now, replacing those from any earlier
     * opening. A null episode leaves the overlay untouched.
     */
    fun openDotsMenu(
        episode: PodcastEpisode?,
        episodes: List<PodcastEpisode>?,
        isFromOngoingSection: Boolean
    ) {
        if (episode != null) {
            view?.let {
                activity?.let {
                    val show =
                        PodcastDatabaseUtils.getShow(
                            activity, episode.showId
                        )

                    // Subscribe and open-show rows appear only when the episode's show exists in
                    // the local database. Otherwise both are hidden.
                    if (show != null) {
                        view?.findViewById<View?>(R.id.podcast_options_subscribe_layout)?.visibility =
                            View.VISIBLE
                        if (fromPlace != 2) {
                            view?.findViewById<View?>(R.id.podcast_options_show_open_layout)?.visibility =
                                View.VISIBLE
                        }
                        view?.findViewById<TextView?>(R.id.podcast_options_subscribe)
                            ?.setText(
                                activity.getString(
                                    if (show.isSubscribe) R.string.podcast_options_unsubscribe else
                                        R.string.podcast_options_subscribe, show.title
                                )
                            )
                        view?.findViewById<View?>(R.id.podcast_options_subscribe)
                            ?.setOnClickListener {
                                // The subscribed flag comes from the show read when the menu
                                // opened. The click writes its inverse, logs 26008 for a new
                                // subscription or 26009 for an unsubscription, and notifies the
                                // show and episode URIs so content observers reload.
                                val isSubscribed = show.isSubscribe
                                PodcastDatabaseUtils.setShowSubscription(
                                    activity,
                                    show.slug,
                                    !isSubscribed
                                )
                                StatsManager.handleStat(
                                    activity,
                                    if (!isSubscribed) 26008 else 26009,
                                    episode.getStatMap(fromPlace)
                                )
                                activity.getContentResolver().notifyChange(
                                    ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastShow(
                                        show.slug
                                    ), null
                                )
                                activity.getContentResolver().notifyChange(
                                    ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastEpisodeUri(
                                        episode.slug
                                    ), null
                                )
                                hideOptionsMenu()
                            }

                        view?.findViewById<View?>(R.id.podcast_options_show_open)
                            ?.setOnClickListener {
                                // Opens the show's episode list in fragment_container on the back
                                // stack, in the same way as the big player.
                                activity.findViewById<View?>(R.id.fragment_container)?.visibility =
                                    View.VISIBLE
                                val fragment: Fragment =
                                    PodcastShowEpisodesFragment.newInstance(
                                        show.slug,
                                        false
                                    )
                                val transaction: FragmentTransaction =
                                    activity.getSupportFragmentManager().beginTransaction()
                                transaction.replace(
                                    R.id.fragment_container,
                                    fragment
                                )
                                transaction.addToBackStack(null)
                                transaction.commitAllowingStateLoss()
                                hideOptionsMenu()
                            }
                    } else {
                        view?.findViewById<View?>(R.id.podcast_options_subscribe_layout)?.visibility =
                            View.GONE
                        view?.findViewById<View?>(R.id.podcast_options_show_open_layout)?.visibility =
                            View.GONE

                    }

                    // sleep option
                    view?.findViewById<TextView?>(R.id.podcast_options_automatic)
                        ?.setText(
                            activity.getString(
                                if (RadioCommons.SLEEP_OPTION >= 0) R.string.podcast_options_automatic_disable else
                                    R.string.podcast_options_automatic_enable
                            )
                        )
                    view?.findViewById<View?>(R.id.podcast_options_automatic)?.setOnClickListener {
                        // Nothing happens unless checkIfAlarmIsEnabled passes. sleepOption stays 1
                        // when SLEEP_OPTION is 1 or not positive, and becomes 1 - SLEEP_OPTION
                        // when it is above 1, so a value of 3 gives -2. That value is passed to
                        // handleSleep with the current helper.
                        if (PodcastBigPlayerFragment.checkIfAlarmIsEnabled(activity)) {
                            var sleepOption = 1
                            if (RadioCommons.SLEEP_OPTION != 1) {
                                if (RadioCommons.SLEEP_OPTION > 0) {
                                    sleepOption =
                                        1 - RadioCommons.SLEEP_OPTION

                                }
                            }

                            PodcastBigPlayerFragment.handleSleep(
                                activity, sleepOption,
                                podcastEpisodeDisplayHelper
                            )
                            hideOptionsMenu()
                        }
                    }


                    //play
                    view?.findViewById<View?>(R.id.podcast_options_play)?.setOnClickListener {
                        // Passes the episode and its list to playPodcast with no single URL, so
                        // the episode branch runs. That branch toggles pause if this episode is
                        // already playing.
                        playPodcast(null, null, null, episode, episodes)
                        hideOptionsMenu()
                    }

                    //cast
                    view?.findViewById<View?>(R.id.podcast_options_cast)?.setOnClickListener {
                        StatsManager.handleStat(
                            activity,
                            26007, episode.getStatMap(
                                fromPlace
                            )
                        )
                        // The option logs 26007 and opens the Cast route dialog from the button
                        // configured in the init block.
                        view?.findViewById<MediaRouteButton?>(R.id.podcast_options_cast_button)
                            ?.showDialog()
                        hideOptionsMenu()
                    }

                    // The remove row appears only for the ongoing-listening section. It stops
                    // playback first if the removed episode is the current track.
                    if (isFromOngoingSection) {
                        view?.findViewById<View?>(R.id.podcast_options_remove_layout)?.visibility =
                            View.VISIBLE
                        view?.findViewById<View?>(R.id.podcast_options_remove)
                            ?.setOnClickListener {
                                if (currentTrack == episode.slug) {
                                    musicServiceConnection?.transportControls?.stop()
                                }
                                // The saved progress is reset to zero and the home podcast worker
                                // is rescheduled 200 ms later on the main thread, after the stop
                                // request has been sent.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    PodcastDatabaseUtils.saveEpisodeProgress(
                                        activity,
                                        episode.slug,
                                        0,
                                        0
                                    )
                                    BuildHPPodcastShowsWorker.scheduleWork()
                                }, 200)

                                hideOptionsMenu()
                            }
                    } else {
                        view?.findViewById<View?>(R.id.podcast_options_remove_layout)?.visibility =
                            View.GONE
                    }

                    // The overlay becomes visible only after every row and listener above has been
                    // set up for this episode.
                    view?.findViewById<View?>(R.id.podcast_options_background)?.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Plays the live stream when singleUrl is given, otherwise the episode within episodeList. In
     * both modes it pauses when that same media is already playing. It does nothing while the
     * connection is not connected, and playbackStateCompat must already be set.
     */
    fun playPodcast(
        singleUrl: String?,
        singleTitle: String?,
        singleImage: String?,
        episode: PodcastEpisode?,
        episodeList: List<PodcastEpisode>?
    ) {
        val isConnected = musicServiceConnection?.isConnected()?.value ?: false
        if (isConnected) {
            musicServiceConnection?.transportControls?.let {
                // Any mute applied through mute(true) is cleared before a play or pause request.
                this.mute(false)
                singleUrl?.let { streamUrl ->
                    if (playbackStateCompat!!.state == PlaybackStateCompat.STATE_PLAYING
                        && streamUrl == currentTrack
                    ) {
                        musicServiceConnection?.transportControls?.pause()
                    } else {
                        // The live item is built from the URL, title and image before
                        // playFromMediaId, so the service can resolve that URL as a media ID.
                        MediaUtils.buildLiveItems(streamUrl, singleTitle, singleImage)
                        musicServiceConnection?.transportControls?.playFromMediaId(
                            streamUrl, null
                        )
                    }
                } ?: kotlin.run {
                    // The episode branch needs both the episode and its list. If either is null,
                    // nothing happens.
                    if (episode != null && episodeList != null) {
                        if (playbackStateCompat!!.state == PlaybackStateCompat.STATE_PLAYING
                            && episode.slug == currentTrack
                        ) {
                            // pause
                            StatsManager.handleStat(
                                activity,
                                26002,
                                episode.getStatMap(
                                    fromPlace
                                )
                            )
                            musicServiceConnection?.transportControls?.pause()
                        } else {
                            // The whole list is built as playable items, and then the chosen
                            // episode is started by its slug. This lets the service find the slug
                            // among the items just built.
                            MediaUtils.buildEpisodeItems(episodeList)
                            // The saved position is converted from seconds to milliseconds: 90 s
                            // becomes 90000 ms. That logs a resume (26003) and starts playback at
                            // 90000, while 0 logs a fresh start (26001).
                            val position = episode.userPositionInSeconds * 1000L
                            // play / resume
                            if (position > 0) {
                                StatsManager.handleStat(
                                    activity,
                                    26003,
                                    episode.getStatMap(
                                        fromPlace
                                    )
                                )
                            } else {
                                StatsManager.handleStat(
                                    activity,
                                    26001,
                                    episode.getStatMap(
                                        fromPlace
                                    )
                                )
                            }
                            // The start offset travels in the extras bundle under the service's
                            // start-position key, so playback begins at the saved point rather
                            // than at zero.
                            val extraBundle = Bundle()
                            extraBundle.putLong(
                                MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS,
                                position
                            )
                            musicServiceConnection?.transportControls?.playFromMediaId(
                                episode.slug,
                                extraBundle
                            )
                        }
                    }
                }
            }
        }

    }

}
