/*
 * Builds and runs the menu screen. onCreateView inflates the fixed entries and adds rows for the
 * categories read from ArticleDirectDatabase and for the other apps in AppMenu, and every tap goes
 * to onClick. onClick may open an activity, start or stop radio playback, or put a fragment into
 * the activity's fragment_container with a back-stack entry. The calls must come in lifecycle
 * order: onActivityCreated creates the broadcast receiver and the music connection, onStart
 * registers that receiver and refreshes every status view, and onStop unregisters it. Counters and
 * a timestamp kept in the shared settings preferences decide how long the favourites, elections
 * and push-list dots stay visible.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.RadioCommons
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase
import fr.fentefen.lefigarov3.data.OtherDownloadService
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect
import fr.fentefen.lefigarov3.data.model.AppMenu
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.workers.CheckOtherAppsSubscriptionWorker
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection
import fr.fentefen.lefigarov3.music.media.MusicService
import fr.fentefen.lefigarov3.ui.activities.MainActivity
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender
import fr.fentefen.lefigarov3.ui.fragments.settings.FaqContactFragment
import fr.fentefen.lefigarov3.ui.fragments.settings.KioskFragment
import fr.fentefen.lefigarov3.ui.fragments.settings.NewsletterFragment
import fr.fentefen.lefigarov3.ui.fragments.settings.NotificationsFragment
import fr.fentefen.lefigarov3.ui.fragments.settings.SettingsFragment
import fr.fentefen.lefigarov3.utils.ActivityHelper
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.ElectionsActivityHelper
import fr.fentefen.lefigarov3.utils.KioskUtils
import fr.fentefen.lefigarov3.utils.MediaUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.lefigarov3.utils.WelcomePackActivityHelper
import fr.fentefen.lefigarov3.utils.WelcomePackUtils
import java.util.concurrent.TimeUnit
import evdarix.milibrisreader.ConsentUtils
import evdarix.milibrisreader.xs1

/**
 * Serves as the click listener for every fixed menu entry, and as the StatsSender whose sendStat
 * logs the menu stat.
 */
class MenuFragment : Fragment(), View.OnClickListener, StatsSender {
    /**
     * Built in onActivityCreated and read only by playRadio. When it is null, or its controls or
     * playback state are not ready, a radio tap does nothing.
     */
    private var musicServiceConnection: MusicServiceConnection? = null
    /**
     * Created in onActivityCreated and then registered in onStart and unregistered in onStop with
     * a non-null assertion, so both of those calls depend on onActivityCreated having run first.
     */
    private var loginFeedbackReceiver: BroadcastReceiver? = null
    /**
     * Holds the favourites entry when a tap on it showed a login wall. onStart replays the click
     * if a user is logged in by then, and it clears the field either way, so a replay happens at
     * most once per wall.
     */
    private var viewToClickAfterLogin: View? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both the login broadcast and the other-apps subscription broadcast rebuild the user
        // block, and the menu update broadcast only re-evaluates the favourites dot. Any other
        // action is ignored, although the filter in onStart only lets these three through.
        loginFeedbackReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "fenbelix.action.LOGIN") {
                    setUserStatus()
                } else if (intent.action == "fenbelix.action.MENU_UPDATE") {
                    possiblyShowNewFavouriteDot()
                } else if (intent.action == "fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION") {
                    setUserStatus()
                }
            }
        }
        // The connection is built from the application context, not from the activity, together
        // with the MusicService component that playRadio sends its transport commands to.
        musicServiceConnection = MusicServiceConnection.getInstance(
            requireActivity().applicationContext,
            ComponentName(requireActivity().applicationContext, MusicService::class.java)
        )
        // This runs once per creation of the activity, so each time the menu is created the
        // favourites-dot counter goes up by one before onStart reads it.
        increaseFavouriteDotCounter()
        // Called this early, the view may already exist, because onCreateView runs before
        // onActivityCreated. The push-list dot therefore gets its visibility on the first display.
        possiblyShowPushListItemsDot()
        // sendStat also refreshes the alerts text before it logs stat 41.
        sendStat()
    }

    /**
     * Runs from onStart and again on each configuration change, so it can show the tablet or
     * smartphone button set and the anniversary banner again after rotation or a resize.
     */
    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
        // Only one of the two user-button sets is visible at a time. CommonsBase.sIsTabletVersion
        // decides which one, and every click branch for login, manage and subscribe handles both
        // ids.
        if (CommonsBase.sIsTabletVersion) {
            view?.findViewById<View>(R.id.menu_user_status_buttons_tablet)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_status_buttons_smartphone)?.setVisibility(View.GONE)
        } else {
            view?.findViewById<View>(R.id.menu_user_status_buttons_smartphone)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_status_buttons_tablet)?.setVisibility(View.GONE)
        }
        // When the anniversary promo flag is off, the whole layout is hidden, so the banner, quiz
        // and articles taps cannot be reached. The image matching the form factor is set only when
        // the flag is on.
        if (CommonsBase.sConfiguration.isIs200EventPromoMenuOn) {
            view?.findViewById<View>(R.id.menu_anniversary_layout)?.setVisibility(View.VISIBLE)
            if (CommonsBase.sIsTabletVersion) {
                view?.findViewById<ImageView>(R.id.promo_banner)?.setImageResource(R.drawable.anniversary_promo_banner_tablet)
            } else {
                view?.findViewById<ImageView>(R.id.promo_banner)?.setImageResource(R.drawable.anniversary_promo_banner_smartphone)
            }
            // requestLayout runs after the drawable is swapped, so the banner is measured again
            // for the new image size.
            view?.findViewById<ImageView>(R.id.promo_banner)?.requestLayout()
        } else {
            view?.findViewById<View>(R.id.menu_anniversary_layout)?.setVisibility(View.GONE)
        }
    }

    /**
     * Reads the new_favourite_menu_dot_counter preference, defaulting to 0, adds one and writes it
     * back asynchronously with apply. If there is no activity, nothing is read or written.
     * possiblyShowNewFavouriteDot shows the dot while the value is 3 or less, so the first three
     * menu creations show it (values 1, 2, 3) and the fourth (value 4) hides it.
     */
    private fun increaseFavouriteDotCounter() {
        val sharedPreferences =
            activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        var counter =
            sharedPreferences?.getInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 0) ?: 0
        if (sharedPreferences != null) {
            counter++
            sharedPreferences.edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", counter)
                .apply()
        }
    }

    /**
     * Each branch either acts right away (opening an activity, playing radio, switching tab) or
     * sets fragment. Only a non-null fragment reaches the transaction at the bottom, and a null or
     * unknown view id does nothing.
     */
    override fun onClick(v: View?) {
        var fragment: Fragment? = null
        when (v?.id) {
            // The login entry and its tablet twin share one branch. The result of the login
            // activity comes back through the LOGIN broadcast that the receiver listens for.
            R.id.menu_user_login, R.id.menu_user_login_tablet -> {
                BaseActivityHelper.openLoginWebViewActivity(activity, 0, 3)
            }
            // Logs stat 130 with location gerer_compte before opening the account page in a web
            // view. The associate branch below logs the same stat id with a different location.
            R.id.menu_user_manage, R.id.menu_user_manage_tablet -> {
                val properties = HashMap<String, Any?>()
                properties["location"] = "gerer_compte"
                StatsManager.handleStat(
                    activity,
                    130,
                    properties
                )
                BaseActivityHelper.openWebViewActivity(
                    activity,
                    "https://moncompte.news.example/",
                    null,
                    null
                )
            }
            R.id.menu_user_associate -> {
                val properties = HashMap<String, Any?>()
                properties["location"] = "associer_compte"
                StatsManager.handleStat(
                    activity,
                    130,
                    properties
                )
                BaseActivityHelper.openLoginCreateSubscriptionActivity(
                    activity,
                    6,
                    null
                )
            }
            // The churn offer takes precedence over the special subscription offer's promoId. If
            // there is neither, stat 14004 is sent with an empty map.
            R.id.menu_user_subscribe, R.id.menu_user_subscribe_tablet -> {
                val subscribePropertiesMap = HashMap<String, Any?>()
                if (UtilsBase.getChurnOffer() != null) {
                    subscribePropertiesMap["churn_offer"] = UtilsBase.getChurnOffer()
                } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                    subscribePropertiesMap["churn_offer"] =
                        CommonsBase.sSpecialSubscriptionOffer!!.promoId
                }
                StatsManager.handleStat(
                    context,
                    14004,
                    subscribePropertiesMap
                )
                ActivityHelper.openPremiumSubscribeActivity(
                    activity,
                    6,
                    null,
                    null,
                    null
                )
            }
            // Does anything only under the same condition that makes subscription_status_layout
            // visible in setUserStatus: not a subscriber, and a usable subscription from other
            // apps exists.
            R.id.subscription_status_layout -> {
                if (!ConsentUtils.isSubscriber() && UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
                    BaseActivityHelper.openShareDataActivity(activity)
                }
            }
            R.id.promo_banner -> {
                BaseActivityHelper.openWebViewActivity(
                    activity,
                    "https://200ans.news.example/?utm_source=News-App&utm_medium=app_menu&utm_campaign=200ans_news",
                    null,
                    null
                )
            }
            R.id.menu_anniversary_quiz -> {
                ActivityHelper.openMainDeepLinkActivity(context, "https://jeu200ans.news.example/#/site/pages/quiz/play")
            }
            R.id.menu_anniversary_articles -> {
                ActivityHelper.openMainDeepLinkActivity(
                    context,
                    "https://www.news.example/200ans"
                )
            }
            R.id.menu_welcome_pack -> {
                WelcomePackActivityHelper.openWelcomePackArticleActivity(activity)
            }
            R.id.menu_elections -> {
                ElectionsActivityHelper.openElectionsActivity(context)
            }
            // The branches that set fragment here and below only choose the screen. Showing it is
            // left to the shared transaction after the when block.
            R.id.menu_kiosk -> {
                fragment = KioskFragment.newInstance()
            }
            R.id.menu_settings -> {
                fragment = SettingsFragment.newInstance()
            }
            // The stat value is the localised menu label, so it changes with the device language.
            // The category rows in onCreateView send the same stat 131 with the category name.
            R.id.menu_la_selection -> {
                val properties = HashMap<String, Any?>()
                properties["value"] =
                    getString(R.string.menu_la_selection)
                StatsManager.handleStat(
                    activity,
                    131,
                    properties
                )
                fragment = PremiumFragment.newInstance()
            }
            R.id.menu_search -> {
                fragment = SearchFragment.newInstance("")
            }
            R.id.menu_podcast -> {
                // Switches tab 3 only when the host is a MainActivity. With any other host,
                // nothing happens.
                if (activity is MainActivity) {
                    (activity as MainActivity?)?.restoreTab(3)
                }
            }
            R.id.menu_radio -> {
                // An empty or null RADIO_URL makes the tap do nothing. Otherwise the close.pip
                // broadcast is sent before playRadio either starts or stops playback.
                if (!CommonsBase.RADIO_URL.isNullOrEmpty()) {
                    UtilsBase.sendBroadcast(context, "fenbelix.close.pip")
                    playRadio(CommonsBase.RADIO_URL)
                }
            }
            R.id.menu_live -> {
                // The live and stories entries open SectionContainerFragment with fixed section
                // ids and no other arguments, just as the category rows do with their category id.
                fragment = SectionContainerFragment.newInstance(74101, null, null, null, null, null, false)
            }
            R.id.menu_stories -> {
                fragment = SectionContainerFragment.newInstance(74104, null, null, null, null, null, false)
            }
            R.id.menu_push_list_items -> {
                fragment = PushListItemsFragment.newInstance("menu")
            }
            R.id.menu_newsletter -> {
                fragment = NewsletterFragment.newInstance()
            }
            R.id.menu_favourites -> {
                val favouritesProperties = HashMap<String, Any?>()
                favouritesProperties["location"] = "menu"
                StatsManager.handleStat(activity, 59, favouritesProperties)
                // When the login wall is needed, no fragment is set. The tapped view is kept so
                // that onStart can click it again after a successful login.
                if (!ArticleDetailsUtils.shouldShowFavouriteLoginWall()) {
                    fragment = SingleFavouriteFragment.newInstance()
                } else {
                    viewToClickAfterLogin = v
                    ArticleDetailsUtils.showLoginWall(activity, false, "menu")
                }
            }
            R.id.menu_ma_une -> {
                fragment = MaUneFragment.newInstance()
            }
            // The notifications preference counts as on when it has never been set. The settings
            // screen opens only when that preference and the system permission are both on. If
            // only the system permission is on, the preference is switched on in place. If the
            // system permission is off, either the app's own pop-up or the system permission
            // request is shown.
            R.id.menu_alerts -> {
                val settings = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                if (settings != null && settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true) &&
                    UtilsBase.areSystemNotificationEnabled(context)
                ) {
                    fragment = NotificationsFragment.newInstance()
                } else {
                    if (UtilsBase.areSystemNotificationEnabled(context)) {
                        enabledNotification(true)
                    } else {
                        if (UtilsBase.shouldShowNotificationPopUp(
                                activity
                            )
                        ) {
                            UtilsBase.showPushPopUp(
                                view
                            )
                        } else {
                            UtilsBase.requestNotificationPermission(activity)
                        }
                    }
                }
            }
            R.id.menu_help -> {
                fragment = FaqContactFragment.newInstance("mainMenu")
            }
        }
        // Shows the container first, because the activity may have it hidden, and then replaces
        // its content and adds a back-stack entry so Back returns to the menu.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that the change can be lost on restore.
        if (null != fragment) {
            activity?.findViewById<View>(R.id.fragment_container)?.visibility = View.VISIBLE
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Toggles playback. If the session state is STATE_PLAYING, whatever is playing is stopped and
     * stat 25003 is logged. In any other state, stat 25002 is logged, RadioCommons.RADIO_URL is
     * set, the live items are built, and playback starts with the given id as media id.
     */
    private fun playRadio(radioId: String) {
        // Both checks are needed before anything happens. The connection may not have received
        // controls or a playback state yet, and in that case the tap is ignored with no stat.
        if (musicServiceConnection?.transportControls != null &&
            musicServiceConnection?.playbackState?.value != null
        ) {
            val map = HashMap<String, Any?>()
            map["location"] = "Menu"
            if (musicServiceConnection?.playbackState?.value != null &&
                musicServiceConnection?.playbackState?.value?.state == PlaybackStateCompat.STATE_PLAYING
            ) {
                StatsManager.handleStat(context, 25003, map)
                musicServiceConnection?.transportControls?.stop()
            } else {
                StatsManager.handleStat(
                    context,
                    25002,
                    map
                )
                RadioCommons.RADIO_URL = radioId
                // The live items are built before playFromMediaId, so the service can find the
                // media id it is asked to play.
                MediaUtils.buildLiveItems(radioId, null, null)
                musicServiceConnection?.transportControls?.playFromMediaId(radioId, null)
            }
        }
    }

    /**
     * Only the view dimensions are recomputed here. Category and app rows built in onCreateView
     * are kept as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, which is the normal contract for a
        // fragment's onCreateView.
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        view.findViewById<View>(R.id.menu_help).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_welcome_pack).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_settings).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_search).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_alerts).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_elections).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_ma_une).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_favourites).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_newsletter).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_live).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_stories).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_la_selection).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_push_list_items).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_radio).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_podcast).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_kiosk).setOnClickListener(this)
        view.findViewById<View>(R.id.subscription_status_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_login).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_login_tablet).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_manage).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_manage_tablet).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_associate).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_subscribe).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_user_subscribe_tablet).setOnClickListener(this)
        view.findViewById<View>(R.id.promo_banner).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_anniversary_quiz).setOnClickListener(this)
        view.findViewById<View>(R.id.menu_anniversary_articles).setOnClickListener(this)
        // One row is inflated per stored menu category. If the list is empty, the layout stays
        // empty and no separator logic runs.
        val menuCategories = ArticleDirectDatabase.getMenuGraphQLCategories(activity)
        val categoriesLayout =
            view.findViewById<ViewGroup>(R.id.menu_categories_layout)
        for ((index, category) in menuCategories.withIndex()) {
            val categoryView =
                inflater.inflate(R.layout.view_menu_category_item, categoriesLayout, false)
            (categoryView.findViewById<View>(R.id.menu_app_title) as TextView).text = category.name
            // The last category row hides its separator so that no line trails after the list. For
            // three categories, only index 2 loses it.
            if (index == menuCategories.size - 1) {
                categoryView.findViewById<View>(R.id.menu_category_separator).visibility = View.GONE
            }
            // Each row builds its own transaction when tapped. It logs stat 131 with the category
            // name, shows the container and opens the category's section, following the same
            // back-stack pattern as onClick.
            categoryView.findViewById<View>(R.id.menu_category_layout).setOnClickListener(
                View.OnClickListener {
                    val transaction =
                        requireActivity().supportFragmentManager.beginTransaction()
                    val map: HashMap<String, Any?> = HashMap()
                    map["value"] = category.name
                    StatsManager.handleStat(
                        activity,
                        131,
                        map
                    )
                    activity?.findViewById<View>(R.id.fragment_container)
                        ?.setVisibility(View.VISIBLE)
                    transaction.replace(
                        R.id.fragment_container,
                        SectionContainerFragment.newInstance(
                            category.id,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    )
                    transaction.addToBackStack(null)
                    transaction.commitAllowingStateLoss()
                }
            )
            categoriesLayout.addView(categoryView)
        }
        val appsLayout = view.findViewById<ViewGroup>(R.id.menu_apps_layout)
        // Every AppMenu value is a candidate row. The host app's own package is skipped, so it
        // never lists itself.
        val apps = AppMenu.values()
        for ((index, app) in apps.withIndex()) {
            if (app.packageName != "fr.fentefen.lefigarov3") {
                // The status label is chosen once, from whether the app was installed when the
                // view was built. The click handler checks again when tapped, so the action
                // follows the current install state even if the label is out of date.
                val appView =
                    inflater.inflate(R.layout.view_menu_app_item, appsLayout, false)
                (appView.findViewById<View>(R.id.menu_app_title) as TextView).text =
                    getString(app.stringId)
                (appView.findViewById<View>(R.id.menu_app_gfx) as ImageView).setImageResource(
                    app.gfxId
                )
                (appView.findViewById<View>(R.id.menu_app_status) as TextView).text =
                    getString(
                        if (UtilsBase.isAppInstalled(activity, app.packageName))
                            R.string.menu_open
                        else
                            R.string.menu_download
                    )
                if (index == apps.size - 1) {
                    appView.findViewById<View>(R.id.menu_app_separator).visibility = View.GONE
                }
                appView.findViewById<View>(R.id.menu_app_layout).setOnClickListener {
                    val map: HashMap<String, Any?> = HashMap()
                    map["app_name"] = getString(app.stringId)
                    map["app_id"] = app.packageName
                    map["location"] = "mainMenu"
                    // Stat 3 is logged for an installed app and 16 for one that is not. Then the
                    // app is opened through openOrInstallApp, or its adjustDeeplink is handed to
                    // the system.
                    StatsManager.handleStat(
                        activity,
                        if (UtilsBase.isAppInstalled(activity, app.packageName))
                            3
                        else
                            16,
                        map
                    )
                    if (UtilsBase.isAppInstalled(activity, app.packageName)) {
                        UtilsBase.openOrInstallApp(activity, app.packageName)
                    } else {
                        BaseActivityHelper.openSystemHandling(
                            activity,
                            app.adjustDeeplink
                        )
                    }
                }
                appsLayout.addView(appView)
            }
        }
        // The radio row needs both a non-empty RADIO_URL and the configuration flag. onClick
        // checks the URL again, since the radio tap relies on that check as well.
        if (!CommonsBase.RADIO_URL.isNullOrEmpty() && CommonsBase.sConfiguration.isRadioMenuEntryActive) {
            view.findViewById<View>(R.id.menu_radio_layout).setVisibility(View.VISIBLE)
        } else {
            view.findViewById<View>(R.id.menu_radio_layout).setVisibility(View.GONE)
        }
        // The elections dot is evaluated only when the elections entry is on, so its counter does
        // not move while the entry is hidden.
        if (CommonsBase.sConfiguration.isElectionsOn) {
            view.findViewById<View>(R.id.menu_elections_layout).setVisibility(View.VISIBLE)
            possiblyShowMenuElectionsDot(view)
        } else {
            view.findViewById<View>(R.id.menu_elections_layout).setVisibility(View.GONE)
        }
        UtilsBase.handlePushPopUp(view, activity)
        // Scheduled on every view creation. Its completion is expected to arrive as the
        // CHECKED_OTHER_APPS_SUBSCRIPTION broadcast, which makes the receiver rebuild the user
        // status.
        CheckOtherAppsSubscriptionWorker.scheduleWork(false)

        // Pads the top bar by the top system-bar inset so its content sits below the status bar.
        // The insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, topInset, 0, 0)
            insets
        }
        return view
    }

    /**
     * Unlike the favourites counter, this one is incremented only while the dot is showing and is
     * saved each time. Stored values 0, 1 and 2 show the dot and leave 1, 2 and 3, and from 3 on
     * it stays hidden. When the value is 3 or more, writing it back unchanged is a no-op.
     */
    private fun possiblyShowMenuElectionsDot(aView: View?) {
        val sharedPreferences =
            activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        var counter = sharedPreferences?.getInt("fr.fentefen.lefigarov3.settings.menu_elections_dot_counter", 0) ?: 0
        if (counter < 3) {
            aView?.findViewById<View>(R.id.menu_elections_dot)?.visibility = View.VISIBLE
            counter++
        } else {
            aView?.findViewById<View>(R.id.menu_elections_dot)?.visibility = View.GONE
        }
        sharedPreferences?.edit()
            ?.putInt("fr.fentefen.lefigarov3.settings.menu_elections_dot_counter", counter)
            ?.apply()
    }

    /**
     * Only reads the counter, which increaseFavouriteDotCounter advances. Called from onStart and
     * on MENU_UPDATE, and does nothing to the views while the fragment has no view.
     */
    private fun possiblyShowNewFavouriteDot() {
        val sharedPreferences =
            activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        val counter =
            sharedPreferences?.getInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 0) ?: 0
        if (counter <= 3) {
            view?.findViewById<View>(R.id.menu_new_favourites_dot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.menu_new_favourites_dot)?.visibility = View.GONE
        }
    }

    /**
     * On the first call ever, a timestamp of 0 stores the current time and shows the dot. Later
     * calls keep it visible while less than 30 days have passed since that time. For example,
     * first seen on day 0, the dot shows on day 29 and is hidden from day 30 on.
     */
    private fun possiblyShowPushListItemsDot() {
        val sharedPreferences =
            activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        val timeStamp = sharedPreferences?.getLong(
            "fr.fentefen.lefigarov3.settings.push_list_items_first_seen_timestamp",
            0L
        ) ?: 0L
        val now = System.currentTimeMillis()
        if (timeStamp == 0L) {
            sharedPreferences?.edit()
                ?.putLong("fr.fentefen.lefigarov3.settings.push_list_items_first_seen_timestamp", now)
                ?.apply()
            view?.findViewById<View>(R.id.menu_push_list_items_dot)?.visibility = View.VISIBLE
        } else if (timeStamp + TimeUnit.DAYS.toMillis(30) > now) {
            view?.findViewById<View>(R.id.menu_push_list_items_dot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.menu_push_list_items_dot)?.visibility = View.GONE
        }
    }

    /**
     * Registering here and unregistering in onStop means broadcasts arrive only while the fragment
     * is started. The refreshes that follow catch up on any login or menu change missed while it
     * was stopped.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fenbelix.action.LOGIN")
        intentFilter.addAction("fenbelix.action.MENU_UPDATE")
        intentFilter.addAction("fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION")
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(loginFeedbackReceiver!!, intentFilter)
        setKioskVisibility()
        setNotificationText()
        setUserStatus()
        handleDimensions()
        possiblyShowNewFavouriteDot()
        // Replays the favourites click only if a user has logged in since the login wall was
        // shown. The field is cleared whether or not the replay happens, so a cancelled login does
        // not click later.
        if (viewToClickAfterLogin != null) {
            if (AppConstants.currentUser != null && viewToClickAfterLogin != null) {
                viewToClickAfterLogin!!.performClick()
            }
            viewToClickAfterLogin = null
        }
    }

    /**
     * The kiosk entry is visible when at least one issue has been downloaded or the user has PDF
     * rights. Either condition alone is enough.
     */
    private fun setKioskVisibility() {
        if (KioskDatabaseDirect.isThereAnyDownloadedIssue(activity) || KioskUtils.hasRightsToPdf()) {
            view?.findViewById<View>(R.id.menu_kiosk_layout)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.menu_kiosk_layout)?.visibility = View.GONE
        }
    }

    /**
     * Uses the same two conditions as the alerts branch in onClick, so the label and arrow match
     * what a tap will do: the settings screen when both are on, the off label without an arrow
     * otherwise.
     */
    private fun setNotificationText() {
        val settings = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        if (settings != null && settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true) &&
            UtilsBase.areSystemNotificationEnabled(context)
        ) {
            view?.findViewById<TextView>(R.id.menu_alerts_text)?.setText(R.string.menu_alerts)
            view?.findViewById<View>(R.id.menu_alerts_arrow)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.menu_alerts_text)?.setText(R.string.menu_alerts_off)
            view?.findViewById<View>(R.id.menu_alerts_arrow)?.visibility = View.GONE
        }
    }

    /**
     * First hides every optional user view, then makes visible only what one of four cases needs,
     * depending on whether a current user exists and whether ConsentUtils reports a subscriber.
     * Without the reset, views from an earlier state would stay visible after a login or a
     * subscription change.
     */
    private fun setUserStatus() {
        view?.findViewById<View>(R.id.menu_play_text)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_login_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_login_layout_tablet)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_mail)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_status)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_play_info)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_manage_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_manage_layout_tablet)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_associate_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.user_middle_separator)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_subscribe_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_user_subscribe_layout_tablet)?.visibility = View.GONE
        view?.findViewById<View>(R.id.menu_welcome_pack_layout)?.visibility = View.GONE
        // Set before the branches, so the icon reflects ConsentUtils.isPremiumSubscriber() even when the user block stays
        // hidden.
        view?.findViewById<View>(R.id.menu_user_icon)?.isSelected = ConsentUtils.isPremiumSubscriber()
        // The email is set even when menu_user_mail stays hidden. With no current user, the text
        // becomes null.
        view?.findViewById<TextView>(R.id.menu_user_mail)?.text = AppConstants.currentUser?.email
        view?.findViewById<View>(R.id.subscription_status_layout)
            ?.setVisibility(if (ConsentUtils.isSubscriber() || !UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) View.GONE else View.VISIBLE)
        // A special offer with a non-empty menuSubscribeButton text replaces both subscribe
        // labels. Otherwise the half-price label is used only when the half offer is enabled and
        // the anniversary offer is off.
        if (CommonsBase.sSpecialSubscriptionOffer?.menuSubscribeButton != null &&
            CommonsBase.sSpecialSubscriptionOffer!!.menuSubscribeButton.length > 0
        ) {
            view?.findViewById<TextView>(R.id.menu_user_subscribe)?.text =
                CommonsBase.sSpecialSubscriptionOffer?.menuSubscribeButton
            view?.findViewById<TextView>(R.id.menu_user_subscribe_tablet)?.text =
                CommonsBase.sSpecialSubscriptionOffer?.menuSubscribeButton
        } else {
            view?.findViewById<TextView>(R.id.menu_user_subscribe)?.setText(
                if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn)
                    R.string.menu_user_subscribe_half_price
                else
                    R.string.menu_user_subscribe
            )
            view?.findViewById<TextView>(R.id.menu_user_subscribe_tablet)?.setText(
                if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn)
                    R.string.menu_user_subscribe_half_price
                else
                    R.string.menu_user_subscribe
            )
        }
        // No user and ConsentUtils.isSubscriber() false: login and subscribe entries.
        if (AppConstants.currentUser == null && !ConsentUtils.isSubscriber()) {
            view?.findViewById<View>(R.id.menu_user_login_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_login_layout_tablet)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.user_middle_separator)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_subscribe_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_subscribe_layout_tablet)?.setVisibility(View.VISIBLE)
        } else if (AppConstants.currentUser == null) {
            if (xs1.a) {
                view?.findViewById<View>(R.id.menu_play_text)?.setVisibility(View.VISIBLE)
                view?.findViewById<View>(R.id.menu_user_layout)?.setVisibility(View.VISIBLE)
                view?.findViewById<View>(R.id.menu_play_info)?.setVisibility(View.VISIBLE)
                view?.findViewById<View>(R.id.menu_user_associate_layout)?.setVisibility(View.VISIBLE)
            } else {
                view?.findViewById<View>(R.id.menu_user_login_layout)?.setVisibility(View.VISIBLE)
                view?.findViewById<View>(R.id.menu_user_login_layout_tablet)?.setVisibility(View.VISIBLE)
            }
        } else if (ConsentUtils.isSubscriber()) {
            view?.findViewById<View>(R.id.menu_user_manage_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_manage_layout_tablet)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_mail)?.setVisibility(View.VISIBLE)
            if (ConsentUtils.isPremiumSubscriber()) {
                view?.findViewById<View>(R.id.menu_user_status)?.setVisibility(View.VISIBLE)
            }
        } else {
            view?.findViewById<View>(R.id.menu_user_manage_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_manage_layout_tablet)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_mail)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.user_middle_separator)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_subscribe_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.menu_user_subscribe_layout_tablet)?.setVisibility(View.VISIBLE)
        }
        // The welcome-pack entry appears after the four cases whenever the final role is positive,
        // whatever branch ran before it.
        if (WelcomePackUtils.getFinalRole() > 0) {
            view?.findViewById<View>(R.id.menu_welcome_pack_layout)?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Does nothing unless system notifications are enabled. It logs stat 40, writes the preference
     * synchronously with commit, optionally starts push registration, and refreshes the alerts
     * label so it changes at once.
     */
    fun enabledNotification(subscribeToPushes: Boolean) {
        if (UtilsBase.areSystemNotificationEnabled(context)) {
            val settings = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            StatsManager.handleStat(activity, 40, null)
            settings
                ?.edit()
                ?.putBoolean("fr.fentefen.lefigarov3.settings.notifications", true)
                ?.commit()
            if (subscribeToPushes) {
                OtherDownloadService.startPushRegistration(activity)
            }
            setNotificationText()
        }
    }

    /**
     * Balances the registration in onStart, so the receiver is never called after the fragment
     * stops.
     */
    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(loginFeedbackReceiver!!)
    }

    /**
     * Refreshes the alerts label before logging stat 41, so the label is up to date whenever this
     * stat is sent.
     */
    override fun sendStat() {
        setNotificationText()
        StatsManager.handleStat(activity, 41, null)
    }

    companion object {
        /**
         * Takes no arguments, so all of the fragment's state comes from preferences, shared
         * objects and the lifecycle callbacks above.
         */
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }
}
