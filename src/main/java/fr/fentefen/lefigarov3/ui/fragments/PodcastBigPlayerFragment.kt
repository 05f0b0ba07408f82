/*
 * Shows a full-screen podcast player that follows the music service's current item and playback
 * state, with play/pause, 15-second skips, seeking, casting and a sleep timer. It observes the
 * nowPlaying and playbackState LiveData of a shared MusicServiceConnection. Each update rebuilds a
 * seconds-based PodcastEpisodeDisplayHelper, redraws the time views, and reloads episode details
 * from the local database when the media id changes. Between updates, a one-second handler loop
 * advances the position locally while playback is really running. Sleep-timer state lives in the
 * static RadioCommons fields, which handleSleep writes and handleTime reads, and which handleTime
 * clears once the timer has expired.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.RadioCommons
import fr.fentefen.lefigarov3.data.PodcastBackgroundUpdateReceiver
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.PodcastDatabaseUtils
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection
import fr.fentefen.lefigarov3.music.media.MusicService
import fr.fentefen.lefigarov3.music.media.MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler
import fr.fentefen.lefigarov3.utils.MediaUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.concurrent.TimeUnit

class PodcastBigPlayerFragment : Fragment() {
    /**
     * The handler and runnable form the one-second progress loop: handleProgress reposts the
     * runnable on every run, onStart starts it and onStop removes it.
     */
    private val handler = Handler()
    private val runnable = Runnable { handleProgress() }
    /**
     * Assigned at the end of onActivityCreated and null before then, so every listener reaches it
     * through safe calls.
     */
    private var musicServiceConnection: MusicServiceConnection? = null
    private var musicServiceViewHandler: MusicServiceViewHandler? = null
    /**
     * Media id whose details are loaded into the views; a mismatch with currentTrack is what
     * triggers loadEpisodeData.
     */
    private var episodeId: String? = null
    /**
     * Latest media id from service metadata that carries both an id and a title; metadata lacking
     * either leaves the previous value in place.
     */
    private var currentTrack: String? = null
    private var lastClosedTrack: String? = null
    private var episode: PodcastEpisode? = null
    /**
     * Seconds-based snapshot of duration, position and playing state, rebuilt on each service
     * update. It is null when no track is known or the duration is not positive. Between updates,
     * handleProgress advances its position locally.
     */
    private var podcastEpisodeDisplayHelper: PodcastEpisodeDisplayHelper? = null
    private var playbackStateCompat: PlaybackStateCompat? = null
    /**
     * Gate for the 26016 stat: sendStat clears it, and onStop and a track change set it again.
     */
    private var canSendStat = true

    /**
     * Null while no episode is loaded, in which case the stat calls receive a null map.
     */
    private val statMap: HashMap<String, Any?>?
        get() = episode?.getStatMap(4)

    /**
     * Wires every click and seek listener once the view exists, then attaches to the music
     * service. Observers are bound to viewLifecycleOwner, so they stop with the view; the
     * activity!! calls throw if the fragment is detached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        musicServiceViewHandler = MusicServiceViewHandler(view, activity, 4)
        if (activity != null && view != null) {
            view?.findViewById<View>(R.id.media_route_button)?.setOnClickListener {
                StatsManager.handleStat(activity, 26007, statMap)
            }
            // Both activity and view are non-null here thanks to the enclosing check, which makes
            // the !! calls hold.
            CastButtonFactory.setUpMediaRouteButton(activity!!, view!!.findViewById<MediaRouteButton>(R.id.media_route_button))
        }

        view?.findViewById<View>(R.id.options_catcher)?.setOnClickListener {
            hideOptions()
        }

        view?.findViewById<View>(R.id.dots)?.setOnClickListener {
            musicServiceViewHandler?.openDotsMenu(episode, episode?.let { mutableListOf(it) }, false)
        }
        view?.findViewById<View>(R.id.back)?.setOnClickListener { activity?.onBackPressed() }
        // The button's selected state mirrors isPlaying, as set in handleTime, so a selected
        // button means this tap pauses. A resume from a position above 0 logs 26003; a pause or a
        // start from 0 logs 26002.
        view?.findViewById<View>(R.id.play_pause)?.setOnClickListener { v: View ->
            val isPlaying = v.isSelected
            if (isPlaying) {
                musicServiceConnection?.transportControls?.pause()
                StatsManager.handleStat(activity, 26002, statMap)
            } else {
                if ((podcastEpisodeDisplayHelper?.position ?: 0) > 0) {
                    StatsManager.handleStat(activity, 26003, statMap)
                } else {
                    StatsManager.handleStat(activity, 26002, statMap)
                }
                musicServiceConnection?.transportControls?.play()
            }
        }
        // Positions are in seconds and seekTo takes milliseconds. From 100 s this seeks to 85000
        // ms; from 10 s, -5 is clamped to 0 and it seeks to 0.
        view?.findViewById<View>(R.id.move_back)?.setOnClickListener {
            val currentPosition = podcastEpisodeDisplayHelper?.position ?: return@setOnClickListener
            var position = currentPosition - 15
            if (position < 0) {
                position = 0
            }
            musicServiceConnection?.transportControls?.seekTo(position * 1000L)
        }
        // Clamped to the duration: at 590 s of 600 s, 605 becomes 600 and it seeks to 600000 ms.
        // Nothing happens while the helper is null.
        view?.findViewById<View>(R.id.move_forward)?.setOnClickListener {
            if (podcastEpisodeDisplayHelper?.position == null) {
                return@setOnClickListener
            }
            if (podcastEpisodeDisplayHelper?.duration == null) {
                return@setOnClickListener
            }
            var position = podcastEpisodeDisplayHelper?.position!! + 15
            if (position > podcastEpisodeDisplayHelper?.duration!!) {
                position = podcastEpisodeDisplayHelper?.duration!!
            }
            musicServiceConnection?.transportControls?.seekTo(position * 1000L)
        }
        // The bar's max and progress are in seconds, as handleTime sets them. The fromUser check
        // keeps those programmatic updates from issuing seeks.
        view?.findViewById<SeekBar>(R.id.seek_bar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    musicServiceConnection?.transportControls?.seekTo(progress * 1000L)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The `run` block is the body of the `if`, so the sleep menu opens only when it is hidden
        // and checkIfAlarmIsEnabled returns true. When exact alarms are not allowed, the user is
        // sent to settings instead and nothing opens.
        val optionsClickListener = View.OnClickListener {
            if (view?.findViewById<View>(R.id.options_layout) != null && view?.findViewById<View>(R.id.options_layout)?.visibility == View.GONE &&
                    checkIfAlarmIsEnabled(activity))
            run {
                val layoutInflater = LayoutInflater.from(context)

                val items = view?.findViewById<ViewGroup>(R.id.options_items)
                items?.removeAllViews()

                // Builds one row per entry of the sleep-options array. Each row keeps its array
                // index, and that index is what handleSleep interprets; the currently active
                // option gets the highlight colour.
                for (i in 0 until resources.getStringArray(R.array.podcast_big_player_sleep_options).size) {

                    // option 1 is not offered in this list
                    if (i == 1) {
                        continue
                    }

                    val optionLayout = layoutInflater.inflate(R.layout.view_podcast_big_player_option, items, false)

                    optionLayout?.findViewById<TextView>(R.id.option_text)?.text = resources.getStringArray(R.array.podcast_big_player_sleep_options)[i]

                    if (i == RadioCommons.SLEEP_OPTION) {
                        optionLayout?.findViewById<View>(R.id.option_background)?.setBackgroundColor(UtilsBase.getColor(resources, R.color.hp_podcast_episode_big_player_sleep_options_selected_background))
                    }

                    optionLayout?.findViewById<View>(R.id.option_text)?.setOnClickListener {
                        // handleSleep either arms the chosen option or, when it is already active,
                        // cancels it, which leaves SLEEP_OPTION at -1.
                        handleSleep(activity, i, podcastEpisodeDisplayHelper)

                        // This is checked after handleSleep, so it holds only when option 0 has
                        // just become active. With a queue of more than one item, the current
                        // episode is passed on its own to buildEpisodeItems and replayed from its
                        // current position, converted to milliseconds.
                        if (0 == RadioCommons.SLEEP_OPTION &&
                                episode != null &&
                                RadioCommons.podcastCompatItems.size > 1) {
                            val episodes = listOf(episode!!)

                            MediaUtils.buildEpisodeItems(episodes)

                            val extras = Bundle()
                            extras.putLong(MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS, (podcastEpisodeDisplayHelper?.position ?: 0) * 1000L)
                            musicServiceConnection?.transportControls?.playFromMediaId(episodeId, extras)
                        }

                        // Logs 26006 only when the tapped option ended up active, not when the tap
                        // cancelled it, and adds the row label under "value".
                        if (RadioCommons.SLEEP_OPTION == i) {
                            val map = statMap
                            if (map != null) {
                                map["value"] = (it as TextView).text.toString()
                                StatsManager.handleStat(activity, 26006, map)
                            }
                        }

                        // Redrawing at once swaps the sleep button for the countdown without
                        // waiting for the next tick.
                        hideOptions()
                        handleTime()
                    }

                    items?.addView(optionLayout)
                }

                view?.findViewById<View>(R.id.options_layout)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.options_catcher)?.visibility = View.VISIBLE
            }
        }

        view?.findViewById<View>(R.id.sleep)?.setOnClickListener(optionsClickListener)
        view?.findViewById<View>(R.id.sleep_layout)?.setOnClickListener(optionsClickListener)

        // Uses the application context for the shared connection. A change to either the item or
        // the state runs the same refresh.
        musicServiceConnection = MusicServiceConnection.getInstance(activity!!.applicationContext,
                ComponentName(activity!!.applicationContext, MusicService::class.java))
        musicServiceConnection!!.nowPlaying?.observe(viewLifecycleOwner) { handleInfoFromMusicService() }
        musicServiceConnection!!.playbackState?.observe(viewLifecycleOwner) { handleInfoFromMusicService() }
    }

    /**
     * Re-applies the tablet margins after rotation or a size change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_podcast_big_player, container, false)

        // Pads the top bar by the system-bar top inset and the bottom part by the bottom inset.
        // The insets are returned unconsumed so that other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, insets ->
            val barInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, barInsets.top, 0, 0)
            view.findViewById<View>(R.id.bottom_part).setPadding(0, 0, 0, barInsets.bottom)
            return@setOnApplyWindowInsetsListener insets
        }

        return view
    }

    private fun hideOptions() {
        view?.findViewById<View>(R.id.options_catcher)?.visibility = View.GONE
        view?.findViewById<View>(R.id.options_layout)?.visibility = View.GONE
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    override fun onDestroyView() {
        // Logs 26005 before the view goes away; the map is null if no episode was ever loaded.
        StatsManager.handleStat(activity, 26005, episode?.getStatMap(4))

        super.onDestroyView()
    }

    /**
     * Redraws the seek bar, the time labels and the play state from the helper. It then decides
     * whether the sleep countdown or the sleep button is shown, and it resets the timer globals
     * once they have expired.
     */
    private fun handleTime() {
        if (podcastEpisodeDisplayHelper != null) {
            view?.findViewById<SeekBar>(R.id.seek_bar)?.max = podcastEpisodeDisplayHelper?.duration ?: 0
            view?.findViewById<SeekBar>(R.id.seek_bar)?.progress = podcastEpisodeDisplayHelper?.position ?: 0

            view?.findViewById<TextView>(R.id.current_time)?.text = podcastEpisodeDisplayHelper?.getCurrentSimpleTime()
            view?.findViewById<TextView>(R.id.duration)?.text = podcastEpisodeDisplayHelper?.getTotalSimpleTime()

            view?.findViewById<View>(R.id.play_pause)?.isSelected = podcastEpisodeDisplayHelper?.isPlaying == true
        }

        // For option 0, the end time is recomputed from the live position while the episode the
        // timer was set on is playing. For example, duration 1800 s at position 1500 s gives now +
        // 300000 ms. A different episode yields 0, which expires the timer below. An empty helper
        // id or a zero duration keeps the stored time.
        var sleepTime = RadioCommons.SLEEP_TIME
        // option 0 stops at the end of the current episode
        if (RadioCommons.SLEEP_OPTION == 0) {
            if (podcastEpisodeDisplayHelper?.id?.length ?: 0 > 0) {
                sleepTime = if (podcastEpisodeDisplayHelper?.id?.equals(RadioCommons.SLEEP_PODCAST_ID) == true) {
                    val duration = podcastEpisodeDisplayHelper?.duration ?: 0
                    val position = podcastEpisodeDisplayHelper?.position ?: 0
                    if (duration > 0) {
                        if (duration > position) {
                            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(duration - position.toLong())
                        } else {
                            0L
                        }
                    } else {
                        sleepTime
                    }
                } else {
                    0L
                }
            } else {
                sleepTime
            }
        }
        // Shows the remaining time as minutes and seconds: 754 s gives "12:34", and minutes are
        // not capped, so 90 minutes shows "90:00". Any expired or unset timer falls to the else
        // branch, which clears all three globals.
        if (RadioCommons.SLEEP_OPTION >= 0 && sleepTime > System.currentTimeMillis()) {
            view?.findViewById<View>(R.id.sleep)?.visibility = View.GONE
            view?.findViewById<View>(R.id.sleep_layout)?.visibility = View.VISIBLE
            val afterSec = (sleepTime - System.currentTimeMillis()) / 1000
            view?.findViewById<TextView>(R.id.sleep_time)?.text =
                    String.format("%02d:%02d", afterSec / 60, afterSec % 60)
        } else {
            RadioCommons.SLEEP_TIME = -1
            RadioCommons.SLEEP_OPTION = -1
            RadioCommons.SLEEP_PODCAST_ID = null
            view?.findViewById<View>(R.id.sleep_layout)?.visibility = View.GONE
            view?.findViewById<View>(R.id.sleep)?.visibility = View.VISIBLE
        }
    }

    /**
     * sendStat does nothing until an episode is loaded. handleProgress starts the one-second loop.
     */
    override fun onStart() {
        super.onStart()
        sendStat()
        musicServiceViewHandler?.onStart()
        handleProgress()
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        // Re-arms the open stat for the next start and stops the progress loop so that it does not
        // outlive the visible fragment.
        canSendStat = true
        handler.removeCallbacks(runnable)
        musicServiceViewHandler?.onStop()
    }

    /**
     * Adds one second per tick only when the helper reports real playback. The next service update
     * replaces this estimate with the true position.
     */
    private fun handleProgress() {
        podcastEpisodeDisplayHelper?.let {
            if (it.isReallyPlaying()) {
                it.position += 1
            }
        }

        handleTime()

        handler.postDelayed(runnable, 1000)
    }

    private fun handleInfoFromMusicService() {
        val connection = musicServiceConnection ?: return

        playbackStateCompat?.state

        // Falls back to the connection's empty state, so the state is never null after this point.
        playbackStateCompat = connection.playbackState?.value ?: MusicServiceConnection.EMPTY_PLAYBACK_STATE

        val mediaItem = connection.nowPlaying?.value ?: MusicServiceConnection.NOTHING_PLAYING
        if (mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null && mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null) {
            currentTrack = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        }

        // Playback position is in milliseconds and defaults to 0 when no state is available yet.
        val curTimePlayed = musicServiceConnection?.playbackState?.value?.position ?: 0

        val totalDuration = mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

        // Converts milliseconds to whole seconds by integer division: 1234567 ms becomes 1234 s.
        // The playing flag is true only for STATE_PLAYING.
        podcastEpisodeDisplayHelper = if (currentTrack?.isNotEmpty() == true && totalDuration > 0) {
            PodcastEpisodeDisplayHelper(currentTrack!!, (totalDuration / 1000).toInt(), (curTimePlayed / 1000).toInt(), playbackStateCompat?.state == PlaybackStateCompat.STATE_PLAYING, 3)
        } else {
            null
        }

        handleTime()

        // On the first update both ids are null, so nothing loads until a track id arrives. A new
        // id loads its details and immediately sends the open stat again.
        if (currentTrack != episodeId) {
            episodeId = currentTrack
            loadEpisodeData()
            canSendStat = true
            sendStat()
        }
    }

    /**
     * Looks the episode and its show up in the local database. The show fills in the header and
     * any missing photo and show title. If the episode is not found, the title, image and date
     * keep their previous values.
     */
    private fun loadEpisodeData() {
        episode = PodcastDatabaseUtils.getEpisode(context, episodeId)
        val show = PodcastDatabaseUtils.getShow(context, episode?.showId)

        if (show != null) {
            view?.findViewById<TextView>(R.id.header)?.text = show.title

            if (episode?.photo == null) {
                episode?.photo = show.photo
            }
        }

        if (episode == null) {
            return
        }

        if (show != null) {
            if (episode?.showTitle == null || episode?.showTitle?.length ?: 0 <= 0) {
                episode?.showTitle = show.title
            }
        }

        // Selecting the title lets a marquee-style TextView scroll.
        view?.findViewById<TextView>(R.id.title)?.isSelected = true
        view?.findViewById<TextView>(R.id.title)?.text = episode?.title

        if (episode?.photo?.image?.url?.length ?: 0 > 0) {
            UtilsBase.setImage(view?.findViewById<ImageView>(R.id.image), episode?.photo?.image?.url, true)
        } else {
            view?.findViewById<ImageView>(R.id.image)?.setImageResource(R.drawable.placeholder)
        }

        // A zero or negative publish date hides the date. Today's date shows a fixed string; any
        // other date uses the shared podcast format.
        if (episode!!.publishDate > 0) {
            view?.findViewById<View>(R.id.date)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.date)?.text = if (UtilsBase.isTodayDate(episode!!.publishDate)) {
                getString(R.string.podcast_episodes_today)
            } else {
                CommonsBase.PODCAST_DATE_FORMAT.format(episode!!.publishDate)
            }
        } else {
            view?.findViewById<View>(R.id.date)?.visibility = View.GONE
        }

        handleTime()
    }

    private fun sendStat() {
        // Sends 26016 at most once per arming, and only once an episode has been loaded.
        if (episode != null && canSendStat) {
            canSendStat = false
            StatsManager.handleStat(activity, 26016, episode?.getStatMap(null))
        }
    }

    companion object {

        /**
         * When UtilsBase.hasS() is true and exact alarms are not permitted, or no AlarmManager is
         * available, opens the system screen for granting exact alarms and returns false.
         */
        fun checkIfAlarmIsEnabled(activity: FragmentActivity?): Boolean {
            val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            if (UtilsBase.hasS() && (alarmManager?.canScheduleExactAlarms() != true)) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                activity?.startActivity(intent)
                return false
            }

            return true
        }

        /**
         * Index meanings: choosing the active index cancels the timer; 0 ends with the current
         * episode; 1 ends with the queue; 2 to 5 end after a fixed number of minutes. After the
         * branch, a future SLEEP_TIME makes the index active.
         */
        fun handleSleep(activity: FragmentActivity?, index: Int, podcastEpisodeDisplayHelper: PodcastEpisodeDisplayHelper?) {
            if (RadioCommons.SLEEP_OPTION == index) {
                // choosing the active option again cancels the timer
                val intent = Intent(activity, PodcastBackgroundUpdateReceiver::class.java)
                // This extra and request code match the PendingIntent armed below, so cancel finds
                // the alarm that was previously set.
                intent.putExtra(Intent.EXTRA_TEXT, 176831)

                val alarmIntent = PendingIntent.getBroadcast(activity, 176831,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

                alarmManager?.cancel(alarmIntent)

                RadioCommons.SLEEP_OPTION = -1
                RadioCommons.SLEEP_TIME = -1
            } else if (index == 0) {
                // Remaining seconds of the current episode; when none remain, SLEEP_TIME is left
                // untouched.
                val left = (podcastEpisodeDisplayHelper?.duration ?: 0) - (podcastEpisodeDisplayHelper?.position ?: 0)
                if (left > 0) {
                    RadioCommons.SLEEP_TIME = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(left.toLong())
                }
            } else if (index == 1) {
                var total = 0

                // Remaining seconds of the current item. Every item queued after the one whose id
                // matches the helper is added to it. For example, 300 s left plus two following
                // items of 600 s each gives 1500 s. If the current id is not in the queue, only
                // its remaining time counts.
                val foundCurrent = (podcastEpisodeDisplayHelper?.duration ?: 0) - (podcastEpisodeDisplayHelper?.position ?: 0)
                var next = false

                // add up the items queued after the current one
                for (item in RadioCommons.podcastCompatItems) {
                    if (next) {
                        total += (item.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000).toInt()
                        continue
                    }

                    if (item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == podcastEpisodeDisplayHelper?.id) {
                        next = true
                    }
                }

                total += foundCurrent

                if (total > 0) {
                    RadioCommons.SLEEP_TIME = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(total.toLong())
                }
            } else if (index in 2..<6) {
                // Maps index 2 to 60, 3 to 45, 4 to 30 and 5 to 15 minutes.
                val optionTime = 6 - index

                RadioCommons.SLEEP_TIME = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(optionTime * 15L)
            }

            // Any earlier alarm is cancelled before re-arming. Options above 0 get an exact
            // RTC_WAKEUP alarm to PodcastBackgroundUpdateReceiver. Option 0 sets no alarm; it
            // records the episode id so that handleTime can follow that episode's end.
            if (RadioCommons.SLEEP_TIME > System.currentTimeMillis()) {
                RadioCommons.SLEEP_OPTION = index

                val intent = Intent(activity, PodcastBackgroundUpdateReceiver::class.java)
                intent.putExtra(Intent.EXTRA_TEXT, 176831)
                val alarmIntent = PendingIntent.getBroadcast(activity, 176831,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

                alarmManager?.cancel(alarmIntent)

                if (RadioCommons.SLEEP_OPTION > 0) {
                    alarmManager?.setExact(AlarmManager.RTC_WAKEUP, RadioCommons.SLEEP_TIME, alarmIntent)
                } else if (RadioCommons.SLEEP_OPTION == 0) {
                    RadioCommons.SLEEP_PODCAST_ID = podcastEpisodeDisplayHelper?.id
                }
            }
        }

        fun newInstance(): PodcastBigPlayerFragment {
            return PodcastBigPlayerFragment()
        }
    }
}
