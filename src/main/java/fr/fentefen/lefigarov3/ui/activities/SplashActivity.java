/*
 * Runs the app's launch screen. On create it either forwards a push payload found in the intent
 * extras and closes, or chooses between a sponsored splash and a downloaded day/night splash drawn
 * into the main view. It also updates the launch counters, schedules a delayed FCM update job and
 * resolves any incoming dynamic link. The start, stop, pause and resume callbacks share the flag
 * fields with the ad and timeout callbacks: onStart arms a timeout whose length depends on the
 * splash kind and connectivity, and onStop removes it. Once prepareMainScreen sets navigateToMain,
 * the next onResume opens MainActivity and finishes.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.fcm.FcmListenerService;
import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.AdSplashscreenItem;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashAsset;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashProcessed;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashScheme;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AdsHelper;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.CallbackAdapter2;
import evdarix.milibrisreader.CategoryContract;
import evdarix.milibrisreader.Checks;
import evdarix.milibrisreader.ClearRunnable;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.CustomSnackbar;
import evdarix.milibrisreader.DynamicLinkRequest;
import evdarix.milibrisreader.DynamicLinksClient;
import evdarix.milibrisreader.IllegalStateLogger;
import evdarix.milibrisreader.MainInterstitialAdLoader;
import evdarix.milibrisreader.LinkPayload;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.PendingTask;
import evdarix.milibrisreader.ResolvedLink;
import evdarix.milibrisreader.ServiceRegistry;
import evdarix.milibrisreader.SessionState;
import evdarix.milibrisreader.SplashAdListener;
import evdarix.milibrisreader.SwitchBroadcastReceiver;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.TaskFactory;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.AppHelper;

/**
 * The fields below are lifecycle flags and objects shared between the callbacks, so the order of
 * create, start, resume, pause and stop decides which ones are already set.
 */
public class SplashActivity extends ComponentHost implements SplashAdListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate when a campaign currently running has a valid asset. onStart then uses the 1
     * s timeout, and onCreate skips creating splashPresenter.
     */
    public boolean adSplashShown = false;
    public Handler handler;
    /**
     * Set by prepareMainScreen. From then on onStart arms no timer, and onResume jumps to
     * MainActivity.
     */
    public boolean navigateToMain = false;
    public boolean configurationReady = false;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    public long startTime;
    /**
     * Registered in onStart and unregistered in onStop; it stays null if onStart skipped
     * registration.
     */
    public SwitchingContentObserver networkStatus;
    /**
     * Exists only when no ad splash was chosen; onPause and onResume toggle its interstitialReady
     * flag.
     */
    public MainInterstitialAdLoader splashPresenter;
    /**
     * Created in every onCreate that gets past the push redirect, but registered only on the
     * online path of onStart.
     */
    public SwitchBroadcastReceiver configurationReceiver;

    @Override
    public final void exitFromThis() {
        this.configurationReady = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean articleOfferWasShared;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs only on a fresh launch, so a recreated activity does not log or redirect the same
        // deep link twice.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Every extra is flattened to a string with String.valueOf, so a null value becomes
            // the text "null" in the map.
            Bundle data = getIntent().getExtras();
            HashMap<String, String> dataMap = new HashMap<>();
            for (String key : data.keySet()) {
                dataMap.put(key, String.valueOf(data.get(key)));
            }
            Intent intent = FcmListenerService.createPushIntent(this, dataMap);
            // A non-null intent means the extras described a push target; the splash hands off to
            // it and stops the rest of setup.
            if (intent != null) {
                startActivity(intent);
                finish();
                return;
            }
        }
        boolean readyToDisplayAd = AppConstants.appConfiguration.isUseAdSplashscreen() && AdsHelper.isAdsDisplayAllowed();
        if (readyToDisplayAd) {
            boolean isSplashAd = false;
            long currentTimeMillis = System.currentTimeMillis();
            // Scans the campaigns until one is live and has at least one valid asset. Live means
            // the start is strictly before now and the end strictly after, so with start=100,
            // end=200, now=150 it passes and with now=200 it fails. Running out of campaigns turns
            // readyToDisplayAd back to false.
            Iterator<AdSplashCampaign> it = AdConfig.pendingRequests.iterator();
            while (true) {
                if (it.hasNext()) {
                    AdSplashCampaign cma = it.next();
                    if (cma.getStartDate() < currentTimeMillis && cma.getEndDate() > currentTimeMillis) {
                        Iterator<AdSplashscreenItem> it2 = cma.getAssets().iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AdSplashscreenItem credit = it2.next();
                            if (credit.isValid()) {
                                isSplashAd = true;
                                break;
                            }
                        }
                    }
                    if (isSplashAd) {
                        readyToDisplayAd = true;
                        break;
                    }
                } else {
                    readyToDisplayAd = false;
                    break;
                }
            }
            if (readyToDisplayAd) {
                this.adSplashShown = true;
            }
        }
        // Without an ad splash, the cached dynamic splash (loaded on first use) replaces the
        // layout's default views.
        if (!readyToDisplayAd) {
            ViewGroup mainView = (ViewGroup) findViewById(R.id.main_view);
            if (mainView != null) {
                try {
                    if (AppConstants.currentSplash == null) {
                        AppUtils.loadDynamicSplash(this);
                    }
                    DynamicSplashProcessed dyn = AppConstants.currentSplash;
                    if (dyn != null && dyn.isReadyToPresent()) {
                        mainView.removeAllViews();
                        DynamicSplashScheme scheme = dyn.getDay();
                        // The night scheme is chosen from a resource boolean. If the chosen scheme
                        // is null, the views are already removed and nothing is added.
                        if (getResources().getBoolean(R.bool.is_night)) {
                            scheme = dyn.getNight();
                        }
                        if (scheme != null) {
                            mainView.setBackgroundColor(scheme.getBackground());
                            // Assets are read from the app-private "dynamic_splash" directory, in
                            // a subfolder named after the splash id.
                            File dir = getApplicationContext().getDir("dynamic_splash", 0);
                            File sub = new File(dir, dyn.getId());
                            List<DynamicSplashAsset> assets = scheme.getAssets();
                            for (DynamicSplashAsset asset : assets) {
                                File f = new File(sub, asset.getName());
                                String fileLoc = f.getPath();
                                Drawable d = Drawable.createFromPath(fileLoc);
                                ImageView imageView = new ImageView(this);
                                imageView.setImageDrawable(d);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Each declared size is converted with dpToPx and then halved. An
                                // asset declared 200 wide therefore gets half the pixel width that
                                // 200 dp has on the device.
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppUtils.dpToPx(this, asset.getWidth()) / 2, AppUtils.dpToPx(this, asset.getHeight()) / 2);
                                lp.gravity = asset.getGravity();
                                imageView.setLayoutParams(lp);
                                mainView.addView(imageView);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
            }
        }
        this.configurationReceiver = new SwitchBroadcastReceiver(this, 3);
        SharedPreferences prefs = getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        int numberOfLaunches = prefs.getInt("fr.fentefen.lefigarov3.data.number_of_launches", 0);
        long firstStartTimestamp = prefs.getLong("fr.fentefen.lefigarov3.data.first_start_of_app", 0L);
        // On the first launch the first-start time is now. If launches were counted but no time
        // was stored, it is backdated by 1209600000 ms, which is 14 days.
        if (numberOfLaunches == 0) {
            firstStartTimestamp = System.currentTimeMillis();
        } else if (firstStartTimestamp == 0) {
            firstStartTimestamp = System.currentTimeMillis() - 1209600000L;
        }
        long firstStartTimestamp2 = firstStartTimestamp;
        // The stored counter is the count before this launch, so 1 means this is the second launch
        // and 2 the third.
        int numberOfLaunches2 = numberOfLaunches + 1;
        if (numberOfLaunches2 == 2) {
            Analytics2.trackEvent(this, 31, null);
        }
        if (numberOfLaunches2 == 3) {
            Analytics2.trackEvent(this, 32, null);
        }
        // Both values go in one editor and are written asynchronously by apply.
        prefs.edit().putInt("fr.fentefen.lefigarov3.data.number_of_launches", numberOfLaunches2).putLong("fr.fentefen.lefigarov3.data.first_start_of_app", firstStartTimestamp2).apply();
        // The FCM job is scheduled on every launch while this preference is false; nothing here
        // sets it.
        boolean wasExecuted = prefs.getBoolean("fr.fentefen.lefigarov3.data.update_fcm_was_executed", false);
        if (!wasExecuted) {
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager == null) {
                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            // Cancelling by tag before enqueueing keeps at most one pending job from this code
            // path, each delayed by 5 s.
            workManager.cancelAllWorkByTag("UpdateFCMWorker");
            OneTimeWorkBuilder request = new OneTimeWorkBuilder(UpdateFCMWorker.class);
            request.setInitialDelay(5L, TimeUnit.SECONDS);
            ((Set) request.tags).add("UpdateFCMWorker");
            WorkItem work = request.build();
            WorkManagerHolder workManager2 = WorkManagerHolder.getInstance();
            if (workManager2 == null) {
                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workManager2.enqueue(work);
        }
        DynamicLinksClient dynamicLinks;
        // The client comes from the shared registry; the lookup is guarded by the class lock.
        synchronized (DynamicLinksClient.class) {
            dynamicLinks = (DynamicLinksClient) ServiceRegistry.getInstance().get(DynamicLinksClient.class);
        }
        Intent intent2 = getIntent();
        // The resolve request is always built from the intent's data string, even when the
        // embedded payload below makes it unnecessary.
        DynamicLinkRequest params = new DynamicLinkRequest(dynamicLinks.connector, intent2.getDataString());
        PendingTask linkTask = dynamicLinks.api.doWrite(params);
        // Link data already attached to the intent is used instead of resolving the URI
        Parcelable.Creator<LinkPayload> creator = LinkPayload.CREATOR;
        // The extra holds a marshalled Parcel. unmarshall leaves the read position at the end, so
        // setDataPosition(0) is required before createFromParcel, and recycle returns the Parcel
        // to the pool.
        byte[] linkBytes = intent2.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        LinkPayload payload;
        if (linkBytes == null) {
            payload = null;
        } else {
            Checks.checkNotNull(creator);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(linkBytes, 0, linkBytes.length);
            parcel.setDataPosition(0);
            payload = creator.createFromParcel(parcel);
            parcel.recycle();
        }
        ResolvedLink resolvedLink = null;
        if (payload != null) {
            resolvedLink = new ResolvedLink(payload);
        }
        (resolvedLink != null ? TaskFactory.forResult(resolvedLink) : linkTask).addListener(new CallbackAdapter2(this, 23));
        if (!this.adSplashShown) {
            this.splashPresenter = new MainInterstitialAdLoader(this);
        }
        SharedPreferences prefs2 = getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        int showCountArticleOffer = prefs2.getInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown", 0);
        long lastTimestampArticleOffer = prefs2.getLong("fr.fentefen.lefigarov3.data.last_timestamp_of_article_offer_tool_tip_shown", 0L);
        articleOfferWasShared = prefs2.getBoolean("fr.fentefen.lefigarov3.data.article_offer_was_shared", false);
        // Sets the tooltip flag only after fewer than 4 showings, if the offer was never shared
        // and 604800000 ms (7 days) have passed since the last showing. With the default timestamp
        // of 0, the time check always passes.
        if (showCountArticleOffer < 4 && !articleOfferWasShared && System.currentTimeMillis() - lastTimestampArticleOffer > 604800000L) {
            SessionState.showArticleOfferToolTip = true;
        }
        this.startTime = System.currentTimeMillis();
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_with_delay);
        // Starts the delayed fade-in of the artwork view.
        findViewById(R.id.splash_anniversary_gfx).startAnimation(fadeIn);
    }

    @Override
    public final void prepareMainScreen() {
        // Only records the request and hides the splash content; the activity switch happens in
        // onResume.
        this.navigateToMain = true;
        findViewById(R.id.main_view).setVisibility(View.GONE);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each URI launch is logged. URIs containing the category deep-link text go straight to
        // the category screen and this activity finishes.
        if (intent != null && intent.getData() != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("intent_uri", intent.getData());
            Analytics2.trackEvent(this, 1, map);
            String dataString = intent.getDataString();
            if (dataString != null && intent.getDataString().contains(getString(R.string.category_deeplink))) {
                Intent newIntent = new Intent(this, (Class<?>) SingleSectionCategoryActivity.class);
                newIntent.setAction("android.intent.action.VIEW");
                newIntent.setData(intent.getData());
                startActivity(newIntent);
                finish();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        // Clearing interstitialReady while paused keeps the loader's flag false until onResume
        // sets it again.
        MainInterstitialAdLoader interstitialAdLoader2 = this.splashPresenter;
        if (interstitialAdLoader2 != null) {
            interstitialAdLoader2.interstitialReady = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // CLEAR_TOP and a zero transition make the switch to MainActivity replace the splash
        // without animation.
        if (this.navigateToMain) {
            Intent intent = new Intent(this, (Class<?>) MainActivity.class);
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        MainInterstitialAdLoader interstitialAdLoader2 = this.splashPresenter;
        if (interstitialAdLoader2 != null) {
            interstitialAdLoader2.interstitialReady = true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // After prepareMainScreen nothing is armed, because onResume is already about to leave.
        if (!this.navigateToMain) {
            this.networkStatus = AppUtils.registerRotationObserver(this);
            this.handler = new Handler();
            // Timeout lengths: 1 s for an ad splash, 2 s when offline, and 6 s when online while
            // waiting for the configuration broadcast.
            if (this.adSplashShown) {
                this.handler.postDelayed(this.timeoutTask, 1000L);
            } else if (!AppUtils.isNetworkAvailable(this)) {
                boolean hasSavedData = false;
                this.handler.postDelayed(this.timeoutTask, 2000L);
                Cursor query = null;
                try {
                    // A single id query tells whether any categories are stored, which picks the
                    // offline message: refresh if content exists, download otherwise.
                    query = getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"_id"}, null, null, null);
                    if (query != null && !query.isClosed() && query.moveToFirst()) {
                        hasSavedData = true;
                    }
                } catch (Exception e) {
                    // Errors are logged only when the application object is AppApplication.
                    if (getApplicationContext() instanceof AppApplication) {
                        AppUtils.logError(e);
                    }
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
                if (hasSavedData) {
                    // The string resource contains HTML, so it is converted to styled text before
                    // going into the snackbar.
                    Spanned spanned = Html.fromHtml(getString(R.string.splash_no_connection_refresh));
                    CustomSnackbar s = CustomSnackbar.make(findViewById(R.id.main_view), spanned, Snackbar.LENGTH_LONG);
                    AppHelper.styleSnackbar(s.view);
                    s.show();
                } else {
                    Spanned spanned2 = Html.fromHtml(getString(R.string.splash_no_connection_download));
                    CustomSnackbar s2 = CustomSnackbar.make(findViewById(R.id.main_view), spanned2, Snackbar.LENGTH_LONG);
                    AppHelper.styleSnackbar(s2.view);
                    s2.show();
                }
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction("fenbelix.action.broadcast_configuration_downloaded");
                // Only this branch listens for the configuration broadcast. The 6 s timeout below
                // still fires if the broadcast never comes.
                AppLocalBroadcastManager.getInstance(this).registerReceiver(this.configurationReceiver, filter);
                this.handler.postDelayed(this.timeoutTask, 6000L);
            }
            Analytics2.trackEvent(this, 13008, null);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Undoes onStart. The handler is nulled so the next onStart creates a fresh one and
        // reposts the timeout.
        AppUtils.unregisterRotationObserver(this, this.networkStatus);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler = null;
        }
        // Unregistering runs whenever the receiver exists, including on the ad and offline paths
        // where onStart never registered it.
        if (this.configurationReceiver != null) {
            AppLocalBroadcastManager.getInstance(this).unregisterReceiver(this.configurationReceiver);
        }
    }

    /**
     * A single instance is kept because removeCallbacks in onStop only cancels the same Runnable
     * object that was posted.
     */
    public final ClearRunnable timeoutTask = new ClearRunnable(this, 24);
}
