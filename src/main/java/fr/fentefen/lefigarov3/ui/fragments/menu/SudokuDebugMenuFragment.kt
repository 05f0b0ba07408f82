package fr.fentefen.lefigarov3.ui.fragments.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.utils.GamesUtils

/**
 * Debug menu that edits the shared Sudoku progress and the fast-solving flag held in GamesCommons.
 */
class SudokuDebugMenuFragment : BaseFragment() {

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
     * Reset the Sudoku progress.
     */
    private fun resetProgress() {

        // Reset the Sudoku data
        GamesCommons.sSudoku = null
        // The in-memory data is dropped, re-initialised and then saved, so the reset also replaces
        // the stored progress.
        GamesUtils.initializeSudoku(getActivity(), true)
        GamesUtils.saveSudoku(getActivity())
    }

    /**
     * Set the text of the fast solving button.
     */
    private fun setFastSolvingButton() {
        val view = view
        if (view != null) {
            val button = view.findViewById<Button>(R.id.sudoku_debug_fast_solving)
            if (button != null) {
                button.setText(
                    if (GamesCommons.sSudokuFastSolving) "Fast solving ON"
                    else "Fast solving OFF"
                )
            }
        }
    }

    /**
     * Activate or inactivate the fast solving mode.
     */
    private fun setFastSolvingMode() {
        // This flips a global flag, and the button label is refreshed right after so it matches
        // the new value.
        GamesCommons.sSudokuFastSolving = !GamesCommons.sSudokuFastSolving
        setFastSolvingButton()
    }

    /**
     * Solve almost fully a Sudoku.
     */
    private fun solveAlmostFully() {

        // Solve almost all Sudoku
        if (GamesCommons.sSudoku != null) {
            for (difficulty in GamesCommons.sSudoku!!) {
                for (group in difficulty.getGroups()) {
                    for (p in group.packages) {
                        // Each package's solved count is set to its own number.
                        p.solved = p.number
                    }
                }
            }

            // Set a fixed solved count on two specific packages
            GamesCommons.sSudoku!!.get(0).getGroups().get(0).packages.get(0).solved = 9
            // These indexes assume at least four difficulties, five groups in difficulty 3 and
            // four packages in that group; smaller data throws. The first line needs one of each
            // at index 0.
            GamesCommons.sSudoku!!.get(3).getGroups().get(4).packages.get(3).solved = 9

            // Save the Sudoku
            GamesUtils.saveSudoku(getActivity())
        }
    }


    /**
     * Initialize the view when the activity is created.
     *
     * @param savedInstanceState
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs once the view exists, so the label lookup in setFastSolvingButton finds the button.
        super.onActivityCreated(savedInstanceState)


        // Set the fast solving button
        setFastSolvingButton()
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
        val fragmentView = inflater.inflate(
            R.layout.fragment_sudoku_debug_menu,
            container,
            false
        )

        // Initialize the button listeners
        fragmentView.findViewById<View>(R.id.sudoku_debug_reset_progress)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    resetProgress()
                }
            })
        fragmentView.findViewById<View>(R.id.sudoku_debug_solve_almost_fully)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    solveAlmostFully()
                }
            })
        fragmentView.findViewById<View>(R.id.sudoku_debug_fast_solving)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setFastSolvingMode()
                }
            })
        fragmentView.findViewById<View>(R.id.games_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (getActivity() != null) {
                        getActivity()!!.onBackPressed()
                    }
                }
            })
        return fragmentView
    }


    companion object {


        // STATIC METHODS
        /**
         * @return an instance of this fragment.
         */
        fun newInstance(): SudokuDebugMenuFragment {
            return SudokuDebugMenuFragment()
        }
    }
}
