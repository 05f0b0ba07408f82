/*
 * Shows the "Mes Stars" screen: it embeds a home-page style fragment in category_container through
 * the child fragment manager and switches between an "add" prompt with an empty-state pop-up and a
 * "modify" label, depending on whether any keyword is subscribed. setVisibility is the single
 * refresh path. It runs on every onStart and on each "mes_stars.changed" local broadcast, which is
 * received only between onStart and onStop. Either the add text or the add button opens the
 * selection screen in the activity's fragment_container, and every onStart also sends a page
 * statistic.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.work.GraphQLMainMesStarsWorker
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender
import fr.fentefen.lefigarov3.utils.UtilsBase

class MesStarsFragment : Fragment(), StatsSender {

    /**
     * Listens only for the "mes_stars.changed" action and refreshes the labels when it arrives;
     * onStart registers it and onStop unregisters it.
     */
    private val feedBackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("mes_stars.changed" == action) {
                setVisibility()
            }
        }
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMarginByTag(view)
    }

    /**
     * Shows the activity's fragment_container and replaces its content with
     * MesStarsSelectedFragment, putting the transaction on the back stack so Back returns to this
     * screen; commitAllowingStateLoss lets it commit even after state has been saved, though the
     * change may then be lost on restore.
     */
    private fun openMesStarsModify() {
        val activity = activity
        activity?.findViewById<View?>(R.id.fragment_container)?.visibility = View.VISIBLE
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, MesStarsSelectedFragment.newInstance())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * With a subscription, the button reads "modify" and both the pop-up and the empty view are
     * hidden; with none, it reads "add" and both are shown. Before the view exists or after it is
     * destroyed, every safe call does nothing.
     */
    private fun setVisibility() {
        val isThereAnyKeywordSubscribed =
            UtilsBase.isThereAnyKeywordSubscribed(context, false)
        if (isThereAnyKeywordSubscribed) {
            view?.findViewById<TextView?>(R.id.mes_stars_add_text)?.text =
                getString(R.string.hp_mes_stars_modify)
            view?.findViewById<View?>(R.id.mes_stars_pop_up_layout)?.visibility = View.GONE
            view?.findViewById<View?>(R.id.mes_stars_empty)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView?>(R.id.mes_stars_add_text)?.text =
                getString(R.string.hp_mes_stars_add)
            view?.findViewById<View?>(R.id.mes_stars_pop_up_layout)?.visibility = View.VISIBLE
            view?.findViewById<View?>(R.id.mes_stars_empty)?.visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<View?>(R.id.mes_stars_add_text)
            ?.setOnClickListener { openMesStarsModify() }
        view?.findViewById<View?>(R.id.mes_stars_add_button)
            ?.setOnClickListener { openMesStarsModify() }

        view?.findViewById<TextView?>(R.id.pop_up_text)
            ?.setText(R.string.hp_mes_stars_add_pop_up)

        // The application object must implement HPFragment.HPFragmentInterface, or this cast
        // throws ClassCastException; using childFragmentManager ties the embedded fragment's
        // lifecycle to this one.
        val hpFragment =
            (requireActivity().application as HPFragment.HPFragmentInterface).getHPFragment(
                74113L,
                true
            )
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.category_container,
            hpFragment
        )
        fragmentTransaction.commitAllowingStateLoss()

        GraphQLMainMesStarsWorker.scheduleWork(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mes_stars, container, false)
        // Pads the top bar and the pop-up layout by the top system-bar inset so their content sits
        // below the status bar; returning the insets unchanged lets them reach other views too.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { v, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Update the view with insets
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, statusBarInset.top, 0, 0)
            view.findViewById<View>(R.id.mes_stars_pop_up_layout).setPadding(0, statusBarInset.top, 0, 0)
            // Return the insets to propagate further
            insets
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Refreshes before registering the receiver, because broadcasts sent while the screen was
        // stopped were not received.
        setVisibility()
        val filter = IntentFilter()
        filter.addAction("mes_stars.changed")
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(feedBackReceiver, filter)
        sendStat()
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        val activity = requireActivity()
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(feedBackReceiver)
    }

    /**
     * Tags the event with fixed page category and name; onStart calls it, so every return to the
     * foreground is counted again.
     */
    override fun sendStat() {
        val attributes: MutableMap<String, Any> = HashMap()
        attributes["page_category"] = "MyStars"
        attributes["page_name"] = "MyStars"
        StatsManager.handleStat(activity, 27007, attributes)
    }

    companion object {
        fun newInstance(): MesStarsFragment {
            return MesStarsFragment()
        }
    }
}
