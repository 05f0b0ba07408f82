/*
 * Builds the games home screen: a row of game cards generated from the GamesCommons title and
 * graphics arrays, plus back, music, sign-in, achievements and leaderboard buttons whose clicks
 * all go through this fragment's onClick. onCreateView inflates the layout, wires the listeners,
 * restores the music toggle from shared preferences and builds the cards. onStart then calls
 * setButtons to enable or relabel the buttons that depend on the sign-in state, and registers a
 * local receiver that calls setButtons again when the account-changed broadcast arrives; onStop
 * unregisters it. Host actions run only when the activity is a GamesActivity; on any other host
 * those clicks do nothing.
 */
package fr.fentefen.lefigarov3.ui.fragments.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * The fragment is itself the click listener passed to the five fixed buttons, so onClick has to
 * tell them apart by view id.
 */
class MainMenuFragment : BaseFragment(), View.OnClickListener {


    // PROPERTIES

    /**
     * Receiver for account changes in the games section.
     */
    private val feedbackReceiver = object : BroadcastReceiver() {

        /**
         * Receive the broadcast when the account has changed.
         *
         * @param context the context of the receiver.
         * @param intent  the intent received.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The action string must match the one added to the filter in onStart, or the receiver
            // is never called.
            if ("fenbelix.action.broadcast_account_changed" == action) {
                // The receiver is only registered between onStart and onStop, and setButtons
                // checks for a null view on its own, so a broadcast that arrives without a view
                // changes nothing.
                this@MainMenuFragment.setButtons()
            }
        }
    }


    // METHODS

    /**
     * Populate the arguments of the Fragment.
     *
     * @param arguments the bundle to populate.
     */
    override fun populateArguments(arguments: Bundle?) {
    }

    /**
     * Restore the state of the fragment when it is restarted after having been previously destroyed.
     *
     * @param bundle the bundle where the state is saved.
     */
    override fun restoreState(bundle: Bundle?) {
    }

    /**
     * Save the state of the fragment before it is destroyed.
     *
     * @param bundle the bundle where the state is saved.
     */
    override fun saveState(bundle: Bundle?) {
    }

    /**
     * Placeholder for a statistic on the menu the user entered; currently sends nothing.
     */
    private fun sendStat() {
    }

    /**
     * Enable or disable the buttons based on the states.
     */
    private fun setButtons() {
        // Achievements
        val view1 = view
        // view is null before onCreateView returns and after the view is destroyed, so each block
        // reads it again and skips when it is absent.
        if (view1 != null) {
            val achievement = view1.findViewById<View>(R.id.games_achievements)
            // Achievements and leaderboards are enabled only while GamesUtils.isConnected reports
            // true for the host activity.
            achievement?.isEnabled = GamesUtils.isConnected(getActivity())
        }

        // Leaderboards
        val view2 = view
        if (view2 != null) {
            val ranking = view2.findViewById<View>(R.id.games_ranking)
            ranking?.isEnabled = GamesUtils.isConnected(getActivity())
        }

        // G+
        if (getActivity() is GamesActivity) {
            val view3 = view
            if (view3 != null) {
                val gPlus = view3.findViewById<View>(R.id.g_plus)
                // The sign-in button is disabled while the host reports isConnecting; on a host
                // that is not a GamesActivity its enabled state is left as it was.
                gPlus?.isEnabled = !(getActivity() as GamesActivity).isConnecting
            }
        }

        // G+ label
        val v3 = view
        if (v3 != null) {
            // The same g_plus view is fetched as a TextView, and its label is updated whatever the
            // host type: sign-out text when connected, sign-in text otherwise.
            val gPlus = v3.findViewById<TextView>(R.id.g_plus)
            gPlus?.setText(
                if (GamesUtils.isConnected(getActivity())) R.string.g_plus_sign_out
                else R.string.g_plus_sign_in
            )
        }
    }

    /**
     * Handle button clicks.
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // A null v gives a null id, which matches no branch, so the call does nothing.
        val id = v?.id
        if (id == R.id.games_back) {
            if (getActivity() != null) {
                getActivity()!!.onBackPressed()
            }
        } else if (id == R.id.games_volume) {
            // The selected state of the volume button is the music flag itself; for example, a
            // button that is not selected becomes selected and isMusicActive becomes true.
            val isMusicActive = !v!!.isSelected()
            v.setSelected(isMusicActive)

            // Persist the setting
            if (getActivity() != null) {
                val settings =
                    getActivity()!!.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                if (settings != null) {
                    // commit writes synchronously to the same key that onCreateView reads back, so
                    // the toggle survives the next time the view is created.
                    settings.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.game_music", isMusicActive)?.commit()
                }
            }

            // Handle the music
            if (getActivity() is GamesActivity) {
                (getActivity() as GamesActivity).handleMusic()
            }

            // Stat values of sound activation (not sent)
            val kAnalyticsGamesValue = HashMap<String, String>()
            kAnalyticsGamesValue.put("sound_status", if (isMusicActive) "off" else "on")
        } else if (id == R.id.g_plus) {
            if (getActivity() is GamesActivity) {
                // The button acts as a toggle: it signs out when already connected and starts the
                // sign-in intent otherwise.
                if (GamesUtils.isConnected(getActivity())) {
                    (getActivity() as GamesActivity).signOut()
                } else {
                    (getActivity() as GamesActivity).startSignInIntent()
                }
            }
        } else if (id == R.id.games_achievements) {
            if (getActivity() is GamesActivity) {
                (getActivity() as GamesActivity).openAchievements()
            }
        } else if (id == R.id.games_ranking) {
            if (getActivity() is GamesActivity) {
                (getActivity() as GamesActivity).openLeaderBoards()
            }
        }
    }

    /**
     * Set the content view of the fragment.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val fragmentView = inflater.inflate(R.layout.fragment_games_main_menu, container, false)

        // Initialize the button listeners
        fragmentView.findViewById<View>(R.id.games_back).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.games_volume).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.g_plus).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.games_ranking).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.games_achievements).setOnClickListener(this)

        // Check the music state
        val sound = fragmentView.findViewById<View>(R.id.games_volume)
        val isMusicActive: Boolean
        if (getActivity() != null) {
            val settings =
                getActivity()!!.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            // The default is false, so music starts off until the user turns it on once.
            isMusicActive = settings?.getBoolean("fr.fentefen.lefigarov3.settings.game_music", false) ?: false
        } else {
            isMusicActive = false
        }
        // Restoring the selected state lets the next click flip from the stored value instead of
        // from the layout default.
        sound.setSelected(isMusicActive)

        // Menu items
        val menu = fragmentView.findViewById<ViewGroup>(R.id.games_titles)
        // Any children declared in the layout are removed, so the menu holds only the generated
        // cards.
        menu.removeAllViews()

        // Menu width
        val totalWidth = UtilsBase.getScreenWidth(getActivity())
        val cardMargin = getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin)
        val cardWidth = getResources().getDimensionPixelSize(R.dimen.activity_quadruple_margin)
        // The same index reads GAMES_TITLES and GAMES_GFX, so GAMES_GFX needs at least as many
        // entries as GAMES_TITLES; indices 0 to 3 get the special handling below.
        for (i in 0..GamesCommons.GAMES_TITLES.size - 1) {

            // Add card to menu
            val mainView = inflater.inflate(R.layout.view_game_main_menu_card, menu, false)

            // Button image
            val image = mainView.findViewById<ImageView>(R.id.games_play_image)
            image.setImageResource(GamesCommons.GAMES_GFX[i])

            // Title
            val title = mainView.findViewById<TextView>(R.id.games_play_title)
            title.setText(GamesCommons.GAMES_TITLES[i])


            // Play card on click
            val finalI: Int = i
            mainView.findViewById<View>(R.id.games_play)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Frame to add
                        var fragment: BaseFragment? = null
                        // Cards 0 and 1 open GeneralMenuFragment with their index, and card 2
                        // opens the Sudoku difficulty screen; any other index leaves fragment
                        // null, so no transaction is made.
                        when (finalI) {
                            0, 1 -> fragment = GeneralMenuFragment.newInstance(finalI)
                            2 -> fragment = SudokuDifficultyFragment.newInstance()
                        }

                        if (fragment != null) {
                            // The new screen replaces fragment_container and goes on the back
                            // stack, so back returns to this menu; commitAllowingStateLoss also
                            // commits after the state has been saved, and such a transaction can
                            // be lost if the activity is restored.
                            getActivity()?.getSupportFragmentManager()
                                ?.beginTransaction()
                                ?.replace(R.id.fragment_container, fragment)
                                ?.addToBackStack(null)
                                ?.commitAllowingStateLoss()
                        }
                        // Card 3 opens an external app by package name instead of pushing a
                        // fragment.
                        if (finalI == 3) {
                            val kAnalyticsGamesValue = HashMap<String, String>()
                            kAnalyticsGamesValue.put(
                                "app_name",
                                getString(GamesCommons.GAMES_TITLES[finalI])
                            )
                            kAnalyticsGamesValue.put(
                                "app_id",
                                "fr.fenbelix.crosswords"
                            )
                            kAnalyticsGamesValue.put(
                                "location",
                                "GamesHP"
                            )
                            if (UtilsBase.isAppInstalled(
                                    getActivity(),
                                    "fr.fenbelix.crosswords"
                                )
                            ) {
                            }
                            // openOrInstallApp runs whatever the installed check above returns.
                            UtilsBase.openOrInstallApp(
                                getActivity(),
                                "fr.fenbelix.crosswords"
                            )
                        }
                    }
                })
            if (i == 0) {
                // The cast works because inflating with menu as the parent gives the card the
                // parent's layout params, which carry margins.
                val params = mainView.getLayoutParams() as ViewGroup.MarginLayoutParams
                params.leftMargin =
                    getResources().getDimensionPixelSize(R.dimen.game_main_menu_card_edge_margin)
            }
            // Card 3 swaps its text title for a graphic title, and its button shows the play image
            // with the open label when the package is installed, or the download image with the
            // download label otherwise.
            if (i == 3) {
                mainView.findViewById<ImageView>(R.id.games_play_button_gfx)
                    .setImageResource(R.drawable.games_crosswords_download)
                mainView.findViewById<View>(R.id.games_play_title_gfx).setVisibility(View.VISIBLE)
                title.setVisibility(View.GONE)
                if (UtilsBase.isAppInstalled(
                        getActivity(),
                        "fr.fenbelix.crosswords"
                    )
                ) {
                    mainView.findViewById<ImageView>(R.id.games_play_button_gfx)
                        .setImageResource(R.drawable.games_play)
                    mainView.findViewById<TextView>(R.id.games_play_button_title)
                        .setText(R.string.games_crosswords_open)
                } else {
                    mainView.findViewById<ImageView>(R.id.games_play_button_gfx)
                        .setImageResource(R.drawable.games_crosswords_download)
                    mainView.findViewById<TextView>(R.id.games_play_button_title)
                        .setText(R.string.games_crosswords_download)
                }
            }

            // Set the margin
            val params = mainView.getLayoutParams() as ViewGroup.MarginLayoutParams
            // Margins set the spacing of the row: card 0 gets the edge margin on its left, card 3
            // the edge margin on its right, and every other card the inner margin on its right.
            if (i == 3) {
                params.rightMargin =
                    getResources().getDimensionPixelSize(R.dimen.game_main_menu_card_edge_margin)
            } else {
                params.rightMargin =
                    getResources().getDimensionPixelSize(R.dimen.game_main_menu_card_inner_margin)
            }

            // Add the view
            menu.addView(mainView)
        }
        return fragmentView
    }

    /**
     * Set the connectivity and disable the button if not connected.
     */
    override fun onStart() {
        super.onStart()

        // Set disabled the buttons requiring a connection
        setButtons()


        // Initialize the receiver
        val filter = IntentFilter()
        filter.addAction("fenbelix.action.broadcast_account_changed")
        // getActivity()!! throws if the fragment is not attached; the registration is paired with
        // the unregister in onStop, so the receiver is live only while the fragment is started.
        LocalBroadcastManager.getInstance(getActivity()!!).registerReceiver(feedbackReceiver, filter)
    }

    /**
     * Unregister the receiver.
     */
    override fun onStop() {
        super.onStop()
        // Unregistering needs the same receiver instance that was registered, which is why it is
        // held in a field rather than created in onStart.
        LocalBroadcastManager.getInstance(getActivity()!!).unregisterReceiver(feedbackReceiver)
    }


    companion object {


        // STATIC METHODS
        /**
         * @return an instance of this fragment.
         */
        fun newInstance(): MainMenuFragment {
            // The factory takes no arguments, so the fragment carries no bundle state, which
            // matches the empty populateArguments, saveState and restoreState.
            return MainMenuFragment()
        }
    }
}
