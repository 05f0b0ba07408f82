/*
 * Runs the one-time startup of the app when the first activity is created, then keeps hooks for
 * every activity after that. On that first creation it restores cached JSON and values from shared
 * preferences (configuration, consent strings, IP-check data, user session, hot keywords or tags,
 * live posts, newsletters) into the AppConfig, CommonsBase and AppState globals. It then sets up
 * the analytics, consent and ad SDKs, starts download services and enqueues one-time background
 * workers. Every creation also works out the current flash offer and, on Android 14+, creates one
 * screen-capture watcher that start and stop register and unregister. The isInitialized flag is
 * set before any of this work, so an early return part-way through is not rerun for later
 * activities.
 */
package evdarix.milibrisreader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import evdarix.milibrisreader.AppConstants as AppConfig
import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.tracker.CompassTracking
import fr.fenbelix.crosswords.data.workers.DatabaseInitializationWorker
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.LeFenbelixApplication
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.ArticleDatabaseService
import fr.fentefen.lefigarov3.data.BaseDownloadService
import fr.fentefen.lefigarov3.data.WeatherDownloadService
import fr.fentefen.lefigarov3.data.model.CheckIpData
import fr.fentefen.lefigarov3.data.model.Configuration
import fr.fentefen.lefigarov3.data.model.graphql.User
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily
import fr.fentefen.lefigarov3.data.model.tags.TagFamily
import fr.fentefen.lefigarov3.data.services.KioskOtherService
import fr.fentefen.lefigarov3.data.work.AiSearchInputWorker
import fr.fentefen.lefigarov3.data.work.AuthorsMigrationWorker
import fr.fentefen.lefigarov3.data.work.DownloadNewslettersWorker
import fr.fentefen.lefigarov3.data.work.GraphQLCleanerWorker
import fr.fentefen.lefigarov3.data.work.GraphQLConfigurationWorker
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationInitializationWorker
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker
import fr.fentefen.lefigarov3.data.workers.ElectionDatabaseInitializeWorker
import fr.fentefen.lefigarov3.data.workers.HotKeywordsSyncWorker
import fr.fentefen.lefigarov3.data.workers.HotTagsSyncWorker
import fr.fentefen.lefigarov3.data.workers.KioskRemoveOldIssuesWorker
import fr.fentefen.lefigarov3.data.workers.UserCappingHelloWorker
import fr.fentefen.lefigarov3.ui.activities.MainActivity
import fr.fentefen.lefigarov3.ui.activities.SplashActivity
import net.elnovel.sdk.Elnovel
import java.util.Arrays
import java.util.logging.Level

/**
 * Registered as an application-wide lifecycle listener, so one instance sees every activity, and
 * its field is shared by all of them.
 */
class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily on the first activity creation on API 34+ and reused for every activity
     * afterwards; onActivityStarted registers it and onActivityStopped unregisters it.
     */
    @JvmField
    var screenCaptureCallback: ScreenCaptureWatcher? = null

    @Suppress("UNCHECKED_CAST")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // LeFenbelixApplication.isInitialized is static, so this block runs at most once per
        // process, no matter which activity is created first.
        if (!LeFenbelixApplication.isInitialized) {
            LeFenbelixApplication.isInitialized = true

            val sp: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
            val configFile: String? = sp.getString("fr.fentefen.lefigarov3.data.configuration_file", null)
            if (!TextUtils.isEmpty(configFile)) {
                // When no configuration JSON is stored, AppConfig.appConfiguration keeps whatever
                // value it already had; CommonsBase is assigned afterwards so both point at the
                // same object.
                AppConfig.appConfiguration = ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration::class.java, configFile) as Configuration?
            }
            CommonsBase.sConfiguration = AppConfig.appConfiguration
            // The consent string and purpose consents the consent screen stored go with the ad
            // and recommendation requests.
            val consent: SharedPreferences = activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)
            // These are the standard IAB TCF keys in the default preferences file (package name +
            // "_preferences"); both are null until a consent screen has saved them.
            AppConfig.pendingShareText = consent.getString("IABTCF_TCString", null)
            CommonsBase.sConsentString = AppConfig.pendingShareText
            CommonsBase.sPurposeConsent = consent.getString("IABTCF_PurposeConsents", null)
            AppState.gdprConsentString = CommonsBase.sConsentString
            AppState.gdprPurposeConsents = CommonsBase.sPurposeConsent
            // These two flags, taken from the configuration, choose the branches below:
            // isPushRegistered picks hot keywords over hot tags and the keyword sync worker over
            // the tag sync worker, and initialized2 decides whether the favourite sync is
            // enqueued.
            AppConfig.initialized2 = AppConfig.appConfiguration.isFavoriteApiEnabled()
            AppConfig.isPushRegistered = AppConfig.appConfiguration.isKeywordActive()
            val file = sp.getString("fr.fentefen.lefigarov3.data.check_ip_data", null)
            // A blank default is installed first, and the stored data replaces it only if it is
            // not premium or has not expired. For example, isPremium = true with
            // expirationTimestamp 1000 and a current time of 2000 is dropped, and the blank
            // default stays.
            AppConfig.ipCheckData = CheckIpData(0L, 0L, false, null, null, null)
            if (!TextUtils.isEmpty(file)) {
                try {
                    val data = ConfigHolder.DEFAULT_CONFIG.fromJson(CheckIpData::class.java, file) as CheckIpData?
                    if (data != null && (!data.isPremium || System.currentTimeMillis() <= data.expirationTimestamp)) {
                        AppConfig.ipCheckData = data
                    }
                } catch (e: Exception) {
                    // A parse failure is logged, and the blank default from above is kept.
                    AppHelper.logError(e)
                }
            }
            // The stored purchase state, which the access checks and the subscription provider read.
            AppHelper.loadSubscriptionSettings(activity)

            // The campaign list is replaced only when stored JSON exists; otherwise
            // AdSplashConfig.adCampaigns keeps its previous value.
            val adCampaignsJson: String? = sp.getString("fr.fentefen.lefigarov3.data.ad_splashscreen_campaigns", null)
            if (!TextUtils.isEmpty(adCampaignsJson)) {
                AdSplashConfig.adCampaigns = ConfigHolder.DEFAULT_CONFIG.fromJsonOfType(
                    adCampaignsJson,
                    AdCampaignListType().getType()
                ) as List<Nothing>?
            }

            if (AppConfig.isPushRegistered) {
                try {
                    val sp_: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    // The default is "", so a missing key fails the isEmpty check and the list is
                    // left unchanged instead of parsing null.
                    val sHotKeywords: String? = sp_.getString("fr.fentefen.lefigarov3.settings.all_hot_keywords", "")
                    if (!TextUtils.isEmpty(sHotKeywords)) {
                        // Arrays.asList wraps the parsed array in a fixed-size list, so code that
                        // later tries to add to it would throw.
                        val hotKeywords: List<KeywordFamily> = Arrays.asList<KeywordFamily>(
                            *(ConfigHolder.DEFAULT_CONFIG.fromJson(
                                Array<KeywordFamily>::class.java,
                                sHotKeywords
                            ) as Array<KeywordFamily>)
                        )
                        AppConfig.offlineArticles = hotKeywords
                    }
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }
            } else {
                try {
                    val sp_: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    val sHotTags: String? = sp_.getString("fr.fentefen.lefigarov3.settings.all_hot_tags", "")
                    if (!TextUtils.isEmpty(sHotTags)) {
                        val hotTags: List<TagFamily> = Arrays.asList<TagFamily>(
                            *(ConfigHolder.DEFAULT_CONFIG.fromJson(
                                Array<TagFamily>::class.java,
                                sHotTags
                            ) as Array<TagFamily>)
                        )
                        AppConfig.downloadQueue = hotTags
                    }
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }
            }
            if (AppConfig.initialized2) {
                val graphQLFavouriteSyncRequest: WorkItem = BooleanToStringHelper.oneTimeRequest(GraphQLFavouriteSynchronizationInitializationWorker::class.java)
                val workManager = WorkManagerHolder.getInstance()
                // Each WorkManager lookup follows the same pattern: when the instance is null, an
                // illegal-state failure is reported and the method returns. That skips all the
                // remaining startup, while isInitialized has already been set to true.
                if (workManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                workManager.enqueue(graphQLFavouriteSyncRequest)
            }

            val sLivePosts: String? = sp.getString("fr.fentefen.lefigarov3.data.live_posts_hp", null)
            if (!TextUtils.isEmpty(sLivePosts)) {
                try {
                    val livePosts: Map<Any?, Any?>? = ConfigHolder.DEFAULT_CONFIG.fromJsonOfType(
                        sLivePosts,
                        LivePostsMapType().getType()
                    ) as Map<Any?, Any?>?
                    if (livePosts != null && livePosts.size > 0) {
                        val m: MutableMap<Any?, Any?> = NewsCache.stateMap as MutableMap<Any?, Any?>
                        m.clear()
                        m.putAll(livePosts)
                    }
                } catch (ignored: Exception) {
                }
            }

            // Author migration and the GraphQL cleaner are enqueued on every cold start, whatever
            // the stored state is.
            val authorMigrationWork: WorkItem = OneTimeWorkBuilder(AuthorsMigrationWorker::class.java).build()
            val authorsWorkManager = WorkManagerHolder.getInstance()
            if (authorsWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            authorsWorkManager.enqueue(authorMigrationWork)

            val cleanerWorker: WorkItem = OneTimeWorkBuilder(GraphQLCleanerWorker::class.java).build()
            val cleanerWorkManager = WorkManagerHolder.getInstance()
            if (cleanerWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            cleanerWorkManager.enqueue(cleanerWorker)

            val ps: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            val userJson: String? = ps.getString("fr.fentefen.lefigarov3.settings.user_logged_new", null)
            if (!TextUtils.isEmpty(userJson)) {
                // The user and the token values below are restored only when a logged-in user JSON
                // was saved.
                AppConfig.currentUser = ConfigHolder.DEFAULT_CONFIG.fromJson(User::class.java, userJson) as User?
                val ts: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                AppConfig.currentArticleId = ts.getString("fr.fentefen.lefigarov3.settings.agora_token", null)
                AppConfig.currentProgramId = ts.getString("fr.fentefen.lefigarov3.settings.agora_refresh_token", null)
                AppConfig.sessionStartTime = ts.getLong("fr.fentefen.lefigarov3.settings.agora_expiration_timestamp", 0L)

                // A saved user without an access token is treated as a broken session: the user is
                // logged out and a "logout_missing_token" event is recorded.
                if (AppConfig.currentUser != null && TextUtils.isEmpty(AppConfig.currentArticleId)) {
                    AppHelper.logout(activity)
                    AnalyticsTracker.trackEvent(null, "logout_missing_token")
                }

                val userCappingHelloWorkRequest: WorkItem = BooleanToStringHelper.oneTimeRequest(UserCappingHelloWorker::class.java)
                val cappingWorkManager = WorkManagerHolder.getInstance()
                if (cappingWorkManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                cappingWorkManager.enqueue(userCappingHelloWorkRequest)

                val inputData: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                // The integer under "login_from" is passed as worker input to
                // AgoraLoginFromTokenWorker; WorkDataHelper.validate checks the data before it is
                // attached to the request.
                inputData["login_from"] = 15
                val workData = WorkData(inputData)
                WorkDataHelper.validate(workData)
                val loginBuilder = OneTimeWorkBuilder(AgoraLoginFromTokenWorker::class.java)
                loginBuilder.workSpec.input = workData
                val loginRequest: WorkItem = loginBuilder.build()
                val loginWorkManager = WorkManagerHolder.getInstance()
                if (loginWorkManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                loginWorkManager.enqueue(loginRequest)
            }

            AdsHelper.initializeAds(activity.applicationContext)

            // Start work only the first time
            val downloadContext = activity.applicationContext
            try {
                val intent = Intent(downloadContext, BaseDownloadService::class.java)
                // Each service started in this method reads an integer under EXTRA_TEXT (3 here, 1
                // for weather, 19 for articles, 2 for the kiosk). Exceptions from startService,
                // such as the one Android throws for background starts on API 26+, are swallowed.
                intent.putExtra("android.intent.extra.TEXT", 3)
                downloadContext.startService(intent)
            } catch (e: Exception) {
            }

            val app: Application? = activity.application

            // The whole analytics, consent and tracking block is skipped when the activity has no
            // application; the ad, worker and service steps after it still run.
            if (app != null) {
                val options = AnalyticsTracker.nightModeOptions
                AnalyticsTracker.analytics = FirebaseAnalytics.getInstance(app)
                fr.fentefen.lefigarov3.data.stats.FirebaseStats.initialize(app)
                // Events queued before Firebase existed are discarded, not replayed.
                AnalyticsTracker.pendingEvents.clear()

                val boolValue = AppConfig.adsEnabled

                try {
                    fr.fentefen.lefigarov3.data.stats.FacebookStats.initialize(app)
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }

                try {
                    // Compass is set up only once. The user type is chosen by state: Custom(3)
                    // when ConsentUtils.isPremium() is true, otherwise Custom(2) when a user is
                    // logged in, otherwise Custom(0). Any exception here is swallowed without
                    // logging.
                    if (CompassHolder.tracker == null) {
                        CompassTracking.initialize(app, AppConfig.publisherId)
                        CompassHolder.tracker = CompassTracking.getInstance()
                        if (ConsentUtils.isPremium()) {
                            val tracker = CompassHolder.tracker
                            if (tracker != null) {
                                tracker.setUserType(UserType.Custom(3))
                            }
                        } else if (null != AppConfig.currentUser) {
                            val tracker = CompassHolder.tracker
                            if (tracker != null) {
                                tracker.setUserType(UserType.Custom(2))
                            }
                        } else {
                            val tracker = CompassHolder.tracker
                            if (tracker != null) {
                                tracker.setUserType(UserType.Custom(0))
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                try {
                    Elnovel.Companion.init_gIAlu_s(app, AppConfig.analyticsAppName)
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }

                val appNames = AnalyticsHelper.SITE_NAMES

                try {
                    // Setting both the logger and each of its handlers to OFF silences the
                    // tracker's debug output; the handler levels are set too because a handler can
                    // still publish records that reach it through its own level.
                    val lvl = Level.OFF
                    DebugLog.logger.setLevel(lvl)
                    for (h in DebugLog.logger.handlers) {
                        h.level = lvl
                    }

                    val boolValue1 = AppConfig.adsEnabled
                    // A lazy singleton, checked under the class lock so that two threads cannot
                    // create two trackers.
                    synchronized(TdTracker::class.java) {
                        if (TdTracker.sharedInstance == null) {
                            TdTracker.sharedInstance = TdTracker(
                                app,
                                "YOUR_TREASURE_DATA_API_KEY",
                                "https://eu01.records.in.treasuredata.com"
                            )
                        }
                    }
                    TdTracker.getInstance().enableAutoAppendUniqId()
                    TdTracker.getInstance().autoAppEventTable = "pageviews"
                    val uuid = TdTracker.getInstance().getUuid()
                    // The td_uuid default column is added only when the tracker returns a
                    // non-empty UUID.
                    if (uuid != null && uuid.length > 0) {
                        TdTracker.getInstance()
                            .setDefaultValue(null, null, "td_uuid", uuid)
                    }
                    var appName = appNames.get("fr.fentefen.lefigarov3") as String?
                    if (appName == null) {
                        appName = appNames.get("fr.fentefen.lefigarov3") as String?
                    }

                    // If SITE_NAMES has no entry for the package, the !! throws here, and the
                    // catch below logs it, so the auto-append settings and
                    // AnalyticsHelper.initialize() after this line are not applied.
                    TdTracker.getInstance()
                        .setDefaultValue(null, null, "pv_app_name", appName!!)
                    TdTracker.getInstance().enableAutoAppend()
                    TdTracker.getInstance().autoAppendAppInfo = true
                    TdTracker.getInstance().autoAppendLocaleInfo = true
                    TdTracker.getInstance().recordUuidColumn = "record_uuid"

                    AnalyticsHelper.initialize()
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }

                val clientIds = AppConfig.clientIdsByPackage
                val currentClientId = clientIds.get("fr.fentefen.lefigarov3")
                var appClientId = clientIds.get("fr.fentefen.lefigarov3") as String?

                if (AppConfig.isProduction && AppConfig.appConfiguration.isHardCMPOn() && !ConsentUtils.isPremium()) {
                    appClientId = AppConfig.defaultClientId
                    AppConfig.isLiveTextEnabled = true
                }

                var prefs: SharedPreferences = app.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)

                try {
                    // The consent SDK receives the client id chosen above, wrapped in a
                    // ConsentUrl, plus two MultiFunction callbacks selected by the integers 24 and
                    // 25.
                    AppConsentInitializer.initialize(
                        app.applicationContext,
                        ConsentUrl(appClientId),
                        MultiFunction(24),
                        MultiFunction(25)
                    )
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }

                // Analytics2 is prepared before the branch below and initialized after it, so the
                // branch's enabled flag is already set when initialize runs.
                Analytics2.prepare(app)

                try {
                    // Without live support, a disabled flag is written to preferences and
                    // AnalyticsTracker3 is turned off; exceptions in either branch are ignored.
                    if (AppConfig.hasLiveSupport) {
                        val tcfConfig = TcfConfig()
                        OpeClient.start(app, RemoteConfigDefaults("tcf2", null, null, tcfConfig, null, null, null))
                        AnalyticsTracker3.enabled = true
                    } else {
                        PrefsHolder.preferenceManager.edit().putBoolean("OPE_IS_ENABLED_PREFERENCE", false).apply()
                        AnalyticsTracker3.enabled = false
                    }
                }catch (ignored: Exception) {}
                Analytics2.initialize(app)

                try {
                    // Push registration is checked again on every resume in onActivityResumed;
                    // this call covers the first launch.
                    PushRegistrationHelper.unregisterPushIfDisabled(app)
                } catch (e: Exception) {
                    AppHelper.logError(e)
                }

            }
            // Taboola and the other ad SDK are initialized even when the analytics block above was
            // skipped.
            AdsHelper.initTaboolaAndMelsadex(activity.applicationContext)

            val electionDbInitWorker: WorkItem = OneTimeWorkBuilder(ElectionDatabaseInitializeWorker::class.java).build()
            val electionWorkManager = WorkManagerHolder.getInstance()
            if (electionWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            electionWorkManager.enqueue(electionDbInitWorker)

            // Start work only the first time
            val weatherContext = activity.applicationContext
            try {
                val intent = Intent(weatherContext, WeatherDownloadService::class.java)
                intent.putExtra("android.intent.extra.TEXT", 1)
                weatherContext.startService(intent)
            } catch (e: Exception) {
            }

            if (AppConfig.isPushRegistered) {
                val workManager = WorkManagerHolder.getInstance()
                if (workManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                // Work under the same tag is cancelled first, so at most one hot-keyword sync from
                // this path is pending at a time.
                workManager.cancelAllWorkByTag("HotKeywordsSyncWorker")

                val keywordsSyncBuilder = OneTimeWorkBuilder(HotKeywordsSyncWorker::class.java)
                keywordsSyncBuilder.tags.add("HotKeywordsSyncWorker")
                val keywordsSyncWorker: WorkItem = keywordsSyncBuilder.build()
                val syncWorkManager = WorkManagerHolder.getInstance()
                if (syncWorkManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                syncWorkManager.enqueue(keywordsSyncWorker)
            } else {
                val workManager = WorkManagerHolder.getInstance()
                if (workManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                // Same pattern for tags: the earlier tag sync is cancelled before a new one is
                // enqueued.
                workManager.cancelAllWorkByTag("HotTagsSyncWorker")

                val tagsSyncBuilder = OneTimeWorkBuilder(HotTagsSyncWorker::class.java)
                tagsSyncBuilder.tags.add("HotTagsSyncWorker")
                val tagsSyncWorker: WorkItem = tagsSyncBuilder.build()
                val syncWorkManager = WorkManagerHolder.getInstance()
                if (syncWorkManager == null) {
                    Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                    return
                }
                syncWorkManager.enqueue(tagsSyncWorker)
            }

            val configWorkRequest: WorkItem = BooleanToStringHelper.oneTimeRequest(GraphQLConfigurationWorker::class.java)
            val configWorkManager = WorkManagerHolder.getInstance()
            if (configWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            configWorkManager.enqueue(configWorkRequest)

            val articlesContext = activity.applicationContext
            try {
                val intent = Intent(articlesContext, ArticleDatabaseService::class.java)
                intent.putExtra("android.intent.extra.TEXT", 19)
                articlesContext.startService(intent)
            } catch (e: Exception) {
            }

            val tp: SharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
            val newslettersJson: String? = tp.getString("fr.fentefen.lefigarov3.data.newsletters", "")
            // The default "" makes a missing key skip parsing. A parsed list replaces the contents
            // of AppConfig.favoriteSections in place, so existing references to that list see the
            // change.
            if (!TextUtils.isEmpty(newslettersJson)) {
                val favouriteSections: List<Any?>? = ConfigHolder.DEFAULT_CONFIG.fromJsonOfType(
                    newslettersJson,
                    NewsletterListType().getType()
                ) as List<Any?>?
                if (favouriteSections != null) {
                    val sections = AppConfig.favoriteSections as MutableList<Any?>
                    sections.clear()
                    sections.addAll(favouriteSections)
                }
            }

            val downloadNewslettersRequest: WorkItem = BooleanToStringHelper.oneTimeRequest(DownloadNewslettersWorker::class.java)

            val newslettersWorkManager = WorkManagerHolder.getInstance()
            // Unlike the other lookups, a missing WorkManager here is reported without returning,
            // so the kiosk service below still starts.
            if (newslettersWorkManager != null) {
                newslettersWorkManager.enqueue(downloadNewslettersRequest)
            } else {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
            }

            try {
                val intent = Intent(activity, KioskOtherService::class.java)
                intent.putExtra("android.intent.extra.TEXT", 2)
                activity.startService(intent)
            } catch (e: Exception) {
            }

            val removeOldIssuesRequest: WorkItem = BooleanToStringHelper.oneTimeRequest(KioskRemoveOldIssuesWorker::class.java)
            val kioskWorkManager = WorkManagerHolder.getInstance()
            if (kioskWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            kioskWorkManager.enqueue(removeOldIssuesRequest)

            val request: WorkItem = OneTimeWorkBuilder(DatabaseInitializationWorker::class.java).build()
            val databaseWorkManager = WorkManagerHolder.getInstance()
            if (databaseWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            // The application's completeInitialization runs only after every earlier enqueue
            // succeeded, because any earlier null WorkManager returns before reaching it.
            databaseWorkManager.enqueue(request)

            (activity.application as LeFenbelixApplication).completeInitialization()

            val aiSearchCollection: WorkItem = OneTimeWorkBuilder(AiSearchInputWorker::class.java).build()
            val aiSearchWorkManager = WorkManagerHolder.getInstance()
            if (aiSearchWorkManager == null) {
                Failures.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
                return
            }
            aiSearchWorkManager.enqueue(aiSearchCollection)
        }

        // This runs once per process, and only for the splash or main activity. It resets
        // NewsCache.cacheMap and logs the two launch event ids.
        if (!LeFenbelixApplication.isSplashTracked && (activity is SplashActivity || activity is MainActivity)) {
            LeFenbelixApplication.isSplashTracked = true
            NewsCache.cacheMap = HashMap<Any?, Any?>()
            EventLogger.logEvent(74088L, null, null)
            EventLogger.logEvent(74100L, null, null)
        }

        // The offer is recomputed on every activity creation: the first configured item whose
        // start and end both include the current time wins, with both ends inclusive. For example,
        // start 100, end 200 and now 200 is selected. If no item matches, the offer stays null.
        AppConfig.flashOfferItem = null
        val now = System.currentTimeMillis()
        for (flashItem in AppConfig.appConfiguration.flashOffersSubscriptionItems) {
            if (flashItem.start <= now && flashItem.end >= now) {
                AppConfig.flashOfferItem = flashItem
                break
            }
        }
        CommonsBase.sSpecialSubscriptionOffer = AppConfig.flashOfferItem
        // The watcher is created once, with the application context so that it does not hold on to
        // this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && this.screenCaptureCallback == null) {
            val app = activity.applicationContext
            this.screenCaptureCallback = ScreenCaptureWatcher(app)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity != null) {
            // The is_night resource resolves through the current configuration qualifiers, so the
            // global night-mode flag follows the theme of the activity that is starting.
            val b = activity.resources.getBoolean(R.bool.is_night)
            ConfigHolder.isNightMode = b
        }
        val sc = this.screenCaptureCallback
        // Registration happens on each start and is paired with unregistration in
        // onActivityStopped, so only visible activities report screen captures.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && sc != null && activity.mainExecutor != null) {
            val executor = activity.mainExecutor
            activity.registerScreenCaptureCallback(executor, sc)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()

        // Push state is checked on every resume, so a change made in settings while the app was in
        // the background takes effect.
        PushRegistrationHelper.unregisterPushIfDisabled(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()

        // Compass tracking is stopped on every pause; only the startup code above creates the
        // tracker.
        val tracker = CompassHolder.tracker
        if (null != tracker) {
            tracker.stopTracking()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val sc = this.screenCaptureCallback
            if (null != sc) {
                activity.unregisterScreenCaptureCallback(sc)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
