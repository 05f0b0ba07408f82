/*
 * Builds and drives the settings screen: onCreateView inflates the layout, routes every tappable
 * row to this fragment's onClick and pads the top bar and content for the system bars.
 * onActivityCreated creates the login/premium receiver and the hidden tap detector, and onStart
 * then registers that receiver, rebuilds the account section through setAccountPart and consumes
 * any pending cancel-subscription request, while onStop unregisters the receiver. onClick either
 * launches an activity, dialog or share sheet and returns, or picks a child fragment that replaces
 * this one in fragment_container with a back-stack entry. cancelSubscriptionClicked and
 * savedAutoRenewState carry a cancellation request across the trip to the manage-subscription URL
 * so the next onStart and setAccountPart can react to it.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.snackbar.Snackbar

import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.model.AppMenu
import fr.fentefen.lefigarov3.data.stats.FirebaseStats
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker
import fr.fentefen.lefigarov3.ui.dialogs.LogoutDialog
import fr.fentefen.lefigarov3.utils.ActivityHelper
import fr.fentefen.lefigarov3.utils.AdsUtils
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.Utils
import fr.fentefen.lefigarov3.utils.UtilsBase

import evdarix.milibrisreader.ConsentUtils
import evdarix.milibrisreader.xs1

class SettingsFragment : Fragment(), View.OnClickListener {

    /**
     * Set when the cancel-subscription row is tapped; the next onStart clears it and schedules
     * CheckSubscriptionWorker, so one tap leads to one scheduling.
     */
    private var cancelSubscriptionClicked = false
    /**
     * Created in onActivityCreated; onStart and onStop force-unwrap it, so it must exist before
     * the fragment is first started.
     */
    private var loginFeedbackReceiver: BroadcastReceiver? = null
    /**
     * Snapshot of CommonsBase.sIsPremiumSubscriptionAutoRenew taken at the cancel tap;
     * setAccountPart compares the live flag against it to show the cancellation snackbar once.
     */
    private var savedAutoRenewState = false

    /**
     * Hides the whole account section, then reveals one of three layouts: neither a saved user nor
     * premium shows only connect, premium without a saved user shows the premium block plus rows
     * chosen by xs1.a, and a saved user gets the signed-in rows. It runs on every onStart and on
     * each login or premium broadcast, so the hide-first pass keeps rows from a previous state
     * from staying visible. Every lookup goes through getView()?, so with no view attached the
     * visibility changes do nothing.
     */
    private fun setAccountPart() {
        // Hide every account element first
        getView()?.findViewById<View>(R.id.settings_account_user_layout)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_connect)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_user_mail)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_user_status)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_play_info)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_subscribe)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_manage)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_associate)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_premium_layout)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.settings_account_logout_layout)?.visibility = View.GONE

        // The icon's selected state follows premium status whichever layout is shown below.
        getView()?.findViewById<View>(R.id.settings_account_user_icon)?.isSelected = ConsentUtils.isPremiumSubscriber()
        // The mail text is filled even when its row stays hidden; with no saved user the text is
        // set to null.
        getView()?.findViewById<TextView>(R.id.settings_account_user_mail)?.text = AppConstants.currentUser?.email
        // Half-price wording needs the half offer enabled and the anniversary offer off; any other
        // combination shows the standard subscribe text.
        getView()?.findViewById<TextView>(R.id.settings_account_subscribe_text)?.setText(
            if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn) R.string.settings_account_subscribe_half_price else R.string.settings_account_subscribe)
        // Get the saved user
        if (AppConstants.currentUser == null && !ConsentUtils.isPremiumSubscriber()) {
            // Show as not connected
            getView()?.findViewById<View>(R.id.settings_account_connect)?.visibility = View.VISIBLE
        } else if (AppConstants.currentUser == null) {
            // Reached only with no saved user and premium status, since the first branch already
            // caught no user without premium. Example: xs1.a false leaves premium_layout and
            // connect visible, nothing else.
            getView()?.findViewById<View>(R.id.settings_account_premium_layout)?.visibility = View.VISIBLE
            if (xs1.a) {
                getView()?.findViewById<View>(R.id.settings_account_user_layout)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_play_info)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_associate)?.visibility = View.VISIBLE
            } else {
                getView()?.findViewById<View>(R.id.settings_account_connect)?.visibility = View.VISIBLE
            }
        } else {
            // A signed-in user gets manage, mail and logout. ConsentUtils.isSubscriber() decides between status plus
            // the premium block and the subscribe entry.
            if (ConsentUtils.isSubscriber()) {
                getView()?.findViewById<View>(R.id.settings_account_manage)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_user_layout)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_user_mail)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_user_status)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_premium_layout)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_logout_layout)?.visibility = View.VISIBLE
            } else {
                getView()?.findViewById<View>(R.id.settings_account_manage)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_user_layout)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_user_mail)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_subscribe)?.visibility = View.VISIBLE
                getView()?.findViewById<View>(R.id.settings_account_logout_layout)?.visibility = View.VISIBLE
            }
        }

        // Decided apart from the three branches above: the cancel row needs both xs1.a and
        // auto-renew on, and is hidden in every other case.
        if (xs1.a && CommonsBase.sIsPremiumSubscriptionAutoRenew) {
            getView()?.findViewById<View>(R.id.settings_account_cancel_subscription_layout)?.visibility = View.VISIBLE
        } else {
            getView()?.findViewById<View>(R.id.settings_account_cancel_subscription_layout)?.visibility = View.GONE
        }

        // Trace: cancel tapped while auto-renew was true sets savedAutoRenewState; once a later
        // pass sees auto-renew false, the snackbar shows and the flag is cleared so it appears
        // only that once.
        if (xs1.a && !CommonsBase.sIsPremiumSubscriptionAutoRenew && savedAutoRenewState && view != null) {
            savedAutoRenewState = false
            val snack = Snackbar.make(requireView().findViewById<View>(R.id.main_view), R.string.settings_account_cancel_subscription_snack, 0)
            // This explicit 5000 ms duration replaces the length passed to make.
            snack.duration = 5000
            UtilsBase.formatSnackBar(snack.view)
            val text = snack.view.findViewById<TextView>(fr.fentefen.lefigarov3.R.id.snackbar_text)
            // Unlimited lines keep a long confirmation message from being cut off.
            text.maxLines = Int.MAX_VALUE
            snack.show()
        }
    }

    /**
     * Detects a triple tap on the version text (isAdsLogs true) or the title and sends the
     * matching debug mail. Only short presses count, and each must follow the previous one within
     * the double-tap timeout; versionTapDetect passes true.
     */
    private fun setTouchListener(isAdsLogs: Boolean) {
        val tapView = getView()?.findViewById<View>(if (isAdsLogs) R.id.settings_version else R.id.settings_title) ?: return

        tapView.setOnTouchListener(object : View.OnTouchListener {
            // Counters live in the anonymous listener, so each setTouchListener call starts a
            // fresh count.
            var numberOfTaps = 0
            var lastTapTimeMs: Long = 0
            var touchDownMs: Long = 0

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> touchDownMs = System.currentTimeMillis()
                    MotionEvent.ACTION_UP -> {
                        // A press held longer than the long-press timeout is not a tap and resets
                        // the sequence.
                        if (System.currentTimeMillis() - touchDownMs > ViewConfiguration.getLongPressTimeout()) {
                            //it was not a tap
                            numberOfTaps = 0
                            lastTapTimeMs = 0
                        } else {
                            // Example with a 300 ms double-tap timeout: taps at 0, 200 and 400 ms
                            // count 1, 2, 3 and send the mail; a 500 ms gap instead restarts the
                            // count at 1.
                            if (numberOfTaps > 0 && System.currentTimeMillis() - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout()) {
                                numberOfTaps += 1
                            } else {
                                numberOfTaps = 1
                            }
                            lastTapTimeMs = System.currentTimeMillis()
                            // Only the third tap sends; a fourth quick tap makes 4 and sends
                            // nothing, and so on until a slow gap resets to 1.
                            if (numberOfTaps == 3) {
                                if (isAdsLogs) {
                                    AdsUtils.sendAdsDebugMail(activity)
                                } else {
                                    FirebaseStats.sendAdsDebugMail(activity)
                                }
                            }
                        }
                    }
                }
                // Returning true consumes every event, so the view does no click handling of its
                // own.
                return true
            }
        })
    }

    private fun versionTapDetect() {
        setTouchListener(true)
    }

    /**
     * The receiver reacts only to the two actions it names, refreshing the account section and
     * then calling possiblyShowForcedConsent; registration is left to onStart.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loginFeedbackReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "fenbelix.action.LOGIN" || intent.action == "fenbelix.action.PREMIUM") {
                    setAccountPart()
                    UtilsBase.possiblyShowForcedConsent()
                }
            }
        }
        versionTapDetect()
    }

    /**
     * Rows that open an activity, dialog, web page or share sheet return early; navigation rows
     * assign a fragment, and back assigns null after the back press, so only navigation rows reach
     * the transaction at the end.
     */
    override fun onClick(v: View?) {
        val fragment: Fragment?
        when (v?.id) {
            R.id.back -> {
                activity?.onBackPressed()
                fragment = null
            }
            R.id.settings_help -> fragment = FaqContactFragment.newInstance("parameters")
            R.id.settings_offline -> fragment = OfflineFragment.newInstance()
            R.id.settings_night_mode -> fragment = NightModeFragment.newInstance()
            R.id.settings_text_size -> fragment = FontSizeFragment.newInstance()
            R.id.settings_widget -> fragment = WidgetFragment.newInstance()
            // Stat 130 is shared with the associate row; the location value tells the two apart.
            R.id.settings_account_manage -> {
                val param_manage = HashMap<String, Any>()
                param_manage["location"] = "gerer_compte"
                StatsManager.handleStat(activity, 130, param_manage)
                BaseActivityHelper.openWebViewActivity(activity, "https://account.daily.example/", null, null)
                return
            }

            R.id.settings_account_associate -> {
                val param_associate = HashMap<String, Any>()
                param_associate["location"] = "associer_compte"
                StatsManager.handleStat(activity, 130, param_associate)
                BaseActivityHelper.openLoginCreateSubscriptionActivity(activity, 6, null)
                return
            }
            R.id.settings_account_contact -> {
                UtilsBase.sendContactMail(activity, getString(R.string.settings_contact_mail_subject_premium), getString(R.string.settings_contact_mail_subject_premium_stat))
                return
            }
            // The preference flag keeps the cancel request beyond this fragment, the fields mark
            // it for the next onStart, and the manage-subscription URL is opened in an external
            // viewer via ACTION_VIEW.
            R.id.settings_account_cancel_subscription -> {
                StatsManager.handleStat(context, 14010, null)

                //install scheduler to validate the cancellation
                context?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)?.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.cancel_subscription_clicked", true)?.apply()
                cancelSubscriptionClicked = true
                savedAutoRenewState = CommonsBase.sIsPremiumSubscriptionAutoRenew
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CommonsBase.URL_MANAGE_SUBSCRIPTION)))
                return
            }

            R.id.settings_account_connect -> {
                BaseActivityHelper.openLoginWebViewActivity(activity, 0, 3)
                return
            }
            R.id.settings_account_subscribe -> {
                // Values may be null, hence Any?; with neither offer present the stat is sent with
                // an empty map.
                val param_churn = HashMap<String, Any?>()

                // getChurnOffer takes precedence; the special offer's promoId is used only when
                // getChurnOffer returns null.
                if (UtilsBase.getChurnOffer() != null) param_churn["churn_offer"] = UtilsBase.getChurnOffer()
                else if (CommonsBase.sSpecialSubscriptionOffer != null) param_churn["churn_offer"] = CommonsBase.sSpecialSubscriptionOffer!!.promoId

                StatsManager.handleStat(context, 14004, param_churn)
                ActivityHelper.openPremiumSubscribeActivity(activity, 6, null, null, null)
                return
            }
            R.id.settings_account_logout_layout -> {
                LogoutDialog.newInstance().show(parentFragmentManager, LogoutDialog.TAG)
                return
            }
            R.id.settings_remove_account -> {
                StatsManager.handleStat(activity, 136, null)

                BaseActivityHelper.openRemoveAccountWebViewActivity(activity)
                return
            }
            R.id.settings_gprd -> {
                // Offset the stop counter for the screen opened here
                CommonsBase.sStoppedActivitiesCounter--
                CommonsBase.sAppConsent?.presentNoticeActivity(true)
                return
            }
            R.id.settings_rate_app -> {
                StatsManager.handleStat(activity, 5005, null)
                UtilsBase.openGooglePlay(activity, "fr.fentefen.lefigarov3")
                return
            }

            R.id.settings_recommend_app -> {
                // Offset the stop counter for the screen opened here
                CommonsBase.sStoppedActivitiesCounter--
                StatsManager.handleStat(activity, 120, null)
                // The deeplink comes from AppMenu.LE_FENBELIX, and the chooser lets the user pick
                // the app to share the invite message with.
                val shareIntent = UtilsBase.buildSimpleShareIntent(getString(R.string.invite_message), AppMenu.LE_FENBELIX.adjustDeeplink)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_other_text)))
                return
            }
            R.id.settings_legales -> fragment = LegalFragment.newInstance()
            R.id.settings_debug -> fragment = DebugFragment.newInstance()
            else -> fragment = null
        }

        // Animations are given in enter, exit, pop-enter, pop-exit order; addToBackStack makes
        // back return to settings, and commitAllowingStateLoss lets the commit proceed even after
        // state was saved, at the cost of the change possibly being lost on restore.
        if (fragment != null) {
            val fm = fragmentManager

            val transaction = fm!!.beginTransaction()
            transaction.setCustomAnimations(R.anim.enter_children,
                R.anim.exit_parent,
                R.anim.enter_parent,
                R.anim.exit_children)
            transaction.replace(R.id.fragment_container, fragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Called from onStart and on every configuration change, so tablet margins follow rotation and
     * resizing.
     */
    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    /**
     * Every clickable row shares this fragment as listener, so adding a row means both wiring it
     * here and adding its id to onClick.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_settings, container, false)
        v.findViewById<View>(R.id.back).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_help).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_offline).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_night_mode).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_text_size).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_widget).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_manage).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_associate).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_contact).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_cancel_subscription).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_connect).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_subscribe).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_account_logout_layout).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_remove_account).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_gprd).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_legales).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_rate_app).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_recommend_app).setOnClickListener(this)
        v.findViewById<View>(R.id.settings_debug).setOnClickListener(this)
        // The debug row shows only for a saved user whose isTestSubscription is true.
        v.findViewById<View>(R.id.settings_debug_layout).visibility = if (AppConstants.currentUser == null || !AppConstants.currentUser!!.isTestSubscription) View.GONE else View.VISIBLE
        v.findViewById<TextView>(R.id.settings_version).text = getString(R.string.settings_version, "6.3.14")
        // Top padding follows the status bar and bottom padding the navigation bar; the insets are
        // returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.top_bar_layout)) { _: View, insets: WindowInsetsCompat ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.findViewById<View>(R.id.top_bar_layout).setPadding(0, inset.top, 0, 0)
            v.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, inset.bottom)
            insets
        }

        return v
    }

    /**
     * Registers before refreshing, so a login or premium broadcast sent from here on is not missed
     * while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction("fenbelix.action.LOGIN")
            addAction("fenbelix.action.PREMIUM")
        }
        // Requires onActivityCreated to have built the receiver; each registration here is matched
        // by the unregister in onStop.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(loginFeedbackReceiver!!, filter)
        setAccountPart()
        StatsManager.handleStat(activity, 118, null)

        // Consumes the request once on the return from the manage-subscription page, scheduling
        // the subscription check.
        if (cancelSubscriptionClicked) {
            cancelSubscriptionClicked = false
            CheckSubscriptionWorker.scheduleWork()
        }

        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        // Unregistered while stopped, so no account refresh runs against a hidden screen.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(loginFeedbackReceiver!!)
    }

    /**
     * newInstance takes no arguments and sets none, so the fragment carries no bundle state.
     */
    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
