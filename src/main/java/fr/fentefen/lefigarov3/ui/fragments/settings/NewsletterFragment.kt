/*
 * Shows the app's newsletters as on/off switches that only a logged-in premium user can use.
 * onCreateView inflates the layout and wires the back, login and subscribe buttons and the
 * system-bar padding. onActivityCreated then builds one row per entry of CommonsBase.NEWSLETTERS
 * and stores each row's switch in switches, keyed by newsletter id. onStart calls setView, which
 * sets the info text, the login or subscribe prompt, the greyed-out state and the switch states.
 * It also registers a local receiver so a login broadcast redoes that refresh, and onStop
 * unregisters it.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker
import fr.fentefen.lefigarov3.data.workers.NewsletterSubscribeWorker
import fr.fentefen.lefigarov3.utils.ActivityHelper
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.UtilsBase

import evdarix.milibrisreader.ConsentUtils

class NewsletterFragment : Fragment(), View.OnClickListener {

    /**
     * Filled by buildView and read by setSwitches to sync checked states with the current user. If
     * two newsletters share an id, the later row's switch replaces the earlier one here, so only
     * that switch is resynced.
     */
    private val switches = HashMap<String, Switch?>()

    /**
     * Active only between onStart and onStop; a "fenbelix.action.LOGIN" broadcast reruns setView
     * so gating and switch states follow the newly logged-in user.
     */
    private var loginFeedbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "fenbelix.action.LOGIN" -> setView()
            }
        }
    }

    /**
     * Old rows are removed and switches cleared first, so a repeat call neither duplicates rows
     * nor keeps stale switches. An exception partway through goes to handleException and leaves
     * the rows added so far.
     */
    private fun buildView() {
        val inflater = LayoutInflater.from(activity)
        val list = view?.findViewById<ViewGroup>(R.id.newsletter_items)
        list?.removeAllViews()
        switches.clear()
        try {
            for (newsletter in CommonsBase.NEWSLETTERS) {
                val item = inflater.inflate(R.layout.view_newsletter_single_item, list, false)
                item.findViewById<TextView>(R.id.menu_newsletter_item_title).text = newsletter.name
                item.findViewById<TextView>(R.id.menu_newsletter_item_description).text = newsletter.description
                item.findViewById<TextView>(R.id.menu_newsletter_item_period).text = newsletter.periodicity
                val previewUrl = newsletter.previewUrl
                // The preview button stays only when the URL is neither null nor empty; otherwise
                // it is hidden.
                if (!previewUrl.isNullOrEmpty()) {
                    item.findViewById<View>(R.id.menu_newsletter_item_preview).setOnClickListener {
                        BaseActivityHelper.openWebViewActivity(activity, newsletter.previewUrl, null, null)
                    }
                } else {
                    item.findViewById<View>(R.id.menu_newsletter_item_preview).visibility = View.GONE
                }
                // A click listener, not a checked-change listener, so it fires on user taps only
                // and not when setSwitches sets isChecked.
                item.findViewById<Switch>(R.id.menu_newsletter_item_switch).setOnClickListener {
                    // A Switch toggles itself before its click listener runs, so isChecked already
                    // holds the state the user chose.
                    val isSubscribe = item.findViewById<Switch>(R.id.menu_newsletter_item_switch).isChecked
                    // The local user record is updated right away, alongside the scheduled work,
                    // so setSwitches shows the new state at once. With no current user, only the
                    // work is scheduled.
                    NewsletterSubscribeWorker.scheduleWork(newsletter.id, isSubscribe)
                    if (isSubscribe) {
                        AppConstants.currentUser?.addNewsletter(newsletter.id)
                    } else {
                        AppConstants.currentUser?.removeNewsletter(newsletter.id)
                    }
                    val param = HashMap<String, Any?>()
                    param["is_subsribe"] = isSubscribe
                    param["newsletter_title"] = newsletter.name
                    StatsManager.handleStat(activity, 135, param)
                    // Persists the user so the changed newsletter set is saved.
                    UtilsBase.saveUser(activity)
                }
                switches[newsletter.id] = item.findViewById(R.id.menu_newsletter_item_switch)
                list?.addView(item)
            }
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        }
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    /**
     * This runs before onStart, so switches is already filled when setView first syncs the
     * switches.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        buildView()
        AgoraLoginFromTokenWorker.scheduleWork(15)
    }

    /**
     * Handles only the login and subscribe buttons wired in onCreateView; any other id does
     * nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.menu_newsletter_user_login -> BaseActivityHelper.openLoginWebViewActivity(activity, 0, 8)
            id == R.id.menu_newsletter_user_subscribe -> {
                val param = HashMap<String, Any?>()
                // A churn offer wins over the special offer's promoId; with neither, stat 14008 is
                // sent with an empty map.
                if (UtilsBase.getChurnOffer() != null) {
                    param["churn_offer"] = UtilsBase.getChurnOffer()
                } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                    param["churn_offer"] = CommonsBase.sSpecialSubscriptionOffer?.promoId
                }
                StatsManager.handleStat(context, 14008, param)
                ActivityHelper.openPremiumSubscribeActivity(activity, 11, null, null, null)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_newsletter, container, false)
        root.findViewById<View>(R.id.back).setOnClickListener { if (activity != null) activity?.onBackPressed() }
        root.findViewById<View>(R.id.menu_newsletter_user_login).setOnClickListener(this)
        root.findViewById<View>(R.id.menu_newsletter_user_subscribe).setOnClickListener(this)
        // Pads the top bar by the top system-bar inset and the main layout by the bottom one. The
        // insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root.findViewById(R.id.top_bar_layout)) { view: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0)
            root.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, systemBars.bottom)
            insets
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        setView()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fenbelix.action.LOGIN")
        val context = activity!!
        // LocalBroadcastManager keeps one instance per application, so onStop unregisters from the
        // same manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(loginFeedbackReceiver, intentFilter)
        StatsManager.handleStat(context, 134, null)
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        val context = activity!!
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginFeedbackReceiver)
    }

    /**
     * Both prompts are hidden first and at most one is shown again. A premium user gets the normal
     * text, the blocking overlay is hidden and the list is at full opacity. A logged-in
     * non-premium user gets the subscribe prompt, the overlay and half opacity. With no user, the
     * login prompt, the overlay and half opacity are shown.
     */
    private fun setUserView() {
        view?.findViewById<View>(R.id.menu_newsletter_user_login_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_newsletter_user_subscribe_layout)?.visibility = View.GONE
        if (AppConstants.currentUser != null) {
            if (ConsentUtils.isPremiumSubscriber()) {
                view?.findViewById<TextView>(R.id.menu_newsletter_info)?.setText(R.string.menu_newsletter_info_normal)
                // to enable clicker for each item
                view?.findViewById<View>(R.id.newsletter_clicker_handler)?.visibility = View.GONE
                // to enable item
                view?.findViewById<View>(R.id.newsletter_items)?.alpha = 1f
            } else {
                view?.findViewById<TextView>(R.id.menu_newsletter_info)?.setText(R.string.menu_newsletter_info_subscribe)
                // Link to subscribe Premium
                view?.findViewById<TextView>(R.id.menu_newsletter_user_subscribe)?.setText(
                    if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn)
                        R.string.menu_user_subscribe_half_price
                    else
                        R.string.menu_user_subscribe
                )
                view?.findViewById<View>(R.id.menu_newsletter_user_subscribe_layout)?.visibility = View.VISIBLE
                // to disable clicker for each item
                view?.findViewById<View>(R.id.newsletter_clicker_handler)?.visibility = View.VISIBLE
                // to disable item
                view?.findViewById<View>(R.id.newsletter_items)?.alpha = 0.5f
            }
        } else {
            view?.findViewById<TextView>(R.id.menu_newsletter_info)?.setText(R.string.menu_newsletter_info_connect)
            view?.findViewById<View>(R.id.menu_newsletter_user_login_layout)?.visibility = View.VISIBLE
            // to disable clicker for each item
            view?.findViewById<View>(R.id.newsletter_clicker_handler)?.visibility = View.VISIBLE
            // to disable item
            view?.findViewById<View>(R.id.newsletter_items)?.alpha = 0.5f
        }
    }

    private fun setSwitches() {
        for (key in switches.keys) {
            // With no current user every switch is unchecked; otherwise a switch is checked only
            // when hasNewsletter returns true for its id.
            switches[key]?.isChecked = AppConstants.currentUser != null && AppConstants.currentUser?.hasNewsletter(key) == true
        }
    }

    /**
     * Also run on each login broadcast, so the switch states follow whichever user is current.
     */
    private fun setView() {
        setUserView()
        setSwitches()
    }

    companion object {
        fun newInstance() = NewsletterFragment()
    }
}
