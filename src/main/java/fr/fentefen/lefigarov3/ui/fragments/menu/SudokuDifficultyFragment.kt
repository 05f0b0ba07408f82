/*
 * Shows the Sudoku difficulty menu, with one row for each entry of GamesCommons.sSudoku, which is
 * read after GamesUtils.initializeSudoku runs. Tapping a row opens SudokuPackagesFragment for that
 * difficulty's id. On each start, the saved-game SharedPreferences are read, and a resume panel
 * appears when all five saved keys hold values and the stored difficulty id matches a loaded
 * difficulty. The resume button reopens SudokuFragment with the saved ids and puzzle number. All
 * clicks go through one onClick switch, and the back key first closes the rules panel if it is
 * open.
 */
package fr.fentefen.lefigarov3.ui.fragments.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.ui.fragments.SudokuFragment
import fr.fentefen.lefigarov3.ui.fragments.helpers.BackKeyFragment
import fr.fentefen.lefigarov3.utils.GamesUtils

class SudokuDifficultyFragment : BaseFragment(), View.OnClickListener, BackKeyFragment {

    /**
     * Name of the saved game's difficulty; handleSavedGame sets it only when it shows the resume
     * panel, and otherwise leaves the previous value.
     */
    private var statDifficulty: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sudoku_dificulties, container, false)

        view.findViewById<View>(R.id.games_back)?.setOnClickListener(this)
        view.findViewById<View>(R.id.games_info)?.setOnClickListener(this)
        view.findViewById<View>(R.id.games_sudoku_resume)?.setOnClickListener(this)
        view.findViewById<View>(R.id.games_sudoku_debug_menu)?.setOnClickListener(this)
        // The debug button is made visible only when IS_PREPROD is true; otherwise it keeps the
        // visibility set in the layout.
        if (CommonsBase.IS_PREPROD) {
            view.findViewById<View>(R.id.games_sudoku_debug_menu)?.visibility = View.VISIBLE
        }

        // Called before sSudoku is read, so the rows built below reflect whatever this call leaves
        // in it.
        GamesUtils.initializeSudoku(activity, false)

        if (GamesCommons.sSudoku != null) {
            val group = view.findViewById<ViewGroup>(R.id.games_difficulties_items)
            // Clears existing children so the group holds only the rows added in the loop.
            group?.removeAllViews()

            for (difficulty in GamesCommons.sSudoku!!) {

                // Inflated with a null parent, so the layout params declared on the item's root
                // are not applied.
                val item = inflater.inflate(R.layout.view_games_sudoku_difficulty_item, null)
                item.findViewById<TextView>(R.id.games_sudoku_difficulty)?.text = difficulty.name
                // Each listener captures its own loop difficulty, so every row opens the packages
                // for its own id.
                item.findViewById<View>(R.id.games_sudoku_difficulty)?.setOnClickListener {
                    // Replacing the fragment and adding it to the back stack means Back returns
                    // here; commitAllowingStateLoss still commits after the state has been saved.
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.fragment_container, SudokuPackagesFragment.newInstance(difficulty.id))
                        ?.addToBackStack(null)?.commitAllowingStateLoss()
                }
                group?.addView(item)
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the resume panel is refreshed when the user comes back from a
        // game.
        handleSavedGame()
    }

    private fun handleSavedGame() {

        // The panel is hidden first, so every early return below leaves it hidden.
        view?.findViewById<View>(R.id.games_sudoku_resume_layout)?.visibility = View.GONE
        if (!isThereSavedGame()) return

        if (GamesCommons.sSudoku.isNullOrEmpty()) return

        val sp = activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)
        // Matches the stored difficulty id against the loaded difficulties; if no id matches, the
        // method returns with the panel still hidden.
        val currentDifficulty = GamesCommons.sSudoku!!.firstOrNull {
            it.id == sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", null)
        } ?: return

        view?.findViewById<View>(R.id.games_sudoku_resume_layout)?.visibility = View.VISIBLE
        // The text is formatted with the difficulty name, the saved package id and the puzzle
        // number, which defaults to 0 when it is absent.
        view?.findViewById<TextView>(R.id.games_sudoku_resume_info)?.text = getString(
            R.string.games_sudoku_ongoing_info, currentDifficulty.name,
            sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", null),
            sp?.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", 0)
        )

        statDifficulty = currentDifficulty.name
    }

    private fun isThereSavedGame(): Boolean {
        val sp = activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)

        // True only if the difficulty, group and package ids and the data are all non-empty and
        // the number is above 0. For example, a number of 0 or empty data gives false. A null
        // activity also yields false through the elvis defaults.
        return sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", null)?.isNotEmpty() ?: false &&
                sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id", null)?.isNotEmpty() ?: false &&
                sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", null)?.isNotEmpty() ?: false &&
                sp?.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", 0) ?: 0 > 0 &&
                sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data", null)?.isNotEmpty() ?: false
    }

    private fun resumeLastGame() {
        val sp = activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)

        // Checked again at click time, because the preferences may have changed since onStart.
        if (isThereSavedGame()) {
            if (statDifficulty != null) {
                val contentParams = hashMapOf<String, Any?>()
                contentParams["game_label"] = GamesUtils.getGameLabel(2)
                contentParams["game_type"] = statDifficulty
                contentParams["source"] = "gameHP"
            }

            // The back stack entry is named "SudokuPackagesFragment", so it can be popped by that
            // name.
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(
                    R.id.fragment_container, SudokuFragment.newInstance(
                        sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", null),
                        sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id", null),
                        sp?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", null),
                        sp?.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", 0) ?: 0
                    )
                )?.addToBackStack("SudokuPackagesFragment")?.commitAllowingStateLoss()
        }
    }

    private fun sendStat() {
        val contentParams = hashMapOf<String, Any?>()
        contentParams["game_label"] = GamesUtils.getGameLabel(2)

        if (view?.findViewById<View>(R.id.games_close_rules) != null) {
            contentParams["source"] = "Button"
        }
    }

    private fun showDebugMenu() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, SudokuDebugMenuFragment.newInstance())
            ?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    /**
     * Nothing is read or saved here; the screen rebuilds entirely from sSudoku and
     * SharedPreferences.
     */
    override fun populateArguments(args: Bundle?) {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun saveState(outState: Bundle?) {
    }

    companion object {
        fun newInstance() = SudokuDifficultyFragment ()
    }

    private fun showRules() {
        GamesUtils.showRules(view, this, 2)
    }

    private fun closeRules() {
        // Empties the view_rules container; backKeyHandled treats the rules as open while a
        // games_close_rules view can be found.
        view?.findViewById<ViewGroup>(R.id.view_rules)?.removeAllViews()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.games_back -> activity?.onBackPressed()
            R.id.games_info -> showRules()
            R.id.games_close_rules -> closeRules()
            R.id.games_sudoku_resume -> resumeLastGame()
            R.id.games_sudoku_debug_menu -> showDebugMenu()
        }
    }

    override fun backKeyHandled(): Boolean {
        // Returning true means this fragment consumed the back press; false lets the default back
        // handling run.
        if (view?.findViewById<View>(R.id.games_close_rules) != null) {
            closeRules()
            return true
        } else return false
    }
}
