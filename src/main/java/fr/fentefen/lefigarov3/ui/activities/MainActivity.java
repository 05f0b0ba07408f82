/*
 * Hosts the app's main screen, which has two fragment areas: a tab area (container) whose root
 * entry is the front page, and an overlay area (fragment_container) for screens opened over the
 * tabs. It also has two navigation views, and onModeChanged shows one and hides the other: the
 * rail for premium users on large screens, the bottom bar otherwise. Tab choices go through
 * selectTab, which swaps the tab page and records it in currentFragment. Deep links and assistant
 * searches arrive in onNewIntent, which pushes overlays or sets pendingTab for restoreTab.
 * onCreate builds the views and decides on launch prompts and background work, while onStart and
 * onStop pair up listener and observer registration and step the shared AppConstants.articleCount
 * counter that decides when flash sections refresh.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.content.BroadcastReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryData;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;
import fr.fentefen.lefigarov3.data.work.UserKnowledgeWorker;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.data.workers.CheckOtherAppsSubscriptionWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ViewCompat;
import evdarix.milibrisreader.SubscriptionLauncher;
import evdarix.milibrisreader.KioskFragment;
import evdarix.milibrisreader.MultiFunction;
import evdarix.milibrisreader.xs1;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.CategoryFragment;
import evdarix.milibrisreader.AiSearchFragment;
import evdarix.milibrisreader.BillingEventListener;
import evdarix.milibrisreader.LandingPageRunnable;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConsentResultHandler;
import evdarix.milibrisreader.SnackbarActionListener;
import evdarix.milibrisreader.WelcomePackApi;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.PageTrackable;
import evdarix.milibrisreader.MainActivityListener;
import evdarix.milibrisreader.ChooseCategoriesFragment;
import evdarix.milibrisreader.AppUpdateModule;
import evdarix.milibrisreader.InstallStateListener;
import evdarix.milibrisreader.BillingClient;
import evdarix.milibrisreader.WorkRequests;
import evdarix.milibrisreader.ApiServices;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.TransactionHelper;
import evdarix.milibrisreader.FlashFragment;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.BillingClientBuilder;
import evdarix.milibrisreader.BackPressableFragment;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.TransitionFactory;
import evdarix.milibrisreader.FavouritesFragment;
import evdarix.milibrisreader.ConsentManagerImpl;
import evdarix.milibrisreader.PrefsReader;
import evdarix.milibrisreader.PushRegistrationHelper;
import evdarix.milibrisreader.PodcastPlayerView;
import evdarix.milibrisreader.RateMeHelper;
import evdarix.milibrisreader.ArticleLoadListener;
import evdarix.milibrisreader.NewsletterFragment;
import evdarix.milibrisreader.SettingsFragment;
import evdarix.milibrisreader.ReaderCallback;
import evdarix.milibrisreader.NightModeFragment;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import evdarix.milibrisreader.ErrorReporter;
import evdarix.milibrisreader.NavigationUtils;
import evdarix.milibrisreader.AppconsentFoundation;
import evdarix.milibrisreader.HomeFragment;
import evdarix.milibrisreader.DebugSettingsFragment;
import evdarix.milibrisreader.WelcomePackCallback;
import evdarix.milibrisreader.ContentContract;
import evdarix.milibrisreader.FunctionAdapter;
import evdarix.milibrisreader.PremiumHomeFragment;
import evdarix.milibrisreader.AppUpdateComponent;
import evdarix.milibrisreader.PodcastEpisodeDetailFragment;
import evdarix.milibrisreader.OfflineDownloadFragment;
import evdarix.milibrisreader.AudioFragment;
import evdarix.milibrisreader.ConsentTask;
import evdarix.milibrisreader.WorkDataUtils;
import evdarix.milibrisreader.AppUpdateComponents;
import evdarix.milibrisreader.NotificationSettingsFragment;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.WorkData;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.AnalyticsTrackable;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.CustomSnackbar;
import evdarix.milibrisreader.InstallListenerRegistry;
import evdarix.milibrisreader.PodcastShowFragment;
import evdarix.milibrisreader.SearchFragment;
import evdarix.milibrisreader.MenuFragment;
import evdarix.milibrisreader.FlashesWorkHelper;
import evdarix.milibrisreader.LocalBroadcasts;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.Analytics;
import evdarix.milibrisreader.MaUneFragment;
import evdarix.milibrisreader.AppUpdateManagerImpl;

public class MainActivity extends ComponentHost implements ReaderCallback, AnalyticsTrackable, ArticleLoadListener {

    /**
     * Tab ids in index order. pendingTab, restoreTab and setViewPager pick tabs by their position
     * here. Index 0 must stay the front page, which selectTab and onBackPressed treat as the root
     * tab. Indexes 1, 2 and 3 must stay flash, video and audio to match the deep link and widget
     * mappings in onNewIntent.
     */
    public static final int[] tabIds = {
            R.id.tab_home,
            R.id.tab_flash,
            R.id.tab_video,
            R.id.tab_audio
    };

    /**
     * Created in onCreate, registered with the local broadcast manager in onStart and unregistered
     * in onStop, so it only reacts while the screen is started.
     */
    public BroadcastReceiver receiver;
    /**
     * Handle returned by AppHelper.registerObserver in onStart and given back to
     * AppHelper.unregisterObserver in onStop; it is replaced at each start.
     */
    public SwitchingContentObserver savedState;
    /**
     * Built once in onCreate; the callback passed to its e method enqueues the subscription check
     * only for result code 0.
     */
    public BillingClient billingClient;
    public BottomNavigationView bottomNav;
    public NavigationRailView railNav;
    /**
     * Mirrors which navigation view onModeChanged made visible; selectTab and onBackPressed read
     * it to decide which view to drive.
     */
    public boolean railVisible = false;
    /**
     * Taken from the process-wide AppUpdateComponents singleton in onCreate and null until then,
     * so onStart and onStop rely on onCreate having run first.
     */
    public AppUpdateManagerImpl appUpdateManager = null;
    /**
     * Final, so the exact instance added to the update registry in onStart is the one removed from
     * it in onStop.
     */
    public final InstallStateListener installListener = new InstallStateListener(this);

    /**
     * Time of the last programmatic selection made by restoreTab; trackTabSelection sends nothing
     * for selections within 300 ms of it.
     */
    public long lastTabSelectTime = 0L;
    public boolean initialized = false;
    /**
     * Player view tied to the main layout: created in onCreate, started in onStart, stopped in
     * onStop and returned by getPodcastPlayerView, which gives null before onCreate.
     */
    public PodcastPlayerView lifecycleHelper = null;
    /**
     * The front page fragment added in onCreate under the root back stack name "Main"; selectTab
     * makes it currentFragment again when the first tab is chosen instead of building a new one.
     */
    public HomeFragment homeFragment = null;
    /**
     * Fragment shown in the tab area, never one from the overlay area; the menu receiver, the
     * permission result and the page tracking in onBackPressed and onStart act on it by its type.
     */
    public Fragment currentFragment = null;

    /**
     * Index into tabIds chosen by the current intent, or -1 for none; onNewIntent resets it first
     * and calls restoreTab at its end only when some branch set it.
     */
    public int pendingTab = -1;
    /**
     * Flash sub-category from the last flash deep link (0, 1 or 2), passed to each new
     * FlashFragment as its "flash_category" argument; later intents without a flash link leave it
     * unchanged.
     */
    public int flashCategory = 0;


    /**
     * Handles a tab chosen on one navigation view; isRail tells which view the choice came from.
     * The chosen tab is tracked, its page is shown in the tab area, and the same id is then
     * selected on the view that was used.
     */
    public final void selectTab(int id, boolean isRail) {
        if (isRail == railVisible) return;
        trackTabSelection(id);

        if (id == tabIds[0]) {
            FragmentManager fm = getSupportFragmentManager();
            // Flag 0 pops every entry pushed above "Main" but keeps "Main" itself, so the
            // HomeFragment created in onCreate is shown again rather than rebuilt.
            fm.popBackStackImmediate("Main", 0);
            // Called for its side effect of hiding an empty overlay area; its result is not used
            // here.
            hasFragment();
            currentFragment = homeFragment;
        } else {
            // Cleared first, so an id that matches no branch below leaves currentFragment null
            // rather than pointing at the old tab page.
            currentFragment = null;
            Fragment newFragment = null;
            if (id == R.id.tab_home) newFragment = new HomeFragment();
            else if (id == R.id.tab_flash) {
                FlashFragment f = new FlashFragment();
                Bundle args = new Bundle();
                // The category kept from the last flash deep link, e.g. 2 after a sport flash
                // link, so the flash tab opens on that category.
                args.putInt("flash_category", flashCategory);
                f.setArguments(args);
                newFragment = f;
            }
            else if (id == R.id.tab_menu) newFragment = new MenuFragment();
            else if (id == R.id.tab_video) newFragment = CategoryFragment.newInstance(74101L, null, null, null, null, null, true);
            else if (id == R.id.tab_audio) newFragment = new AudioFragment();

            if (newFragment != null) {
                currentFragment = newFragment;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = TransactionHelper.begin(fm, fm);
                // Only the tab area changes; tab switches leave the overlay area and its back
                // stack entries as they are.
                ft.replace(R.id.container, currentFragment, null);
                // Unnamed entry above "Main", so the pop to "Main" on the next front page
                // selection removes it.
                ft.addToBackStack(null);
                ft.commit();
            }
        }

        // Keep the chosen tab highlighted on the navigation view that was used
        if (isRail) {
            railNav.setSelectedItemId(id);
        } else {
            bottomNav.setSelectedItemId(id);
        }
    }

    /**
     * Reports whether the overlay area holds a fragment, and hides that area when it does not;
     * callers use it both as a test and to keep an empty overlay area out of the layout. It never
     * removes a fragment.
     */
    public final boolean hasFragment() {
        boolean hasFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null;
        // GONE, so the empty overlay area takes no room in the layout.
        if (!hasFragment) findViewById(R.id.fragment_container).setVisibility(View.GONE);
        return hasFragment;
    }

    /** Shows the personalised front page over the tabs, as its deep link does. */
    public final void openMaUne() {
        // Made visible before the transaction, since hasFragment leaves it hidden whenever it was
        // last found empty; every overlay open in this class does the same.
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        // Pushed without a name, so back pops it and onBackPressed then hides the overlay area
        // once it is empty.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MaUneFragment(), null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens a category as a section screen in the overlay area; used for section deep links with a
     * positive id and for widget categories that have no tab.
     */
    public final void openSection(long id) {
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        CategoryFragment fragment = CategoryFragment.newInstance(id, null, null, null, null, null, false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, null);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Sends analytics event 13015 with a "value" entry naming one of the five known tab ids. Any
     * other id maps to the empty string and sends nothing.
     */
    public final void trackTabSelection(int id) {
        // Skip tracking right after a tab was restored programmatically
        if (System.currentTimeMillis() - lastTabSelectTime > 300) {
            // Example: after restoreTab at time t, a selection at t + 100 ms gives a gap of 100
            // and nothing is sent, while one at t + 400 ms is tracked.
            String value = "";
            if (id == R.id.tab_home) value = "ALaUne";
            else if (id == R.id.tab_flash) value = "Flash";
            else if (id == R.id.tab_menu) value = "Menu";
            else if (id == R.id.tab_video) value = "TVvideo";
            else if (id == R.id.tab_audio) value = "Audio";

            if (!TextUtils.isEmpty(value)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("value", value);
                Analytics.trackEvent(this, 13015, map);
            }
        }
    }

    /**
     * Switches visibility between the navigation rail and the bottom navigation view.
     */
    public final void onModeChanged() {
        // The rail is used only when the premium flag and a large screen both hold; any other mix
        // shows the bottom bar. Both views are set on every call, so exactly one is visible. Runs
        // from onConfigurationChanged, onStart and setPremiumInfo.
        if (AppConstants.isPremium && AppHelper.isLargeScreen(this)) {
            bottomNav.setVisibility(View.GONE);
            railNav.setVisibility(View.VISIBLE);
            railVisible = true;
        } else {
            bottomNav.setVisibility(View.VISIBLE);
            railNav.setVisibility(View.GONE);
            railVisible = false;
        }
    }


    /** Shows the premium state again after a login or purchase: the navigation depends on it. */
    public final void setPremiumInfo() {
        onModeChanged();
    }

    //////// LIFECYCLE ////////////////////////////////////////////////////////////////////////////


    @Override
    public final void onBackPressed() {
        // An overlay screen is open, so the default back handling pops it.
        if (hasFragment()) {
            super.onBackPressed();

            // After the pop, hasFragment hides the overlay area if it is now empty; in that case a
            // PageTrackable tab page gets a(), as onStart does when no overlay is open.
            if (!hasFragment() && !hasFragment()) {
                if (currentFragment != null && currentFragment instanceof PageTrackable) {
                    ((PageTrackable) currentFragment).a();
                }
            }
            return;
        }
        // No overlay open: on the front page tab, back closes the activity; on any other tab, back
        // selects the front page tab on the visible navigation view.
        if (bottomNav.getSelectedItemId() == tabIds[0]) finish();
        else if (railVisible) railNav.setSelectedItemId(tabIds[0]);
        else bottomNav.setSelectedItemId(tabIds[0]);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size can change with the configuration, so the choice between the rail and the
        // bottom bar is made again.
        onModeChanged();
    }

    /**
     * Builds the screen in a fixed order. Views and the root front page come first, because
     * onNewIntent needs the navigation views and the tab area. Then the launch intent is handled
     * as a deep link. Then the launch prompts, consent, billing and background work are set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Set to 1 so the first onStart refreshes the three flash sections; a listed deep link
        // handled by onNewIntent below sets it to -1 before onStart runs, which sends onStart to
        // its 30 minute staleness check instead.
        AppConstants.articleCount = 1;

        AppUpdateComponent component;
        // The update component is a process-wide lazy singleton; the class lock keeps two threads
        // from building it twice. The application context is preferred, with the activity used
        // when that is null.
        synchronized (AppUpdateComponents.class) {
            component = AppUpdateComponents.instance;
            if (component == null) {
                Context applicationContext = getApplicationContext();
                AppUpdateModule module = new AppUpdateModule(applicationContext == null ? this : applicationContext, 2);
                component = AppUpdateComponents.instance = new AppUpdateComponent(module);
            }
        }
        // Cast to the concrete manager because onStart and onStop reach into its listener registry
        // directly.
        appUpdateManager = (AppUpdateManagerImpl) component.managerProvider.get();
        // Starts the article database service with the TEXT extra set to 11; any exception from
        // starting it is swallowed, so the screen still opens. onDestroy sends the same intent.
        try {
            Intent serviceIntent = new Intent(this, ArticleDatabaseService.class);
            serviceIntent.putExtra("android.intent.extra.TEXT", 11);
            startService(serviceIntent);
        } catch (Exception e) {
        }

        // Built once and kept in homeFragment, so selectTab can show it again after other tabs
        // without recreating it.
        currentFragment = new HomeFragment();
        homeFragment = (HomeFragment) currentFragment;
        // Initialize Fragments
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = TransactionHelper.begin(fm, fm);
        ft.replace(R.id.container, currentFragment, null);
        // Named "Main" as the root entry that selectTab pops back to.
        ft.addToBackStack("Main");
        ft.commit();

        // Initialize the two navigation views
        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        railNav = (NavigationRailView) findViewById(R.id.rail_navigation_view);

        // Set first item as selected for both
        bottomNav.setSelectedItemId(tabIds[0]);
        railNav.setSelectedItemId(tabIds[0]);

        // Handle selections
        bottomNav.setOnItemSelectedListener(new MainActivityListener(this, 1));
        railNav.setOnItemSelectedListener(new MainActivityListener(this, 2));

        // Handle reselections
        bottomNav.setOnItemReselectedListener(new MainActivityListener(this, 3));
        railNav.setOnItemReselectedListener(new MainActivityListener(this, 4));


        // The launch intent goes through the same handling as later intents, so a deep link that
        // started the app opens its screen or tab.
        onNewIntent(getIntent());

        // Runs only when a subscription token and id are stored and the token is not yet marked
        // used. Each such launch adds 1 to a counter, written with commit so it is saved at once.
        SharedPreferences settings = getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        if (!TextUtils.isEmpty(settings.getString("fr.fentefen.lefigarov3.settings.subscription_token", ""))
                && !TextUtils.isEmpty(settings.getString("fr.fentefen.lefigarov3.settings.subscription_id", ""))
                && !settings.getBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", false)) {
            int tokenCounter = settings.getInt("fr.fentefen.lefigarov3.settings.subscription_token_counter", 0) + 1;
            settings.edit().putInt("fr.fentefen.lefigarov3.settings.subscription_token_counter", tokenCounter).commit();
            // With a signed-in user, the token login runs in the background as
            // AgoraLoginFromTokenWorker with login_from 15. Without one, a reminder snackbar shows
            // only when the count ends in 3, e.g. counts 3, 13 and 23, since each of these mod 10
            // is 3.
            if (AppConstants.currentUser != null) {
                LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                values.put("login_from", 15);
                WorkData inputData = new WorkData(values);
                WorkDataUtils.validate(inputData);
                OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(AgoraLoginFromTokenWorker.class);
                workBuilder.workSpec.input = inputData;
                WorkItem request = workBuilder.build();
                WorkManagerHolder scheduler = WorkManagerHolder.getInstance();
                // getInstance gives null when no scheduler is set up; the error is then reported
                // instead of enqueuing the login.
                if (scheduler == null) {
                    ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    return;
                }
                scheduler.enqueue(request);
            } else if (tokenCounter % 10 == 3) {
                View mainView = findViewById(R.id.main_view);
                CustomSnackbar snackbar = CustomSnackbar.make(mainView,
                        mainView.getResources().getText(R.string.subscription_dialog_info), 0);
                View snackbarView = snackbar.view;
                // Shown for 10000 ms, and the text view below gets unlimited lines so the long
                // message is not cut off.
                snackbar.duration = 10000;
                AppHelper.styleSnackbar(snackbarView);
                ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);
                SnackbarActionListener action = new SnackbarActionListener(this, 0);
                snackbar.setAction(snackbar.context.getText(R.string.subscription_dialog_action), action);
                snackbar.show();
            }
        }

        // Runs only when a session manager exists. The stored IAB TCF consent string is read from
        // the consent preferences and kept in AppConstants.pendingShareText. A non-empty string
        // leads to connectWhenOnline with a result handler and an error handler; an empty or null
        // one shows the consent screen through AppHelper.showConsent.
        ConsentManagerImpl consentManager = AppConstants.sessionManager;
        if (consentManager != null) {
            String tcString = PrefsReader.readString(
                    ((AppconsentFoundation) consentManager.foundation).prefStore.storage.preferences,
                    "IABTCF_TCString", "");
            AppConstants.pendingShareText = tcString;
            if ((tcString != null ? tcString : "").length() > 0) {
                ConsentResultHandler resultHandler = new ConsentResultHandler(6, consentManager, this);
                MultiFunction errorHandler = new MultiFunction(29);
                FunctionAdapter errorAdapter = new FunctionAdapter(errorHandler, 27);
                consentManager.connectWhenOnline(new ConsentTask(3, consentManager, resultHandler, errorHandler), (kotlin.jvm.functions.Function1) errorAdapter);
            } else {
                AppHelper.showConsent(this, consentManager);
            }
        }
        AppHelper.addLayoutListener(this, this);
        // Asks for update info when the screen is created; onStart asks again on every start, with
        // a different listener variant.
        appUpdateManager.requestUpdateInfo().addListener(new MainActivityListener(this, 6));
        AppHelper.setupPushInfoPopup(findViewById(R.id.push_info_pop_up_background), this);
        // Rate-me flags start cleared each time this screen is created.
        RateMeHelper.hasShownDialog = false;
        RateMeHelper.hasPendingVote = false;

        // Push prompt counter, kept apart from the subscription counter and written with apply. On
        // launches 3, 13, 23 and so on, it asks for POST_NOTIFICATIONS and shows the info popup
        // when permission is missing, or starts push registration when it is held.
        SharedPreferences dataPreferences = getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
        int launchNumber = dataPreferences.getInt("fr.fentefen.lefigarov3.data.push_pop_up_launch_number", 0) + 1;
        dataPreferences.edit().putInt("fr.fentefen.lefigarov3.data.push_pop_up_launch_number", launchNumber).apply();
        if (launchNumber % 10 == 3) {
            if (!AppHelper.hasNotificationPermission(this)) {
                AppHelper.requestPermission(this, "android.permission.POST_NOTIFICATIONS");
                AppHelper.showPushInfoPopup(findViewById(R.id.push_info_pop_up_background), "notificationOptinPopup");
            } else if (getApplicationContext() != null && getApplicationContext() instanceof AppApplication) {
                LeFenbelixApplication application = (LeFenbelixApplication) getApplicationContext();
                OtherDownloadService.startPushRegistration(application);
            }
        }

        // Labelled block, so a started download can leave it with break and skip the story check
        // for the rest of this launch. The whole block needs the xs1.a flag and a subscription
        // level above 0, and stops once the pack is marked fully done.
        handleWelcomePack:
        if (xs1.a && fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription > 0) {
            SharedPreferences welcomePack = getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", 0);
            if (!welcomePack.getBoolean("fr.fentefen.lefigarov3.welcome_pack.is_fully_done", false)) {
                long now = System.currentTimeMillis();
                long nextDownload = welcomePack.getLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", 0L);
                int nextPosition = welcomePack.getInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0);
                int savedLevel = welcomePack.getInt("fr.fentefen.lefigarov3.welcome_pack.subscription_level", 0);
                // Download the next story when it is due or the subscription level changed
                if (nextDownload > 0L && nextDownload < now || savedLevel > 0 && savedLevel != fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription) {
                    // A nextDownload of 0 means none is scheduled. Example: a saved level of 1
                    // with a current level of 2 starts a download even before any due time.
                    int level = fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription;
                    // Levels 1, 2 and 3 map to the role names access, premium and premium_plus;
                    // any other level maps to the empty string and skips the download, as does a
                    // negative position.
                    if ((level != 1 ? level != 2 ? level != 3 ? "" : "premium_plus" : "premium" : "access").length() > 0
                            && nextPosition >= 0) {
                        WelcomePackApi api = ApiServices.welcomePackApi;
                        int currentLevel = fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription;
                        // Example: level 2 and position 4 build the body {"app":
                        // "sample_app","position": 4,"roles": ["premium"]}. Arrays.copyOf with
                        // length 3 passes the same three values. The callback receives the
                        // preferences and the position requested.
                        api.getWelcomePack(String.format("{\"app\": \"%s\",\"position\": %d,\"roles\": [\"%s\"]}",
                                Arrays.copyOf(new Object[]{"sample_app", nextPosition,
                                currentLevel != 1 ? currentLevel != 2 ? currentLevel != 3 ? "" : "premium_plus" : "premium" : "access"}, 3)))
                                .enqueue(new WelcomePackCallback(welcomePack, nextPosition, this, 28));
                        break handleWelcomePack;
                    }
                }
                // Reached when no download started. A story is shown once its show time has
                // passed, but only if the stored JSON parses into WelcomePackStoryData; the
                // activity is started with a plain intent, without the parsed data.
                long nextShow = welcomePack.getLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", 0L);
                if (nextShow > 0L && nextShow < now) {
                    String json = welcomePack.getString("fr.fentefen.lefigarov3.welcome_pack.data", "");
                    WelcomePackStoryData data;
                    if (json != null && json.length() > 0) {
                        try {
                            data = ConfigHolder.config.fromJson(WelcomePackStoryData.class, json);
                        } catch (Exception e) {
                            // Parse errors are logged only when the application is an
                            // AppApplication and are dropped otherwise; in both cases data is null
                            // and no story is shown.
                            if (getApplication() instanceof AppApplication) {
                                AppHelper.logError(e);
                            }
                            data = null;
                        }
                    } else {
                        data = null;
                    }
                    if (data != null) {
                        startActivity(new Intent(this, WelcomePackStoryActivity.class));
                    }
                }
            }
        }

        // Consent and subscription updates refresh the menu's user block when the menu is shown.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (currentFragment instanceof MenuFragment) {
                    ((MenuFragment) currentFragment).updateUserSection();
                }
            }
        };

        View mainLayout = findViewById(R.id.main_view);
        ViewCompat.l(mainLayout, new MainActivityListener(this, 5));

        // The billing client gets an event listener and params before it is built. The callback
        // given to e enqueues the subscription check only for result code 0; any other code does
        // nothing.
        BillingClientBuilder builder = new BillingClientBuilder(this);
        builder.listener = new BillingEventListener(this, 1);
        builder.params = new TransitionFactory(13);

        billingClient = builder.build();
        billingClient.e(result -> {
            if (result.responseCode == 0) {
                BackgroundUpdateReceiver.enqueueCheckSubscriptionWork();
            }
        });

        lifecycleHelper = new PodcastPlayerView(findViewById(R.id.main_view), this, 1, this);
        // Set while this screen exists; onDestroy clears it.
        AppConstants.isPlayerVisible = true;

        // Checks other apps' subscriptions 10 seconds after creation. It is enqueued as unique
        // work under the worker's class name, with policy value 1 deciding what happens to one
        // already queued under that name.
        OneTimeWorkBuilder checkBuilder = new OneTimeWorkBuilder(CheckOtherAppsSubscriptionWorker.class);
        checkBuilder.setInitialDelay(10L, TimeUnit.SECONDS);
        WorkManagerHolder scheduler = WorkManagerHolder.getInstance();
        if (scheduler != null) {
            scheduler.enqueueUniqueWork("CheckOtherAppsSubscriptionWorker", 1, checkBuilder.build());
            return;
        }
        ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    @Override
    public final void onDestroy() {
        // Sends the same service intent as onCreate, again ignoring any failure, before the player
        // flag is cleared.
        try {
            Intent serviceIntent = new Intent(this, ArticleDatabaseService.class);
            serviceIntent.putExtra("android.intent.extra.TEXT", 11);
            startService(serviceIntent);
        } catch (Exception e) {
        }
        AppConstants.isPlayerVisible = false;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent rather than the one that first
        // started the activity.
        setIntent(intent);

        // Reset so a tab chosen by an earlier intent is not selected again.
        pendingTab = -1;

        if (intent != null) {
            // Any intent carrying a data URI is tracked as analytics event 1, with the URI under
            // intent_uri.
            Uri deeplinkUri = intent.getData();
            if (deeplinkUri != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("intent_uri", deeplinkUri);
                Analytics.trackEvent(this, 1, params);
            }
        }

        String dataString = intent.getDataString();
        Uri uri = intent.getData();
        // Only VIEW intents with data are parsed as links. The checks below are separate ifs, not
        // an else chain, so one link can match several of them.
        if ("android.intent.action.VIEW".equals(intent.getAction()) && dataString != null && uri != null) {
            if (dataString.indexOf("/") >= 0) {
                // str is the last path piece with its leading slash, e.g. a link ending in /a/b
                // gives "/b".
                String str = dataString.substring(dataString.lastIndexOf("/"));
                String string1 = getString(R.string.kiosk_deeplink);
                String string2 = getString(R.string.download_deeplink);
                String string3 = getString(R.string.notification_deeplink);
                String string5 = getString(R.string.landing_page_deeplink);
                String string6 = getString(R.string.night_mode_deeplink);
                String string7 = getString(R.string.search_deeplink);
                String string8 = getString(R.string.settings_deeplink);
                String string9 = getString(R.string.widget_deeplink);
                String string10 = getString(R.string.favourite_deeplink);
                String string12 = getString(R.string.read_later_deeplink);
                String string13 = getString(R.string.ma_une_configure_deeplink);
                String string14 = getString(R.string.ma_une_deeplink);
                String string15 = getString(R.string.newsletter_deeplink);
                String string16 = getString(R.string.hp_premium);
                String string17 = getString(R.string.debug_menu_deeplink);

                // The fifteen screen links; only an exact match of str with one of them can open a
                // screen in the overlay area.
                List asList = Arrays.asList(
                        string1,
                        string2,
                        string3,
                        string5,
                        string6,
                        string7,
                        string8,
                        string9,
                        string10,
                        string12,
                        string13,
                        string14,
                        string15,
                        string16,
                        string17);
                ArrayList arrayList = new ArrayList(asList);
                if (arrayList.contains(str)) {
                    Fragment fragment = null;
                    // Set for any listed link, even one that ends up opening nothing. The next
                    // onStart sees -1 and uses the staleness check. onStop then raises it to 0, so
                    // the start after that also uses the check, and only the following stop brings
                    // it to 1.
                    AppConstants.articleCount = -1;
                    if (str.equals(getString(R.string.download_deeplink))) {
                        fragment = new OfflineDownloadFragment();
                    } else if (str.equals(getString(R.string.kiosk_deeplink))) {
                        fragment = new KioskFragment();
                    } else if (str.equals(getString(R.string.newsletter_deeplink))) {
                        fragment = new NewsletterFragment();
                    } else if (str.equals(getString(R.string.notification_deeplink))) {
                        fragment = new NotificationSettingsFragment();
                    } else if (str.equals(getString(R.string.night_mode_deeplink))) {
                        fragment = new NightModeFragment();
                    } else if (str.equals(getString(R.string.search_deeplink))) {
                        // Opens the AI search screen when the configuration enables it, otherwise
                        // the classic one, both with an empty query.
                        if (AppConstants.appConfiguration.isAiSearchEnabled()) {
                            fragment = AiSearchFragment.newInstance("");
                        } else {
                            fragment = SearchFragment.newInstance("");
                        }
                    } else if (str.equals(getString(R.string.settings_deeplink))) {
                        fragment = new SettingsFragment();
                    } else if (str.equals(getString(R.string.widget_deeplink))) {
                        fragment = new BackPressableFragment();
                    } else if (str.equals(getString(R.string.favourite_deeplink))) {
                        // When ReaderHelpers asks for a login wall, a login dialog with source
                        // "deeplink" is shown and no screen opens; otherwise the favourites screen
                        // opens. The read-later link does the same.
                        if (!ReaderHelpers.shouldShowFavouriteLoginWall()) {
                            fragment = new FavouritesFragment();
                        } else {
                            ReaderHelpers.showLoginDialog(this, false, "deeplink");
                        }
                    } else if (str.equals(getString(R.string.read_later_deeplink))) {
                        if (!ReaderHelpers.shouldShowFavouriteLoginWall()) {
                            fragment = new FavouritesFragment();
                        } else {
                            ReaderHelpers.showLoginDialog(this, false, "deeplink");
                        }
                    } else if (str.equals(getString(R.string.ma_une_configure_deeplink))) {
                        fragment = new ChooseCategoriesFragment();
                    } else if (str.equals(getString(R.string.ma_une_deeplink))) {
                        fragment = new MaUneFragment();
                    } else if (str.equals(getString(R.string.hp_premium))) {
                        fragment = new PremiumHomeFragment();
                    } else if (str.equals(getString(R.string.debug_menu_deeplink))) {
                        fragment = new DebugSettingsFragment();
                    }
                    // A null fragment, from a login wall, adds nothing and leaves the overlay area
                    // as it is.
                    if (fragment != null) {
                        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fragment_container, fragment, null);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
                // Tab links set pendingTab as an index into tabIds: 0 front page, 1 flash, 2
                // video, 3 audio. The tab is selected at the end of onNewIntent.
                if (str.equals(getString(R.string.hp_deeplink))) {
                    pendingTab = 0;
                } else if (str.equals(getString(R.string.videos_deeplink))) {
                    pendingTab = 2;
                }

                // All three flash links go to the flash tab and set flashCategory: actu 0, eco 1,
                // sport 2. selectTab passes it to the new FlashFragment.
                if (str.equals(getString(R.string.flash_actu_deeplink)) || str.equals(getString(R.string.flash_sport_deeplink)) || str.equals(getString(R.string.flash_eco_deeplink))) {
                    pendingTab = 1;
                    if (str.equals(getString(R.string.flash_actu_deeplink))) {
                        flashCategory = 0;
                    } else if (str.equals(getString(R.string.flash_eco_deeplink))) {
                        flashCategory = 1;
                    } else if (str.equals(getString(R.string.flash_sport_deeplink))) {
                        flashCategory = 2;
                    }
                }

                // Matched anywhere in the link. The id is the text after the last slash, e.g. a
                // link ending in /1234 opens section 1234. A non-numeric id is logged and leaves
                // 0, and only ids above 0 open a section.
                if (dataString.contains(getString(R.string.section_deeplink))) {
                    String string11 = dataString.substring(dataString.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(string11)) {
                        long value = 0;
                        try {
                            value = Long.parseLong(string11);
                        } catch (Exception e) {
                            AppHelper.logError(e);
                        }
                        if (value > 0) {
                            openSection(value);
                        }
                    }
                }

                if (dataString.contains(AppConstants.podcastEpisodeKey)) {
                    // Needs a non-empty slug query value; the episode screen gets it as slug_id
                    // with source 3. Without a slug nothing opens.
                    String queryParameter = uri.getQueryParameter("slug");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment newInstance = new PodcastEpisodeDetailFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("slug_id", queryParameter);
                        bundle2.putInt("source", 3);
                        newInstance.setArguments(bundle2);
                        ft.replace(R.id.fragment_container, newInstance, null);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }

                // Show links work the same way, but flag the screen as opened from a deep link
                // instead of passing a source.
                if (dataString.contains("podcast_show")) {
                    String queryParameter = uri.getQueryParameter("slug");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment newInstance = new PodcastShowFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("slug_id", queryParameter);
                        bundle2.putBoolean("is_from_deeplink", true);
                        newInstance.setArguments(bundle2);
                        ft.replace(R.id.fragment_container, newInstance, null);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }

                // Radio podcast links select the audio tab, index 3.
                if (dataString.contains("podcasts_radio")) {
                    pendingTab = 3;
                }

                // The whole link is forwarded unchanged as the data of a VIEW intent to
                // TestAdCampaignActivity.
                if (dataString.contains(getString(R.string.ad_test_campaign_deeplink))) {
                    Intent intent1 = new Intent(this, TestAdCampaignActivity.class);
                    intent1.setAction("android.intent.action.VIEW");
                    intent1.setData(Uri.parse(dataString));
                    startActivity(intent1);
                }
                // Matched by prefix rather than equality. A failure while reading the query values
                // is logged and leaves the values not yet read as null; the launcher still runs.
                if (!TextUtils.isEmpty(str) && str.startsWith(getString(R.string.premium_subscription_deeplink))) {
                    String string18 = null;
                    String string19 = null;
                    String string20 = null;
                    try {
                        Uri premiumSubscriptionData = intent.getData();
                        string18 = premiumSubscriptionData.getQueryParameter("url");
                        string19 = premiumSubscriptionData.getQueryParameter("title");
                        string20 = premiumSubscriptionData.getQueryParameter("source");
                    } catch (Exception e2) {
                        AppHelper.logError(e2);
                    }
                    // Arguments go in the order title, url, source, so the first two are swapped
                    // relative to the order they were read in.
                    SubscriptionLauncher.open(8, this, string19, string18, string20);
                }

                // This fixed path piece opens ElectionsActivity.
                if (!TextUtils.isEmpty(str) && str.equals("/MNCP2026")) {
                    startActivity(new Intent(this, ElectionsActivity.class));
                }

                // The free and premium login links both call openLogin, with 3 for the free link
                // and 5 for the premium link, and 5 as the last value in both.
                if (!TextUtils.isEmpty(str) && str.equals(getString(R.string.login_free_deeplink))) {
                    NavigationUtils.openLogin(this, 3, 5);
                }

                if (!TextUtils.isEmpty(str) && str.equals(getString(R.string.login_premium_deeplink))) {
                    NavigationUtils.openLogin(this, 5, 5);
                }

                // Opens what the widget's saved category maps to. 74088, 74101, 74109 and 1000001
                // select the front page, video, audio and flash tabs; any other id opens as a
                // section. 74101 is also the video tab's category, and 1000001 is the first flash
                // section that onStart refreshes.
                if (!TextUtils.isEmpty(str) && str.equals(getString(R.string.widget_category_deeplink))) {
                    int id = AppHelper.getWidgetCategory(this);
                    switch (id) {
                        case 74088:
                            pendingTab = 0;
                            break;
                        case 74101:
                            pendingTab = 2;
                            break;
                        case 74109:
                            pendingTab = 3;
                            break;
                        case 1000001:
                            pendingTab = 1;
                            break;
                        default:
                            openSection(id);
                            break;
                    }
                }

                // Reads url, title and source as above; a LandingPageRunnable runs on the main
                // thread 2000 ms later, with the title passed before the url.
                if (dataString.endsWith("lp/delay")) {
                    String media = null;
                    String from_path = null;
                    String from = null;
                    try {
                        Uri deepLinkData = intent.getData();
                        media = deepLinkData.getQueryParameter("url");
                        from_path = deepLinkData.getQueryParameter("title");
                        from = deepLinkData.getQueryParameter("source");
                    } catch (Exception e2) {
                        AppHelper.logError(e2);
                    }
                    new Handler(getMainLooper()).postDelayed(new LandingPageRunnable(this, from_path, media, from, 3), 2000L);
                }
            }
        }
        // Assistant search: the query extra opens the search screen directly, AI or classic as for
        // the search link; getStringExtra gives null when the extra is missing.
        if ("com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            AppConstants.articleCount = -1;
            String query = intent.getStringExtra("query");
            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

            Fragment fragment;
            if (AppConstants.appConfiguration.isAiSearchEnabled()) {
                fragment = AiSearchFragment.newInstance(query);
            } else {
                fragment = SearchFragment.newInstance(query);
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, fragment, null);
            ft.addToBackStack(null);
            ft.commit();
        }

        // Runs after every link check, so when several checks set pendingTab, the last one to
        // match wins.
        if (pendingTab != -1) restoreTab(pendingTab);

        // Push-open tracking runs for every intent, link or not.
        AppHelper.trackPushOpen(this, intent);
    }

    /**
     * The push helper sees every permission result first; only request code 12810 with its first
     * result granted goes further.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);

        PushRegistrationHelper.handlePermissionResult(this, i, iArr);

        // Only the first result is checked.
        if (i == 12810 && iArr != null && iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            // When the tab area shows the menu, it gets enableNotifications(false).
            if (currentFragment != null && currentFragment instanceof MenuFragment) {
                ((MenuFragment) currentFragment).enableNotifications(false);
            }

            // Once permission is granted, push registration starts and content observers are told to
            // reload.
            OtherDownloadService.startPushRegistration((LeFenbelixApplication) getApplication());

            getContentResolver().notifyChange(ContentContract.CONTENT_URI, null);
        }
    }

    /**
     * Runs the IP check when AppConstants.isAdEnabled is set. The flag is cleared before the
     * conditions are tested, so a start with a premium user or an active kill switch still uses it
     * up.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Check the IP-based access once.
        if (AppConstants.isAdEnabled) {
            AppConstants.isAdEnabled = false;
            // CheckIpWorker is enqueued only when the configured kill switch is off and the user
            // is not premium.
            if (
                    !AppConstants.appConfiguration.isAccessIpKillSwitch() &&
                            !ConsentUtils.isPremium()
            ) {
                OneTimeWorkBuilder checkIpBuilder = new OneTimeWorkBuilder(CheckIpWorker.class);
                WorkManagerHolder scheduler = WorkManagerHolder.getInstance();
                if (scheduler != null) {
                    scheduler.enqueue(checkIpBuilder.build());
                    return;
                }
                ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        }
    }

    /**
     * Pairs with onStop: the observer, player, update listener and receiver registered here are
     * released there. Then flash sections may be refreshed, page tracking and the navigation
     * choice are redone, and background syncs are queued.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // The returned handle is kept for onStop, which passes it back.
        savedState = AppHelper.registerObserver(this);
        if (lifecycleHelper != null) lifecycleHelper.start();

        AppUpdateManagerImpl updateManager = appUpdateManager;
        InstallStateListener listener = installListener;
        // Locks the manager and then its registry, the same order onStop uses, so adding and
        // removing the listener cannot interleave. A null listener throws NullPointerException.
        synchronized (updateManager) {
            InstallListenerRegistry registry = updateManager.registry;
            synchronized (registry) {
                registry.logger.log("registerListener");
                if (listener == null) {
                    throw new NullPointerException("Registered Play Core listener should not be null.");
                }
                registry.listeners.add(listener);
                registry.update();
            }
        }
        // Asks for update info on every start, with listener variant 0, while onCreate used
        // variant 6.
        appUpdateManager.requestUpdateInfo().addListener(new MainActivityListener(this, 0));

        // First start after creation or after a stop, i.e. a counter above 0: the flash list
        // position and the counter reset to 0, and all three flash sections refresh.
        if (AppConstants.articleCount > 0) {
            AppConstants.listPosition = 0;
            AppConstants.articleCount = 0;
            FlashesWorkHelper.enqueueFlashesWork(1000001L);
            FlashesWorkHelper.enqueueFlashesWork(1000002L);
            FlashesWorkHelper.enqueueFlashesWork(1000003L);
        } else {
            SectionInfo sectionInfo1 = (SectionInfo) NewsCache.cacheMap.get(1000001L);
            if (sectionInfo1 != null) {
                // Whole minutes by integer division: 30 min 59 s gives 30 and no refresh, 31 min
                // gives 31 and a refresh. Only section 1000001's time is checked, yet all three
                // sections refresh. A missing entry or a time of 0 skips the refresh.
                if (sectionInfo1.getLastSectionDownloadTime() > 0 && (System.currentTimeMillis() - sectionInfo1.getLastSectionDownloadTime()) / 60000 > 30) {
                    FlashesWorkHelper.enqueueFlashesWork(1000001L);
                    FlashesWorkHelper.enqueueFlashesWork(1000002L);
                    FlashesWorkHelper.enqueueFlashesWork(1000003L);
                }
            }
        }
        // With no overlay open, a PageTrackable tab page gets a(), as in onBackPressed when the
        // last overlay closes.
        if (!hasFragment()) {
            if (currentFragment != null && currentFragment instanceof PageTrackable) {
                PageTrackable pageTrackable = (PageTrackable) currentFragment;
                pageTrackable.a();
            }
        }

        // Listen for consent and subscription updates.
        IntentFilter intentFilter = new IntentFilter();
        // Both actions reach the same receiver, which only refreshes the menu's user block.
        intentFilter.addAction("fenbelix.action.CONSENT_CHANGED");
        intentFilter.addAction("fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION");
        LocalBroadcasts.getInstance(this).registerReceiver(receiver, intentFilter);

        // AppConstants.isPremium or the screen size may have changed while stopped, so the rail or
        // bottom bar is chosen again.
        onModeChanged();

        AppHelper.onMainActivityStarted(this);
        AppHelper.flushPendingTasks();

        // Favourite sync with mode 3 is enqueued on each start once AppConstants.initialized2 is
        // set, tagged with the worker's name.
        if (AppConstants.initialized2) {
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("mode", 3);
            WorkData inputData = new WorkData(values);
            WorkDataUtils.validate(inputData);
            OneTimeWorkBuilder syncBuilder = new OneTimeWorkBuilder(GraphQLFavouriteSynchronizationMainWorker.class);
            syncBuilder.workSpec.input = inputData;
            ((Set) syncBuilder.tags).add("GraphQLFavouriteSynchronizationMainWorker");
            WorkItem syncRequest = syncBuilder.build();
            WorkManagerHolder syncScheduler = WorkManagerHolder.getInstance();
            if (syncScheduler == null) {
                ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            syncScheduler.enqueue(syncRequest);
        }

        // The user knowledge worker is enqueued on every start.
        WorkItem knowledgeRequest = WorkRequests.oneTime(UserKnowledgeWorker.class);
        WorkManagerHolder scheduler = WorkManagerHolder.getInstance();
        if (scheduler != null) {
            scheduler.enqueue(knowledgeRequest);
            return;
        }
        ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    /**
     * Undoes what onStart registered. articleCount goes up by one, e.g. the 0 left by onStart
     * becomes 1, so the next start refreshes the flash sections at once.
     */
    @Override
    public final void onStop() {
        super.onStop();

        AppHelper.unregisterObserver(this, savedState);
        if (lifecycleHelper != null) {
            lifecycleHelper.stop();
        }

        AppConstants.articleCount++;

        LocalBroadcasts.getInstance(this).unregisterReceiver(receiver);

        AppUpdateManagerImpl updateManager = appUpdateManager;
        InstallStateListener listener = installListener;
        // Same lock order as onStart.
        synchronized (updateManager) {
            InstallListenerRegistry registry = updateManager.registry;
            synchronized (registry) {
                registry.logger.log("unregisterListener");
                if (listener == null) {
                    throw new NullPointerException("Unregistered Play Core listener should not be null.");
                }
                registry.listeners.remove(listener);
                registry.update();
            }
        }
        // The update download progress bar is hidden on every stop.
        findViewById(R.id.app_download_progress_bar).setVisibility(View.GONE);
    }

    /**
     * Selects the bottom navigation tab at the given index. The selection time is recorded
     * so that this programmatic selection is not tracked as a user tap.
     */
    public final void restoreTab(int tabIndex) {
        lastTabSelectTime = System.currentTimeMillis();
        // tabIndex must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException. Only the
        // bottom bar's selection is set here.
        bottomNav.setSelectedItemId(tabIds[tabIndex]);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null) {
            CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
        }
    }

    /**
     * Shows a page of the older paged home: 0 the front page, 2 the flash, 4 the videos. Its
     * other pages (subscriber exclusives, Ma une) have no tab and leave the selection as it is.
     */
    public final void setViewPager(int page) {
        // Example: page 2 gives index 1, the flash tab; page 1 or 3 gives -1 and nothing changes.
        int tabIndex = page == 0 ? 0 : page == 2 ? 1 : page == 4 ? 2 : -1;
        if (tabIndex != -1) {
            restoreTab(tabIndex);
        }
    }

    /** Page of the older paged home that the selected tab shows (see setViewPager); 0 for a tab without one. */
    public final int getCurrentTab() {
        // The audio tab and the front page both give 0, so passing this result to setViewPager
        // selects the front page while audio is shown.
        int id = bottomNav.getSelectedItemId();
        return id == tabIds[1] ? 2 : id == tabIds[2] ? 4 : 0;
    }

    /** Collapses the drawer menu and selects the group of the shown tab. */
    public final void resetDrawerMenu() {
        Fragment drawer = getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (drawer instanceof fr.fentefen.lefigarov3.ui.fragments.DrawerFragment) {
            ((fr.fentefen.lefigarov3.ui.fragments.DrawerFragment) drawer).resetMenu();
        }
    }

    /** True while the front page tab is shown with no screen over it. */
    public final boolean isHPVisible() {
        return bottomNav.getSelectedItemId() == tabIds[0]
                && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null;
    }

    public final void showUpdateDownloadedSnackbar() {
        // A long snackbar on the main layout whose action, through SnackbarActionListener variant
        // 1, offers the restart; styled like the other snackbars here.
        CustomSnackbar snackbar = CustomSnackbar.make(findViewById(R.id.main_view),
                getString(R.string.app_update_downloaded), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.app_update_restart), new SnackbarActionListener(this, 1));
        AppHelper.styleSnackbar(snackbar.view);
        snackbar.show();
    }

    @Override
    public final void showMessage(String message) {
        // Any message is shown as a long, styled snackbar on the main layout.
        CustomSnackbar snackbar = CustomSnackbar.make(findViewById(R.id.main_view), message, Snackbar.LENGTH_LONG);
        AppHelper.styleSnackbar(snackbar.view);
        snackbar.show();
    }

    @Override
    public final PodcastPlayerView getPodcastPlayerView() {
        // Null until onCreate has created the player.
        return lifecycleHelper;
    }
}
