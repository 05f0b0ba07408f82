/*
 * Shows a bottom sheet that asks the user to log in or create an account, with header and info
 * texts chosen by whether it was opened from an article. The two inputs travel through the bundle
 * built in newInstance. The base class's onCreate reads them back through populateArguments, and
 * saveState stores them again so they survive recreation. Every start logs a stat with the
 * location. The login and create-account buttons each log their own stat, open the login web view
 * with a different second argument, and then dismiss the sheet.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.fentefen.articledetails.R
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.utils.BaseActivityHelper

class FavouriteWallFragment : BaseBottomSheetFragment() {

    /**
     * Stays false when neither saved state nor arguments hold the key; it picks between the two
     * text variants in onCreateView.
     */
    private var isFromArticle = false
    /**
     * Only the exact value "savedArticleHP" changes the login_from stat; any other value,
     * including the empty default, is treated alike.
     */
    private var location = ""

    /**
     * The keys must match those in newInstance and populateArguments, because the base class reads
     * the same keys from either saved state or arguments.
     */
    override fun saveState(outState: Bundle?) {
        outState?.putBoolean("is_from_article", isFromArticle)
        outState?.putString("location", location)
    }

    /**
     * Receives either saved state or the original arguments; a null bundle or a missing key falls
     * back to false and the empty string.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        isFromArticle = savedInstanceState?.getBoolean("is_from_article", false) ?: false
        location = savedInstanceState?.getString("location", "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view =
            inflater.inflate(
                R.layout.fragment_favourite_wall,
                container,
                false
            )

        val header = view.findViewById<TextView>(R.id.favourite_wall_header)
        // Both texts are chosen once, when the view is inflated, so isFromArticle must already be
        // set by onCreate.
        header.text =
            getString(
                when (isFromArticle) {
                    true -> R.string.article_favourite_wall_header_from_article
                    false -> R.string.article_favourite_wall_header_from_other
                }
            )

        val info = view.findViewById<TextView>(R.id.favourite_wall_info)
        info.text =
            getString(
                when (isFromArticle) {
                    true -> R.string.article_favourite_wall_info_from_article
                    false -> R.string.article_favourite_wall_info_from_other
                }
            )

        view.findViewById<View>(R.id.favourite_wall_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.favourite_wall_login).setOnClickListener {
            val params = HashMap<String, Any>()
            // For example, location "savedArticleHP" gives 17, while "" or any other string gives
            // 13.
            params["login_from"] = when (location) {
                "savedArticleHP" -> 17
                else -> 13
            }
            StatsManager.handleStat(activity, 53, params)
            // The last argument is 13 whatever the location; only the second argument differs from
            // the create-account button (6 here, 5 there).
            BaseActivityHelper.openLoginWebViewActivity(requireActivity(), 6, 13)
            dismiss()
        }
        view.findViewById<View>(R.id.favourite_wall_create_account).setOnClickListener {
            val params = HashMap<String, Any>()
            params["login_from"] = when (location) {
                "savedArticleHP" -> 17
                else -> 13
            }
            StatsManager.handleStat(activity, 54, params)
            BaseActivityHelper.openLoginWebViewActivity(requireActivity(), 5, 13)
            dismiss()
        }

        return view
    }

    /**
     * onStart runs each time the sheet becomes visible again, so this stat can be sent more than
     * once for one instance.
     */
    override fun onStart() {
        super.onStart()

        val params = HashMap<String, Any>()
        params["location"] = location
        StatsManager.handleStat(activity, 51, params)
    }

    companion object {
        val TAG: String? = FavouriteWallFragment::class.java.simpleName

        /**
         * Stores the values as arguments rather than in fields, so that a recreated fragment gets
         * them back through the base class's onCreate.
         */
        fun newInstance(isFromArticle: Boolean, location: String): BaseBottomSheetFragment {
            val favouriteWallFragment = FavouriteWallFragment()
            val arguments = Bundle()
            arguments.putBoolean("is_from_article", isFromArticle)
            arguments.putString("location", location)
            favouriteWallFragment.arguments = arguments
            return favouriteWallFragment
        }
    }

}
