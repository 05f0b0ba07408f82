/*
 * Shows a grid of up to nine sudoku packages for one difficulty and opens a SudokuFragment when an
 * open package is tapped. The difficulty id comes in through the arguments, and setView redraws
 * the grid on every onStart from GamesCommons.sSudoku. It shows the first group that still has an
 * unsolved puzzle. If the rules have not been marked as shown, the first tap stores the group and
 * index in fields and opens the rules, and closing them by button or back key starts the pending
 * play. Restricted packages are locked for non-premium users, and tapping one opens a limit
 * dialog.
 */
package fr.fentefen.lefigarov3.ui.fragments.menu

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.data.model.sudoku.Group
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.ui.dialogs.GamesLimitDialog
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.ui.fragments.SudokuFragment
import fr.fentefen.lefigarov3.ui.fragments.helpers.BackKeyFragment
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

class SudokuPackagesFragment : BaseFragment(), View.OnClickListener, BackKeyFragment {

    /**
     * Read from and saved under the "difficulty_id" key; while it is null or empty, setView leaves
     * the grid untouched.
     */
    var difficultyId: String? = null

    /**
     * Group waiting to be played once the rules are closed; set only by a package tap made before
     * the rules were marked as shown.
     */
    private var savedGroup: fr.fentefen.lefigarov3.data.model.sudoku.Group? = null
    /**
     * -1 means no package is waiting; closeRules only starts play when this is 0 or more.
     */
    private var savedPackageNumber = -1
    private var startPlayAfterRules = false

    /**
     * Name of the difficulty found by setView; stays null until a matching difficulty is found.
     */
    private var statDifficulty: String? = null

    /**
     * Only the back and info buttons are wired here; the package cells are filled later in
     * setView, which runs from onStart.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_sudoku_packages, container, false)

        root.findViewById<View>(R.id.games_back).setOnClickListener(this)
        root.findViewById<View>(R.id.games_info).setOnClickListener(this)

        return root
    }

    /**
     * Arguments and saved state share one key, so restoring either one sets difficultyId the same
     * way.
     */
    override fun populateArguments(arguments: Bundle?) {
        restoreState(arguments)
    }

    override fun onStart() {
        super.onStart()

        setView()
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString("difficulty_id", difficultyId)
    }

    override fun restoreState(inState: Bundle?) {
        difficultyId = inState?.getString("difficulty_id")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The rules close button is handled here as well as the header buttons.
            R.id.games_back -> activity?.onBackPressed()
            R.id.games_info -> showRules()
            R.id.games_close_rules -> closeRules()
        }
    }

    /**
     * The close-rules view only exists while the rules panel is shown, so back closes the rules
     * instead of leaving the screen.
     */
    override fun backKeyHandled(): Boolean {
        if (view?.findViewById<View>(R.id.games_close_rules) != null) {
            closeRules()
            return true
        }

        return false
    }

    /**
     * Clearing view_rules removes the rules panel, which is also the signal backKeyHandled checks.
     */
    private fun closeRules() {
        view?.findViewById<ViewGroup>(R.id.view_rules)?.removeAllViews()

        if (startPlayAfterRules) {
            // Local copy so the nullable mutable property can be smart-cast.
            val savedGroup = savedGroup
            if (savedGroup != null && savedPackageNumber >= 0) {
                // The flag is cleared before play starts so a later close does not launch the same
                // package again; if no valid package was saved, the flag stays set.
                startPlayAfterRules = false

                startPlaying(savedGroup, savedPackageNumber)
            }
        }
    }

    private fun sendStat() {
        val params = HashMap<String, String?>()
        if (view?.findViewById<View>(R.id.games_close_rules) != null) {
            params["game_label"] = GamesUtils.getGameLabel(2)
            params["source"] = if (startPlayAfterRules) "FirstPlay" else "Button"
        } else if (statDifficulty != null) {
            params["game_label"] = GamesUtils.getGameLabel(2) + "_" + statDifficulty
        }
    }

    private fun showRules() {

        // Game index 2 is the same index used with getGameLabel and PREFS_SHOWN_RULES for sudoku.
        GamesUtils.showRules(view, this, 2)
    }

    /**
     * packageNumber must be a valid index into group.packages.
     */
    private fun startPlaying(group: fr.fentefen.lefigarov3.data.model.sudoku.Group, packageNumber: Int) {
        if (statDifficulty != null) {
            val params = HashMap<String, String?>()
            params["game_label"] = GamesUtils.getGameLabel(2)
            params["game_type"] = statDifficulty
            params["source"] = "gameHP"
        }

        val fm = activity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        // The puzzle number passed is solved + 1, so a package with 4 solved opens puzzle 5; the
        // back stack entry under TAG returns here, and the commit is allowed even after state has
        // been saved.
        ft?.replace(
            R.id.fragment_container,
            SudokuFragment.newInstance(
                difficultyId,
                group.id,
                group.packages[packageNumber].id,
                group.packages[packageNumber].solved + 1
            )
        )
            ?.addToBackStack(TAG)
            ?.commitAllowingStateLoss()
    }

    private fun setView() {

        if (TextUtils.isEmpty(difficultyId)) {
            return
        }

        // Nothing is shown if sSudoku is null or has no difficulty with this id.
        GamesCommons.sSudoku?.find { it.id == difficultyId }?.let { difficulty ->
                statDifficulty = difficulty.name

                view?.findViewById<TextView>(R.id.games_menu_difficulty)?.text = difficulty.name

                // Guards groups[0] below, which would throw on an empty list.
                if (difficulty.groups.isEmpty()) return

                var currentGroup = difficulty.groups[0]
                // Three cells per row with six margins; for a 1080 px screen and 24 px margins:
                // (1080 - 144) / 3 = 312, giving text sizes 312*28/72 = 121 and 312*18/72 = 78.
                val cellSize = (UtilsBase.getScreenWidth(activity) -
                        resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin) * 6) / 3
                val packageTextSize = cellSize * 28 / 72
                val progressTextSize = cellSize * 18 / 72

                // Stops at the first group with any package where solved < number; if every group
                // is finished, the last group is shown.
                for (group in difficulty.groups) {
                    currentGroup = group
                    if (!group.packages.none { packageItem -> packageItem.solved < packageItem.number }) break
                }

                val totalSolved = currentGroup.packages.sumBy { it.solved }
                val totalPackages = currentGroup.packages.sumBy { it.number }
                // Integer division rounds down, so 12 solved of 90 gives 1200 / 90 = 13%.
                val percentage = totalSolved * 100 / totalPackages
                view?.findViewById<TextView>(R.id.games_menu_percentage)?.text = percentage.toString() + "%"
                view?.findViewById<ProgressBar>(R.id.games_menu_progressbar)?.progress = percentage

                // Each of the nine slots is sized, then either filled from the package at the same
                // index or hidden.
                for (packageIndex in PACKAGES_IDS.indices) {
                    view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package)?.layoutParams?.width =
                        cellSize
                    view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package)?.layoutParams?.height =
                        cellSize

                    if (currentGroup.packages.size > packageIndex) {
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<TextView>(R.id.games_sudoku_package_id)?.text =
                            currentGroup.packages[packageIndex].id
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<TextView>(R.id.games_sudoku_package_id)?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, packageTextSize.toFloat()
                        )
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<TextView>(R.id.games_sudoku_package_progress)?.text =
                            currentGroup.packages[packageIndex].solved.toString() + " / " + currentGroup.packages[packageIndex].number
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<TextView>(R.id.games_sudoku_package_progress)?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, progressTextSize.toFloat()
                        )
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.visibility = View.VISIBLE

                        // if the package is restricted and the user is not premium - lock it
                        if (currentGroup.packages[packageIndex].isRestricted && !UtilsBase.isPremium()) {
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package)?.isEnabled = false
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package_progress)?.visibility = View.GONE
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package_locked)?.visibility =
                                View.VISIBLE
                        } else {
                            // An unlocked package stays enabled only while it has unsolved
                            // puzzles, so a completed package cannot be opened.
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package)?.isEnabled =
                                currentGroup.packages[packageIndex].solved < currentGroup.packages[packageIndex].number
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package_progress)?.visibility =
                                View.VISIBLE
                            view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package_locked)?.visibility =
                                View.GONE
                        }

                        // Captures the current values for the listener, since currentGroup is a
                        // var.
                        val finalCurrentGroup = currentGroup
                        val finalPackageIndex = packageIndex
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.findViewById<View>(R.id.games_sudoku_package_clickable)
                            ?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Restriction and premium status are checked again at tap
                                    // time, not taken from how the cell was drawn.
                                    if (finalCurrentGroup.packages[finalPackageIndex].isRestricted && !UtilsBase.isPremium()) {
                                        val activity = this@SudokuPackagesFragment.activity
                                        if (activity != null) {
                                            GamesLimitDialog.newInstance(GamesUtils.getGameLabel(2), "gameHp")
                                                .show(activity.supportFragmentManager, "GamesLimitDialog")
                                        }
                                    } else if (finalCurrentGroup.packages[finalPackageIndex].solved < finalCurrentGroup.packages[finalPackageIndex].number) {
                                        // If the activity or preferences are missing, or the rules
                                        // flag is not true, the tap is stored and the rules are
                                        // shown; closeRules then starts play.
                                        val sharedPref = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                                        if (sharedPref?.getBoolean(GamesCommons.PREFS_SHOWN_RULES[2], false) == true) {
                                            startPlaying(finalCurrentGroup, finalPackageIndex)
                                        } else {
                                            startPlayAfterRules = true
                                            savedGroup = finalCurrentGroup
                                            savedPackageNumber = finalPackageIndex

                                            showRules()
                                        }
                                    }
                                }
                            })
                    } else {
                        // INVISIBLE rather than GONE, so empty slots still take their place in the
                        // grid.
                        view?.findViewById<View>(PACKAGES_IDS[packageIndex])?.visibility = View.INVISIBLE
                    }
                }

                // The notice appears once per group: the flag is set and saved before the dialog,
                // so later onStart calls skip it.
                if (!currentGroup.wasShownInfo) {
                    currentGroup.wasShownInfo = true
                    GamesUtils.saveSudoku(activity)

                    // After dismissal, immersive mode is turned back on when hosted by
                    // GamesActivity.
                    AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.games_sudoku_new_group_unlocked))
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
                        .setOnDismissListener { (activity as? GamesActivity)?.enableImmersiveMode() }
                }
            }

    }

    companion object {
        const val TAG = "SudokuPackagesFragment"

        /**
         * Stores the id under the key that populateArguments passes to restoreState.
         */
        fun newInstance(difficultyId: String?): SudokuPackagesFragment {

            val f = SudokuPackagesFragment()

            val args = Bundle()
            args.putString("difficulty_id", difficultyId)
            f.arguments = args

            return f
        }

        /**
         * Slot views in grid order; a slot's index here is the package index it displays.
         */
        val PACKAGES_IDS = arrayOf(R.id.games_sudoku_package_1, R.id.games_sudoku_package_2,
            R.id.games_sudoku_package_3, R.id.games_sudoku_package_4, R.id.games_sudoku_package_5,
            R.id.games_sudoku_package_6, R.id.games_sudoku_package_7, R.id.games_sudoku_package_8,
            R.id.games_sudoku_package_9)
    }
}
