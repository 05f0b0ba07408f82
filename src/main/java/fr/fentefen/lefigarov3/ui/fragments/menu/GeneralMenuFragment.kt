/*
 * Shows the menu for one game chosen by gameType and launches that game in the normal mode (1) or
 * the daily mode (2). While the fragment is started, a Handler repeats setCountDown every second
 * and a local broadcast with the action "database" runs setButtons again. The buttons' enabled
 * state and visibility depend on the game's database version in preferences and on the GamesUtils
 * play checks. On a first play the rules are shown and the chosen mode waits in
 * startPlayAfterRules, and closeRules then starts that mode. onCreateView must run before onStart,
 * because onStart registers the receiver that onCreateView creates.
 */
package fr.fentefen.lefigarov3.ui.fragments.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.ui.fragments.CountItRightFragment
import fr.fentefen.lefigarov3.ui.fragments.SevenLettersFragment
import fr.fentefen.lefigarov3.ui.fragments.helpers.BackKeyFragment
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class GeneralMenuFragment : BaseFragment(), View.OnClickListener, BackKeyFragment {

    /**
     * Index into the GamesCommons arrays for titles, database names and versions, and rules flags,
     * and it also selects the game fragment. It is kept in the Bundle under "game_type".
     */
    var gameType: Int = 0

    private val timerHandler = Handler()
    /**
     * Each run schedules the next one after 1000 ms. The chain therefore ends only when onStop
     * removes the callbacks.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            setCountDown()
            timerHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Created in onCreateView and registered only between onStart and onStop.
     */
    private var feedbackReceiver: BroadcastReceiver? = null

    // Game mode to start once the rules are closed, -1 when none is pending
    private var startPlayAfterRules: Int = -1

    override fun onStart() {
        super.onStart()
        setButtons()
        setCountDown()
        // Calling setCountDown first fills the text right away instead of after the first
        // one-second delay.
        timerHandler.postDelayed(timerRunnable, 1000)

        val filter = IntentFilter()
        filter.addAction("database")
        // The !! operators need an attached activity and a receiver from onCreateView. onStop
        // unregisters this same instance.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(feedbackReceiver!!, filter)
    }

    override fun onStop() {
        super.onStop()
        timerHandler.removeCallbacks(timerRunnable)

        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(feedbackReceiver!!)
    }

    override fun populateArguments(arguments: Bundle?) {
        restoreState(arguments)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Without a Bundle, or without the key, gameType becomes 0.
        gameType = savedInstanceState?.getInt("game_type") ?: 0
    }

    override fun saveState(outState: Bundle?) {
        outState?.putInt("game_type", gameType)
    }

    /**
     * Rules count as open while a view with games_close_rules is in the tree. Closing them
     * consumes the back press and may also start a pending game through closeRules.
     */
    override fun backKeyHandled(): Boolean {
        view.let {
            if (it?.findViewById<View>(R.id.games_close_rules) != null) {
                closeRules()
                return true
            } else {
                return false
            }
        }
    }

    override fun onClick(v: View?) {
        v?.id.let {
            when (it) {
                R.id.games_back -> activity?.onBackPressed()
                R.id.games_close_rules -> closeRules()
                R.id.games_info -> showRules()
                // Mode 1 is normal play and mode 2 is the daily challenge. The value passes
                // through startGame into the game fragment's newInstance.
                R.id.games_play_normal -> startGameWithPossibleRules(1)
                R.id.games_play_daily -> startGameWithPossibleRules(2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_games_general_menu, container, false)

        val header: TextView = rootView.findViewById(R.id.games_menu_header)
        // gameType must be a valid index into GAMES_TITLES, or this line throws.
        header.setText(GamesCommons.GAMES_TITLES[gameType])

        rootView.findViewById<View>(R.id.games_back).setOnClickListener(this)
        rootView.findViewById<View>(R.id.games_info).setOnClickListener(this)
        rootView.findViewById<View>(R.id.games_play_normal).setOnClickListener(this)
        rootView.findViewById<View>(R.id.games_play_daily).setOnClickListener(this)

        feedbackReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "database" -> setButtons()
                }
            }
        }

        return rootView
    }

    private fun setCountDown() {
        view?.let {
            val countdown: TextView? = it.findViewById(R.id.games_play_normal_limit)
            if (countdown?.visibility == View.VISIBLE) {
                val now = System.currentTimeMillis()
                // For example, if now is 15h30 after startOfDay, then 8h30 remain. start becomes
                // startOfDay plus 8h30, so the formatted Date shows the time left, not the clock
                // time.
                val startOfDay = UtilsBase.getTimeMillisOfStartDay(now, 0)
                // Time left until the end of the day, shown as a time of day
                val start = startOfDay + (TimeUnit.DAYS.toMillis(1) - (now - startOfDay))
                (view?.findViewById<View>(R.id.games_play_normal_limit) as TextView).text = GamesCommons.FULL_HOUR_FORMAT!!.format(
                        Date(start))
            }
        }
    }

    private fun setButtons() {
        val canPlayDaily = GamesUtils.canPlayDailyChallenge(activity, gameType)

        val version = activity?.getSharedPreferences("database", Context.MODE_PRIVATE)?.getInt(
                GamesCommons.GAMES_DATABASE_NAME[gameType], 0)
        // A missing version reads as 0, and with no activity it is null. In either case it matches
        // only if the expected version equals it, so normal play stays off until the database is
        // current.
        val hasRules = version == GamesCommons.GAMES_DATABASE_VERSION[gameType]
        val canPlayNormal = GamesUtils.canPlayToday(activity, gameType)
        view?.findViewById<View>(R.id.games_play_normal)?.isEnabled = hasRules
        view?.findViewById<View>(R.id.games_play_normal_layout)?.isEnabled = hasRules && canPlayNormal
        // Exactly one of the inner part and the limit text is visible. setCountDown updates the
        // text only while the limit is visible.
        if (canPlayNormal) {
            view?.findViewById<View>(R.id.games_play_normal_inner)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.games_play_normal_limit)?.visibility = View.INVISIBLE
        } else {
            view?.findViewById<View>(R.id.games_play_normal_inner)?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.games_play_normal_limit)?.visibility = View.VISIBLE
        }
        view?.findViewById<View>(R.id.games_play_daily)?.isEnabled = canPlayDaily
        view?.findViewById<View>(R.id.games_play_daily_layout)?.isEnabled = canPlayDaily
    }

    private fun startGameWithPossibleRules(mode: Int) {
        val prefs = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        // If the flag is missing or there is no activity, the rules are shown first and the mode
        // is remembered for closeRules.
        if (prefs?.getBoolean(GamesCommons.PREFS_SHOWN_RULES[gameType], false) == true) {
            startGame(mode)
        } else {
            startPlayAfterRules = mode
            showRules()
        }
    }

    private fun startGame(mode: Int) {
        // Clearing this first stops a later closeRules from starting the game a second time.
        startPlayAfterRules = -1

        // Daily mode skips the today check. Normal mode must pass it and then counts one more game
        // played before the fragment is built.
        if (mode == 2 || GamesUtils.canPlayTodayWithPossibleWarning(activity, gameType, true)) {
            if (mode == 1) {
                GamesUtils.increaseGamesPlayed(activity, gameType)
            }
            // 0 gives SevenLettersFragment, and any other gameType gives CountItRightFragment.
            val gameFragment = when (gameType) {
                0 -> SevenLettersFragment.newInstance(mode)
                else -> CountItRightFragment.newInstance(mode)
            }
            val params = HashMap<String, String>()
            params["game_label"] = GamesUtils.getGameLabel(gameType)
            params["game_type"] = GamesUtils.getGameType(mode)
            params["source"] = "gameHP"
            activity.run {
                // addToBackStack makes back return to this menu. commitAllowingStateLoss lets the
                // commit go ahead even after the activity has saved its state.
                activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.fragment_container, gameFragment)
                        ?.addToBackStack(null)
                        ?.commitAllowingStateLoss()
            }
        }
    }

    private fun showRules() {
        GamesUtils.showRules(view, this, gameType)
    }

    private fun closeRules() {
        view?.let {
            it.findViewById<ViewGroup>(R.id.view_rules)?.removeAllViews()
        }

        val mode = startPlayAfterRules
        // A mode waiting from the first play starts as soon as the rules close. A plain info view
        // sets no mode, so closing it starts nothing.
        if (mode >= 0) {
            startGame(mode)
        }
    }

    private fun sendStat() {
        if (view?.findViewById<View>(R.id.games_close_rules) != null) {
            HashMap<String, String>().apply {
                this["game_label"] = GamesUtils.getGameLabel(gameType)
                this["source"] = if (startPlayAfterRules == -1) "Button" else "FirstPlay"
            }
            activity
        } else {
            HashMap<String, String>().apply {
                this["game_label"] = GamesUtils.getGameLabel(gameType)
            }
            activity
        }
    }


    companion object {
        /**
         * Stores the type under "game_type", the same key that restoreState reads.
         */
        fun newInstance(type: Int): GeneralMenuFragment {
            val fragment = GeneralMenuFragment()
            val args = Bundle()
            args.putInt("game_type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
