/*
 * Shows a settings screen with back, FAQ and contact buttons; one onClick routes every tap by view
 * id. FAQ lowers CommonsBase.sStoppedActivitiesCounter, logs stat 119 and opens
 * CommonsBase.URL_FAQ in a web view activity. Contact makes the activity's fragment container
 * visible and puts ContactFragment in it on the back stack. newInstance stores the location under
 * LOCATION_KEY, restoreState reads it back, and onStart logs stat 133 with it when it is set.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * FAQ & contact fragment.
 */
class FaqContactFragment : BaseFragment(), View.OnClickListener {

    // region parameters
    /**
     * Location.
     */
    var location: String? = null
    // endregion parameters

    // region handle view
    /**
     * Applies tablet margins to the view.
     */
    private fun handleDimensions() {
        val view = view
        // Reapplied on start and on every configuration change, so margins follow rotation.
        UtilsBase.handleTabletMargin(view)
    }
    // endregion handle view

    // region interface View.OnClickListener
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        val id = v?.id
        if (id == R.id.back) {
            val activity = activity
            activity?.onBackPressed()
        } else if (id == R.id.faq_contact_faq) {
            // The counter is lowered before the web view activity is started.
            CommonsBase.sStoppedActivitiesCounter--

            StatsManager.handleStat(
                activity,
                119,
                null
            )

            BaseActivityHelper.openWebViewActivity(
                activity,
                CommonsBase.URL_FAQ,
                null,
                null
            )
        } else if (id == R.id.faq_contact_contact) {
            // The container is shown before the replace, so ContactFragment has somewhere visible
            // to appear.
            val activity: Activity? = getActivity()
            if (activity != null) {
                val container = activity.findViewById<View>(R.id.fragment_container)
                container?.visibility = View.VISIBLE
            }

            val fm = parentFragmentManager
            val ft = fm.beginTransaction()
            // Arguments are in the order enter, exit, popEnter, popExit.
            ft.setCustomAnimations(
                R.anim.enter_children,
                R.anim.exit_parent,
                R.anim.enter_parent,
                R.anim.exit_children
            )
            ft.replace(R.id.fragment_container, ContactFragment.newInstance())
            // Adds the transaction to the back stack, so back returns to this screen.
            ft.addToBackStack(null)
            // Commits even after state has been saved, at the cost of losing the transaction if
            // state is restored.
            ft.commitAllowingStateLoss()
        }
    }
    // endregion interface View.OnClickListener

    // region BaseFragment
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        handleDimensions()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_faq_contact, container, false)

        view.findViewById<View>(R.id.back).setOnClickListener(this)
        view.findViewById<View>(R.id.faq_contact_faq).setOnClickListener(this)
        view.findViewById<View>(R.id.faq_contact_contact).setOnClickListener(this)

        // Pads the top bar by the system bars' top inset and the main layout by their bottom
        // inset, then returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.top_bar_layout)) { _, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBarInsets.top, 0, 0)
            view.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, systemBarInsets.bottom)

            insets
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        // Stat 133 is sent on every start, not only the first, and only when location is set.
        location?.let {
            val opt: MutableMap<String, Any> = HashMap()
            opt["location"] = it
            StatsManager.handleStat(
                activity,
                133,
                opt
            )
        }

        handleDimensions()
    }
    
    override fun populateArguments(savedInstanceState: Bundle?) {
        // Arguments and saved state share LOCATION_KEY, so the same read works for both; a null
        // bundle clears location.
        restoreState(savedInstanceState)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        location = savedInstanceState?.getString(LOCATION_KEY)
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString(LOCATION_KEY, location)
    }
    // endregion BaseFragment

    companion object {
        // region const && static
        /**
         * Bundle constants.
         */
        private const val LOCATION_KEY = "location"

        /**
         * Creates a new instance of this fragment.
         *
         * @return the new instance.
         */
        fun newInstance(location: String): FaqContactFragment {
            val fragment = FaqContactFragment()
            val args = Bundle()
            // The location is stored under the same key that restoreState and saveState use.
            args.putString(LOCATION_KEY, location)
            fragment.arguments = args
            return fragment
        }
        // endregion const && static
    }

}
