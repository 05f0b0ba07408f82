package fr.fentefen.lefigarov3;

import fr.fentefen.lefigarov3.data.fcm.FcmHelper;
import fr.fentefen.lefigarov3.utils.iab.IabHelper;
import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.evernote.android.job.JobManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import evdarix.milibrisreader.AdsHelper;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.DatabaseProvider;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.AppLifecycleCallbacks;
import evdarix.milibrisreader.AppRemoteConfig;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.DailyNewsScheduler;
import evdarix.milibrisreader.ElectionCityHelper;
import evdarix.milibrisreader.HtmlUtils;
import evdarix.milibrisreader.PriceFormatter;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.SearchBindingHolder;
import evdarix.milibrisreader.TabletUtils;

import fr.fentefen.lefigarov3.data.AppBillingClientImplementation;
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper;
import fr.fentefen.lefigarov3.data.ArticleDatabaseHelper;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.graphql.GraphQLDatabaseInterface;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClient;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.scheduler.FenbelixJobCreator;
import fr.fentefen.lefigarov3.data.workers.AdSplashWorker;
import fr.fentefen.lefigarov3.data.workers.DynamicSplashWorker;
import fr.fentefen.lefigarov3.data.workers.RegisterTokenWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.ui.fragments.SectionsGraphQLFragment;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

import java.util.Map;

import kotlin.Pair;

/**
 * The phone app's Application. It registers the start-up that runs on the first activity
 * (AppLifecycleCallbacks), finishes it with push registration, splash downloads and the billing
 * connection, and answers the calls the screens make on the application: opening a screen by code,
 * push topics, prices, error reporting and the app's databases.
 */
public class LeFenbelixApplication extends AppApplication implements LeFenbelixApplicationInterface,
        ArticleAbstractDatabaseHelper.ArticleDatabaseInterface, GraphQLDatabaseInterface, DatabaseProvider,
        HPFragment.HPFragmentInterface {
    /** Set by AppLifecycleCallbacks on the first activity, so start-up runs once a process. */
    public static boolean isInitialized;
    /** Set once the splash or main screen launch has been tracked in this process. */
    public static boolean isSplashTracked;
    /** The Play billing connection the subscription checks query; null until start-up ends. */
    public static BillingClient billingClient;
    /** True while billingClient is connected and answered its setup with OK. */
    public static boolean billingReady;
    public static boolean billingConnected;
    public static boolean sCanMakePurchase;
    /** The legacy in-app billing helper purchase screens hand results to; null unless one is set up. */
    public static IabHelper sIabHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants.cacheManager = new AppRemoteConfig(SearchBindingHolder.forRemoteConfig(this));
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        // The pushes this app can open, read by the push handler even when no screen has started.
        FcmHelper.defineAvailablePushClasses();
        // The legacy jobs run through the job manager, which makes them by tag.
        JobManager.create(this).addJobCreator(new FenbelixJobCreator());
        // The channels the pushes and the app's notices are posted on: Android 8 and later drop a
        // notification whose channel does not exist.
        NotificationManagerCompat.from(this).createNotificationChannelsCompat(java.util.Arrays.asList(
                new NotificationChannelCompat.Builder("news_channel_notifications", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.notification_channel_news)).build(),
                new NotificationChannelCompat.Builder("broadcast_channel_notifications", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.notification_channel_broadcast)).build(),
                new NotificationChannelCompat.Builder("match_channel_notifications", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.notification_channel_match)).build(),
                new NotificationChannelCompat.Builder("info_channel_notifications", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.notification_channel_info)).build()));
    }

    /** True when the user holds a subscription. */
    public static boolean isPremium() {
        return ConsentUtils.isPremium();
    }

    /**
     * The last step of the first activity's start-up: registers the push token, fetches the splash
     * campaigns and assets, schedules the daily digest, and connects billing.
     */
    public void completeInitialization() {
        initFcm();
        downloadAdSplash();
        // The daily digest waits for 18:00, or runs now when today's 18:00 passed without a run.
        long now = System.currentTimeMillis();
        long nextDailyNews = getSharedPreferences("fr.fentefen.lefigarov3.settings", MODE_PRIVATE).getLong("fr.fentefen.lefigarov3.data.daily_news", 0L);
        DailyNewsScheduler.schedule(Math.max(nextDailyNews, AppHelper.addDaysAtMidnight(0, now) + 18 * 3600 * 1000L) - now);
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> BackgroundUpdateReceiver.enqueueCheckSubscriptionWork())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                billingReady = ok;
                billingConnected = ok;
                sCanMakePurchase = ok;
                if (ok) {
                    BackgroundUpdateReceiver.enqueueCheckSubscriptionWork();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                billingReady = false;
                billingConnected = false;
            }
        });
    }

    @Override
    public void bindElectionViewInArticle(ViewGroup elections_layout, FragmentActivity activity) {
        elections_layout.setVisibility(View.VISIBLE);
        elections_layout.removeAllViews();
        View electionView = LayoutInflater.from(elections_layout.getContext()).inflate(AppConstants.debugEnabled
                ? R.layout.view_election_tablet : R.layout.view_election_smartphone, elections_layout, false);
        ElectionCityHelper.setupCitySearch(electionView, 1, "election_results_push_widget", activity);
        elections_layout.addView(electionView);
    }

    @Override
    public boolean isTabletVersion(double dimension) {
        return TabletUtils.isTablet(this, dimension);
    }

    /** Applies the stored notification level and switch to the push topics. */
    @Override
    public void subscribeToAllPushes() {
        AppHelper.refreshNotificationSubscriptions(this);
    }

    @Override
    public void subscribeToPremiumPushes() {
        OtherDownloadService.startPremiumTopicSync(this);
    }

    @Override
    public void openActivity(Context packageContext, int activity, Map<String, Object> data) {
        ActivityHelper.openActivity(packageContext, activity, data);
    }

    /** Registers the stored push token, fetching one first when none is stored. */
    @Override
    public void initFcm() {
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(RegisterTokenWorker.class));
    }

    /** Fetches the sponsored splash campaigns and the dynamic splash assets. */
    @Override
    public void downloadAdSplash() {
        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(OneTimeWorkRequest.from(AdSplashWorker.class));
        workManager.enqueue(OneTimeWorkRequest.from(DynamicSplashWorker.class));
    }

    /** Push registration seen by this app counts the system switch as well as the in-app one. */
    @Override
    public void setFirebaseUserProperties(FirebaseAnalytics firebaseAnalytics) {
        firebaseAnalytics.setUserProperty("registeredToPush", String.valueOf(AppHelper.isPushNotificationEnabled(this)));
    }

    @Override
    public Spannable applyStyleForLinks(String text, boolean copyToClipboard) {
        return HtmlUtils.htmlToSpannable(this, text, copyToClipboard);
    }

    /** The ad SDKs are set up again so they follow the new consent. */
    @Override
    public void consentInfoChanged() {
        AdsHelper.initializeAds(this);
        AdsHelper.initTaboolaAndMelsadex(this);
    }

    /** Refreshes the widgets now, replacing a pending refresh. */
    @Override
    public void setupWidgetUpdate() {
        WorkManager.getInstance(this).enqueueUniqueWork("UpdateWidgetSyncWork", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(UpdateWidgetSyncWorker.class));
    }

    @Override
    public void handleException(Exception error) {
        AppHelper.logError(error);
    }

    /** Keeps the logged-in user and moves the push topics to the user's subscription. */
    @Override
    public void userLogged(int source) {
        AppHelper.saveLoggedUser(this);
        OtherDownloadService.startPremiumTopicSync(this);
    }

    /** The plan the configuration names as default (else the first plan) with subscription type 0. */
    @Override
    public Pair<String, Integer> getDefaultSubscriptionIdAndType() {
        PremiumSubscription plan = PremiumSubscription.values()[0];
        for (PremiumSubscription subscription : PremiumSubscription.values()) {
            if (subscription.getId() == AppConstants.appConfiguration.getDefaultSubscriptionPlan()) {
                plan = subscription;
            }
        }
        return new Pair<>(plan.getSubscriptionId(), 0);
    }

    @Override
    public String getSubscriptionPrice(String mSubscriptionId, boolean defaultIsYearly, int defaultType) {
        return PriceFormatter.formatPrice(mSubscriptionId, defaultIsYearly, defaultType);
    }

    @Override
    public AppBillingClient getAppBillingClient(AppBillingClientHost host) {
        return new AppBillingClientImplementation(host);
    }

    /** The article database of the earlier versions, read by the migrations. */
    @Override
    public ArticleAbstractDatabaseHelper getDatabase() {
        return ArticleDatabaseHelper.getInstance(this);
    }

    /** The database behind the GraphQL content provider. */
    @Override
    public ReaderDatabase getGraphQLDatabase() {
        return ReaderDatabase.taskExecutor.create(this);
    }

    /** The section page the section, search and "ma une" screens put in their containers. */
    @Override
    public HPFragment getHPFragment(long sectionId, boolean isVideo) {
        return SectionsGraphQLFragment.newInstance(sectionId, isVideo);
    }
}
