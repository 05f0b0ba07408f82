/*
 * Dialog fragment built on the dialog_games_limit layout, offering a premium action or a cancel
 * button. Its game label and source arrive as arguments from newInstance and are read back by
 * populateArguments, which reuses restoreState; saved state uses the same keys. Each start and
 * configuration change sets the width to 90% of the screen. When the view is destroyed inside
 * GamesActivity, that activity's immersive mode is turned back on.
 */
package fr.fentefen.lefigarov3.ui.dialogs

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

class GamesLimitDialog : BaseDialog(), View.OnClickListener {

    private var gameLabel: String? = null
    private var source: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_games_limit, container, false)
        view.findViewById<View>(R.id.games_limit_button_premium).setOnClickListener(this)
        view.findViewById<View>(R.id.games_limit_button_cancel).setOnClickListener(this)
        return view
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

    private fun resizeScreen() {
        // The width is set on the parent of games_dialog_view; the non-null cast needs the view to
        // exist, which is why this runs only from onStart and onConfigurationChanged.
        val parent = view?.findViewById<View>(R.id.games_dialog_view)?.parent as View
        val params = parent.layoutParams
        // For example, a 1080 px wide screen gives 1080 × 0.9 = 972 px.
        params.width = (UtilsBase.getScreenWidth(activity) * MAX_LOADING_SCREEN_WIDTH_RATIO).toInt()
        GamesUtils.makeDialogBackground(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.games_limit_button_cancel -> {
                dismiss()
            }
            R.id.games_limit_button_premium -> {
                // The premium action goes through the application only when it implements
                // LeFenbelixApplicationInterface, passing 13 and a location entry of 7 as given;
                // the dialog is dismissed either way.
                if (activity?.application is LeFenbelixApplicationInterface) {
                    val data = HashMap<String, Any>()
                    data["location"] = 7
                    (activity?.application as LeFenbelixApplicationInterface).openActivity(activity, 13, data)
                }
                dismiss()
            }
        }
    }

    private fun sendStat() {
        val hashMap = HashMap<String, Any?>()
        hashMap["game_label"] = gameLabel
        hashMap["source"] = source
        activity
    }

    /**
     * Uses the same keys as newInstance, so arguments and saved state can be read by one method.
     */
    override fun saveState(outState: Bundle?) {
        outState?.putString("game_label", gameLabel)
        outState?.putString("source", source)
    }

    override fun restoreState(savedState: Bundle?) {
        gameLabel = savedState?.getString("game_label")
        source = savedState?.getString("source")
    }

    override fun populateArguments(args: Bundle?) {
        // Arguments are parsed with restoreState, which works because newInstance writes the same
        // keys.
        restoreState(args)
    }

    companion object {
        const val TAG = "GamesLimitDialog"

        // Constants
        private const val MAX_LOADING_SCREEN_WIDTH_RATIO = 0.9f

        fun newInstance(gameLabel: String, source: String): GamesLimitDialog {
            val dialog = GamesLimitDialog()
            val arguments = Bundle()
            arguments.putString("game_label", gameLabel)
            arguments.putString("source", source)
            dialog.arguments = arguments
            return dialog
        }
    }
}
