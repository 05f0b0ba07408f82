/*
 * Runs push-notification bookkeeping on the IntentService worker thread. Static helpers put an
 * action code in Intent.EXTRA_TEXT, add extras and start the service, and onHandleIntent switches
 * on that code. The actions register the device once a push token and a device id are stored,
 * subscribe single topics through BaseDownloadService.subscribeCategory, recompute the
 * premium-related topics, and record hot-tag follows. PUSH_REGISTER resends every topic that
 * follows from settings, the category table and the saved authors, hot tags, keywords and cities.
 * Shared preferences are the shared state, and getFcmToken must store the token before REGISTER
 * can do anything.
 */
package fr.fentefen.lefigarov3.data;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.workers.NewPushRegisterWorker;
import fr.fentefen.lefigarov3.data.workers.SubscribeToPremiumPushWorker;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AdBlockChecker;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppContextProvider;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Analytics;
import evdarix.milibrisreader.CategoryContract;
import evdarix.milibrisreader.CategoryData;
import evdarix.milibrisreader.DeviceApiClient;
import evdarix.milibrisreader.HashCombiner;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.MiscUtils;
import evdarix.milibrisreader.MunicipalElectionConfig;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.StringConcat;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequest;
import evdarix.milibrisreader.WorkRequestFactory;

/**
 * A service that will handle simple actions like subscriptions to topics etc.
 */
public class OtherDownloadService extends IntentService {
    /**
     * Action codes carried in Intent.EXTRA_TEXT. NO_ACTION is the default returned when the extra
     * is missing, so such an intent falls to the default branch and is reported as unrecognized.
     */
    public static final int NO_ACTION = 0;
    public static final int REGISTER = 1;
    public static final int TOPIC_SUBSCRIPTION = 4;
    public static final int UPDATE_SUBSCTIPTIONS = 5;
    public static final int SUBSCRIBE_AUTHOR = 6;
    public static final int PUSH_REGISTER = 7;

    /**
     * The name passed to IntentService is used to name its single worker thread, which runs queued
     * intents one after another.
     */
    public OtherDownloadService() {
        super("OtherDownloadService");
    }

    /**
     * Any exception from startService, such as the system refusing a background service start, is
     * logged rather than thrown to the caller.
     */
    public static void startRegistration(Context context) {
        try {
            Intent intent = new Intent(context, OtherDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, REGISTER);
            context.startService(intent);
        } catch (Exception error) {
            AppHelper.logError(error);
        }
    }

    /**
     * Starts the immediate UPDATE_SUBSCTIPTIONS pass and also schedules
     * SubscribeToPremiumPushWorker one minute later. Work under the same tag is cancelled before
     * the new request is enqueued. This method has no try/catch, so a startService exception
     * reaches the caller.
     */
    public static void startPremiumTopicSync(ContextWrapper context) {
        Intent intent = new Intent(context, OtherDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, UPDATE_SUBSCTIPTIONS);
        context.startService(intent);
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            workManager.cancelAllWorkByTag("SubscribeToPremiumPushWorker");

            OneTimeWorkBuilder request = new OneTimeWorkBuilder(SubscribeToPremiumPushWorker.class);
            ((Set) request.tags).add("SubscribeToPremiumPushWorker");
            request.setInitialDelay(1L, TimeUnit.MINUTES);
            final WorkRequest logWorkRequest = request.build();
            // The instance is read again just before enqueueing. If it is missing, the request is
            // dropped and only a log line is written.
            workManager = WorkManagerHolder.getInstance();
            if (workManager != null) {
                workManager.enqueue(logWorkRequest);
            } else {
                Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else {
            Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    /**
     * This function will effectively subscribe or unsubscribe the user to the premium related topics
     * @param context context
     */
    public static void updateTopicSubscriptions(Context context) {
        // Update premium, freemium and churner topics
        boolean subscribeFig = AdBlockChecker.isAdBlockActive() && context != null && context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) == 3;
        // The premium topic gets true only when AdBlockChecker reports active and the stored
        // new_level equals 3, which is also its default when unset. A null context makes it false.
        BaseDownloadService.subscribeCategory("graphql_fig_premium", context, subscribeFig, true);
        // When the ad-block check is inactive, freemium and churner split users by whether they
        // were ever premium, so exactly one of the two gets true. When it is active, both get
        // false.
        BaseDownloadService.subscribeCategory("graphql_fig_freemium", context, !AdBlockChecker.isAdBlockActive() && !AppHelper.wasPremiumAtAnyMoment(context), true);
        BaseDownloadService.subscribeCategory("graphql_fig_churner", context, !AdBlockChecker.isAdBlockActive() && AppHelper.wasPremiumAtAnyMoment(context), true);

        // True when any premium signal holds: the current user's level is at least 1, the level
        // from a subscription is at least 1, or the IP check reports premium. For example, no
        // user, subscription level 0 and a premium IP check give true.
        subscribeFig = (AppConstants.currentUser != null ? AppConstants.currentUser.getPremiumLevel() : 0) >= 1 || fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription >= 1 || (AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium());
        BaseDownloadService.subscribeCategory("graphql_nemo_kiosk_fenbelix", context, subscribeFig, true);

        // With no user the level is 0. A level of 0 then falls back to a pending purchase in
        // settings, which is used only when both its token and id are non-empty.
        int levelToSubscribe = AppConstants.currentUser != null ? AppConstants.currentUser.getPremiumLevel() : 0;
        if (levelToSubscribe == 0) {
            SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            String pendingSubscriptionToken = prefs.getString("fr.fentefen.lefigarov3.settings.subscription_token", "");
            String pendingSubscriptionId = prefs.getString("fr.fentefen.lefigarov3.settings.subscription_id", "");

            if (!TextUtils.isEmpty(pendingSubscriptionToken) && !TextUtils.isEmpty(pendingSubscriptionId)) {
                if (!TextUtils.isEmpty(pendingSubscriptionId)) {
                    // A pending id that matches no PremiumSubscription leaves the level at 0.
                    PremiumSubscription subscription = PremiumSubscription.Companion.getPremiumSubscription(pendingSubscriptionId);
                    levelToSubscribe = (subscription != null ? subscription.getPremiumLevel() : 0);
                }
            }
        }

        // Each tier's push topic gets true only if its premium level equals levelToSubscribe. For
        // example, level 2 subscribes every tier of level 2 and sends false for all others.
        for(PremiumSubscription subscription: PremiumSubscription.values()) {
            BaseDownloadService.subscribeCategory(subscription.getPushTopic(), context, subscription.getPremiumLevel() == levelToSubscribe, true);
        }
    }

    /**
     * Sends a subscription request for a given category of notification.
     * @param contextWrapper context
     * @param tag topic name
     * @param subscribe true or false
     * @param isAutomatic True if the user makes the subscription in an automatic way.
     */
    public static void sendTopicSubscription(ContextWrapper contextWrapper, String tag, boolean subscribe, boolean isAutomatic) {
        try {
            // The device id is sent empty, and is_just_topics is true, so the handler uses the tag
            // exactly as given.
            Intent intent = new Intent(contextWrapper, OtherDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, TOPIC_SUBSCRIPTION);
            intent.putExtra("device_id", "");
            intent.putExtra("category_id", tag);
            intent.putExtra("subscribe", subscribe);
            intent.putExtra("is_just_topics", true);
            intent.putExtra("is_automatic", isAutomatic);
            contextWrapper.startService(intent);
        } catch (Exception error) {
            AppHelper.logError(error);
        }
    }

    /** Sends a subscription request for a push topic, with every option of TOPIC_SUBSCRIPTION. */
    public static void subscribePush(Context context, String deviceId, String tag, boolean subscribe, boolean isJustTopics, boolean isAutomatic) {
        try {
            // The handler still applies the global notifications switch, so subscribe=true can end
            // up as false there.
            Intent intent = new Intent(context, OtherDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, TOPIC_SUBSCRIPTION);
            intent.putExtra("device_id", deviceId);
            intent.putExtra("category_id", tag);
            intent.putExtra("subscribe", subscribe);
            intent.putExtra("is_just_topics", isJustTopics);
            intent.putExtra("is_automatic", isAutomatic);
            context.startService(intent);
        } catch (Exception error) {
            AppHelper.logError(error);
        }
    }

    /** Subscribes to or leaves a hot tag's topic; the tag's title is kept while subscribed. */
    public static void subscribeToHotTag(Context context, String tagKey, String tagValue, boolean subscribe) {
        try {
            // The SUBSCRIBE_AUTHOR branch ignores the request without any change when the key or
            // the value is empty.
            Intent intent = new Intent(context, OtherDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, SUBSCRIBE_AUTHOR);
            intent.putExtra("tag_key", tagKey);
            intent.putExtra("tag_value", tagValue);
            intent.putExtra("is_subscribe", subscribe);
            context.startService(intent);
        } catch (Exception error) {
            AppHelper.logError(error);
        }
    }

    /** Sends this device's push token to the push service; blocks, so call it off the main thread. */
    public static void registerToken(Context context, String deviceId, String token) throws java.io.IOException {
        // The request runs synchronously and its response is discarded. An IOException propagates
        // to the caller.
        DeviceApiClient.service.registerToken("prod", AppConstants.environmentName, "6.5.3", deviceId, token).execute();
    }

    /** Fetches the push token, stores it and registers the device with it. */
    public static void getFcmToken(Context context) {
        // The preferences are opened before the asynchronous token fetch so the listener can write
        // to them. A failed fetch stores nothing and starts no registration.
        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // This is the key REGISTER reads, so the registration started next finds the fresh
            // token.
            prefs.edit().putString("fr.fentefen.lefigarov3.data.token", token).apply();
            startRegistration(context);
        });
    }

    public static void startPushRegistration(ContextWrapper contextWrapper) {
        // is_test false means the PUSH_REGISTER branch adds no "test_" prefix to topic names.
        Intent intent = new Intent(contextWrapper, OtherDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, PUSH_REGISTER);
        intent.putExtra("is_test", false);
        contextWrapper.startService(intent);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Background priority keeps this bookkeeping from competing with UI threads for CPU.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // A null intent is ignored.
        if (intent != null) {
            switch (intent.getIntExtra(Intent.EXTRA_TEXT, NO_ACTION)) {
                case REGISTER: {
                    // REGISTER goes ahead only when both the stored token and the device id are
                    // non-empty. Called before getFcmToken has saved a token, it does nothing.
                    SharedPreferences prefs = getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
                    String remoteUserId = prefs.getString("fr.fentefen.lefigarov3.data.token", "");
                    String deviceId = AppHelper.loadDeviceId(this);
                    if (!TextUtils.isEmpty(remoteUserId) && !TextUtils.isEmpty(deviceId)) {
                        // Save the current version of the Application
                        prefs.edit().putString("fr.fentefen.lefigarov3.data.token", remoteUserId).apply();
                        // The app version code and SDK level are stored next to the token, each in
                        // its own apply() edit.
                        prefs.edit().putInt("fr.fentefen.lefigarov3.data.version", 2026112412).apply();
                        prefs.edit().putInt("fr.fentefen.lefigarov3.data.os_version", Build.VERSION.SDK_INT).apply();
                        AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // The actual registration call is left to NewPushRegisterWorker, scheduled
                        // through WorkManager.
                        WorkRequest logWorkRequest = WorkRequestFactory.workRequestFor(NewPushRegisterWorker.class);
                        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                        if (workManager != null) {
                            workManager.enqueue(logWorkRequest);
                        } else {
                            Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        }
                    }
                    break;
                }
                case TOPIC_SUBSCRIPTION: {
                    intent.getStringExtra("device_id");
                    String tag = intent.getStringExtra("category_id");
                    // The global notifications switch (default on) gates every request, so
                    // subscribe=true with the switch off becomes false, and false stays false.
                    boolean areAllCategoriesEnabled = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
                    boolean subscribeToTag = intent.getBooleanExtra("subscribe", true) && areAllCategoriesEnabled;
                    boolean isJustTopics = intent.getBooleanExtra("is_just_topics", false);
                    // Missing extras default to subscribe true, is_just_topics false and
                    // is_automatic true.
                    boolean isAutomatic = intent.getBooleanExtra("is_automatic", true);
                    // When is_just_topics is false, the tag passes through StringConcat.concat
                    // with an empty first part. Otherwise it is used unchanged.
                    BaseDownloadService.subscribeCategory(!isJustTopics ? StringConcat.concat("", tag) : tag, this, subscribeToTag, isAutomatic);
                    break;
                }
                case UPDATE_SUBSCTIPTIONS: {
                    // Runs the premium recompute on this worker thread, with the service as the
                    // context.
                    updateTopicSubscriptions(this);
                    break;
                }
                case SUBSCRIBE_AUTHOR: {
                    String authorId = intent.getStringExtra("tag_key");
                    String authorName = intent.getStringExtra("tag_value");
                    boolean isSubscribed = intent.getBooleanExtra("is_subscribe", false);
                    // While followed, the title is stored under the key in user_hot_tag_save, and
                    // unfollowing removes it. PUSH_REGISTER later resends a topic for every key
                    // kept there. The topic is the hot-tag prefix plus the key, marked not
                    // automatic.
                    if (!TextUtils.isEmpty(authorId) && !TextUtils.isEmpty(authorName)) {
                        SharedPreferences userHotTag = getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save", Context.MODE_PRIVATE);
                        if (isSubscribed) {
                            userHotTag.edit().putString(authorId, authorName).apply();
                        } else {
                            userHotTag.edit().remove(authorId).apply();
                        }
                        BaseDownloadService.subscribeCategory(StringUtils.concat(new StringBuilder(), AppConstants.hottagsCachePrefix, authorId), this, isSubscribed, false);
                    }
                    break;
                }
                case PUSH_REGISTER: {
                    boolean isTestUser = intent.getBooleanExtra("is_test", false);
                    // The worker is enqueued first. If WorkManager is missing, the branch returns
                    // early and none of the topic subscriptions below are sent.
                    WorkRequest logWorkRequest = WorkRequestFactory.workRequestFor(NewPushRegisterWorker.class);
                    WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                    if (workManager != null) {
                        workManager.enqueue(logWorkRequest);
                    } else {
                        Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        return;
                    }
                    // Add main categories
                    String userTag = isTestUser ? "test_" : "";
                    // Index 0 of each main category is its settings key (default on), index 1
                    // the topic name, subscribed as that setting says.
                    for (String[] mainCategory : CategoryData.mainCategories) {
                        boolean subscribeToCategory = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean(mainCategory[0], true);
                        // Each topic goes out as a separate TOPIC_SUBSCRIPTION intent. It is
                        // queued behind this one and processed only after this branch returns,
                        // each one again gated by the global notifications switch.
                        sendTopicSubscription(this, userTag + mainCategory[1], subscribeToCategory, true);
                    }
                    AppHelper.refreshNotificationSubscriptions(this);
                    ArrayList<Category> categories = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        // Reads the push_subscribe and _id columns of categories whose _id is
                        // below 1000001. Category.newInstance builds one Category from each row.
                        cursor = getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"push_subscribe", "_id"}, "_id < ?", new String[]{String.valueOf(1000001L)}, null);
                        // A null or empty cursor leaves the list empty, so no category topics are
                        // sent.
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                categories.add(Category.newInstance(cursor));
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // Query errors are logged only when the application context is an
                        // AppContextProvider, and are otherwise swallowed. The cursor is closed
                        // either way.
                        if (getApplicationContext() instanceof AppContextProvider) {
                            AppHelper.logError(e);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    for (Category category : categories) {
                        // The topic is built from userTag, "graphql_nemo_" and the category id
                        // through HashCombiner.indent, and its subscribe value is the row's
                        // push_subscribe flag.
                        OtherDownloadService.sendTopicSubscription(this, HashCombiner.indent(userTag, "graphql_nemo_").append(category.getId()).toString(), category.isPushSubscribe(), true);
                    }

                    // Send geo subscription
                    boolean subscribeToGeo = ReaderHelpers.isWeatherZipCodeInRegion(this) && !getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.opt_out_geo", false);
                    // Geo requires the weather zip code to be in the region and no geo opt-out,
                    // which defaults to false.
                    sendTopicSubscription(this, userTag + "graphql_geoparisandnearby", subscribeToGeo, true);

                    // The summary, weekly-summary and gazette topics each follow their own
                    // setting, all defaulting to true.
                    sendTopicSubscription(this, userTag + AppConstants.summaryPageQuery, getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true), true);
                    sendTopicSubscription(this, userTag + "graphql_page_weeklysummary", getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.weekly_summary", true), true);
                    sendTopicSubscription(this, userTag + AppConstants.gazettePageQuery, getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.gazette", true), true);

                    // The same premium rule as in updateTopicSubscriptions, here sent as intents
                    // with the test prefix.
                    boolean subscribeFreemiumFig = AdBlockChecker.isAdBlockActive() && getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) == 3;
                    sendTopicSubscription(this, userTag + "graphql_fig_premium", subscribeFreemiumFig, true);

                    // Freemium and churner use the same split as in updateTopicSubscriptions.
                    sendTopicSubscription(this, userTag + "graphql_fig_freemium", !AdBlockChecker.isAdBlockActive() && !AppHelper.wasPremiumAtAnyMoment(this), true);
                    sendTopicSubscription(this, userTag + "graphql_fig_churner", !AdBlockChecker.isAdBlockActive() && AppHelper.wasPremiumAtAnyMoment(this), true);
                    sendTopicSubscription(this, userTag + "graphql_premium_all", getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.new_premium", true), true);

                    boolean subscribeToKiosk = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", true);
                    // Kiosk needs its own setting (default true) and any premium signal. For
                    // example, with the setting on but no user, subscription level 0 and a
                    // non-premium IP check, the result is false.
                    boolean allowKiosk = subscribeToKiosk && ((AppConstants.currentUser != null ? AppConstants.currentUser.getPremiumLevel() : 0) >= 1 || fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription >= 1 || (AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium()));
                    sendTopicSubscription(this, userTag + "graphql_nemo_kiosk_fenbelix", allowKiosk, true);

                    // Convo and webview each follow their own setting, defaulting to true.
                    sendTopicSubscription(this, userTag + "graphql_convo", getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.convo", true), true);

                    sendTopicSubscription(this, userTag + "graphql_webview", getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.webview", true), true);

                    SharedPreferences authorsPreferences = getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
                    if (authorsPreferences.getAll() != null) {
                        for (String author : authorsPreferences.getAll().keySet()) {
                            // Every saved author key is subscribed with true regardless of
                            // settings. The key becomes the topic suffix after the authors prefix.
                            sendTopicSubscription(this, StringUtils.concat(new StringBuilder(userTag), AppConstants.authorsCachePrefix, author), true, true);
                        }
                    }
                    // Saved hot tags and then keywords are resent under their cache prefixes, each
                    // key as the topic suffix. Their subscribe value depends on
                    // AppConstants.isPushRegistered.
                    SharedPreferences hottagsPreferences = getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save", Context.MODE_PRIVATE);
                    if (hottagsPreferences.getAll() != null) {
                        for (String tag : hottagsPreferences.getAll().keySet()) {
                            sendTopicSubscription(this, StringUtils.concat(new StringBuilder(userTag), AppConstants.hottagsCachePrefix, tag), !AppConstants.isPushRegistered, true);
                        }
                    }
                    SharedPreferences keywordsPreferences = getSharedPreferences("fr.fentefen.lefigarov3.keywords_pushes", Context.MODE_PRIVATE);
                    if (keywordsPreferences.getAll() != null) {
                        for (String keyword : keywordsPreferences.getAll().keySet()) {
                            sendTopicSubscription(this, StringUtils.concat(new StringBuilder(userTag), AppConstants.keywordCachePrefix, keyword), AppConstants.isPushRegistered, true);
                        }
                    }

                    // Subscribe to Municipal Election Cities from SharedPreferences
                    SharedPreferences munPrefs = getSharedPreferences("fr.fentefen.lefigarov3.election_municipales_2026_cities", Context.MODE_PRIVATE);
                    if (munPrefs.getAll() != null) {
                        for (String cityId : munPrefs.getAll().keySet()) {
                            // Each stored city id is subscribed with true under
                            // MunicipalElectionConfig.cityTopicPrefix.
                            sendTopicSubscription(this, MunicipalElectionConfig.cityTopicPrefix + cityId, true, true);
                        }
                    }
                    break;
                }
                default:
                    // An unknown or missing code is reported with its number, for example 0 when
                    // EXTRA_TEXT was never set.
                    Analytics.report(MiscUtils.concatWithInt(intent.getIntExtra(Intent.EXTRA_TEXT, NO_ACTION), "Download Service hasn't recognized: "));
                    break;
            }
        }
    }

    /** Brings the premium push topics in line with the subscription, through the service. */
    public static void handlePushPremiumSubscription(ContextWrapper context) {
        // Besides the service pass, this path also schedules the delayed premium worker.
        startPremiumTopicSync(context);
    }

    /** Brings the premium push topics in line with the subscription, on the calling thread. */
    public static void handlePushPremiumSubscriptionDirectly(Context context) {
        // Unlike the service path, this schedules no worker. The context must be non-null whenever
        // the user's premium level is 0, because the pending-purchase lookup reads preferences
        // from it.
        updateTopicSubscriptions(context);
    }
}
