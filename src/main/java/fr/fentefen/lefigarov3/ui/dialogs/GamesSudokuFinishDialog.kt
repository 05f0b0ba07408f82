/*
 * Dialog fragment shown when a sudoku is finished. It reports elapsed time, mistakes and returns,
 * and offers to quit or play the next one. Values arrive as arguments from newInstance and share
 * their keys with saved state. The flag backToMainMenuOnDismiss decides what a dismissal does: by
 * default any dismissal pops the back stack to the packages list, while both buttons clear the
 * flag first, so the dismiss they trigger does not navigate a second time.
 */
package fr.fentefen.lefigarov3.ui.dialogs

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

class GamesSudokuFinishDialog : BaseDialog(), View.OnClickListener {

    /**
     * Stays true until a button is pressed and is read in onDismiss.
     */
    private var backToMainMenuOnDismiss: Boolean = true
    private var time: Long = 0
    private var mistakes: Int = 0
    private var returns: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sudoku_finish, container, false)
        view.findViewById<View>(R.id.games_sudoku_quit).setOnClickListener(this)
        view.findViewById<View>(R.id.games_sudoku_play_next).setOnClickListener(this)

        val info = view.findViewById<TextView>(R.id.games_sudoku_finish_info)
        // The time string and the two counters fill the three format arguments of
        // games_sudoku_finish_info, in that order.
        info.text = getString(R.string.games_sudoku_finish_info, getTime(), mistakes, returns)
        return view
    }

    /**
     * time is in milliseconds: 125000 gives 125 s, that is 2 minutes and 5 s, shown as 2min5s;
     * under a minute only the seconds appear, so 45000 gives 45s.
     */
    private fun getTime(): String {
        val seconds = time / 1000L % 60L
        val minutes = time / 1000L / 60L
        return if (minutes > 0L) "${minutes}min${seconds}s" else "${seconds}s"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resizeScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (activity is GamesActivity) {
            (activity as GamesActivity).enableImmersiveMode()
        }
    }

    override fun onStart() {
        super.onStart()
        resizeScreen()
    }

    override fun onDismiss(di: DialogInterface) {
        // Covers any dismissal not started by the buttons, which still returns to the packages
        // list.
        if (backToMainMenuOnDismiss) {
            backToMainMenu()
        }
        super.onDismiss(di)
    }

    private fun resizeScreen() {
        val parent = view?.findViewById<View>(R.id.games_dialog_view)?.parent as View
        val params = parent.layoutParams
        params.width = (UtilsBase.getScreenWidth(activity) * MAX_LOADING_SCREEN_WIDTH_RATIO).toInt()
        GamesUtils.makeDialogBackground(this)
    }

    private fun sendStat() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.games_sudoku_quit -> {
                // Cleared before dismiss() so onDismiss does not pop the back stack again after
                // the explicit call.
                backToMainMenuOnDismiss = false
                backToMainMenu()
                dismiss()
            }
            R.id.games_sudoku_play_next -> {
                backToMainMenuOnDismiss = false
                // Notifies the target fragment with its request code, result code 1985 and no
                // intent, leaving the back stack as it is.
                targetFragment?.onActivityResult(targetRequestCode, 1985, null)
                dismiss()
            }
        }
    }

    private fun backToMainMenu() {
        // With POP_BACK_STACK_INCLUSIVE, every entry down to and including the one named
        // SudokuPackagesFragment is removed; if no entry has that name, nothing is popped.
        activity?.also {
            // Simply navigate to the packages list
            it.supportFragmentManager.popBackStackImmediate("SudokuPackagesFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun saveState(outState: Bundle?) {
        outState?.putLong("time", time)
        outState?.putInt("mistakes", mistakes)
        outState?.putInt("returns", returns)
    }

    override fun restoreState(savedState: Bundle?) {
        // Missing keys read as 0 through the Bundle defaults, and the elvis operator covers a null
        // bundle.
        time = savedState?.getLong("time") ?: 0
        mistakes = savedState?.getInt("mistakes") ?:  0
        returns = savedState?.getInt("returns") ?: 0
    }

    override fun populateArguments(args: Bundle?) {
        restoreState(args)
    }

    companion object {
        const val TAG = "GGamesSudokuFinishDialog"

        // Constants
        private const val MAX_LOADING_SCREEN_WIDTH_RATIO = 0.9f

        fun newInstance(time: Long, mistakes: Int, returns: Int): GamesSudokuFinishDialog {
            val dialog = GamesSudokuFinishDialog()
            val arguments = Bundle()
            arguments.putLong("time", time)
            arguments.putInt("mistakes", mistakes)
            arguments.putInt("returns", returns)
            dialog.arguments = arguments
            return dialog
        }
    }
}
