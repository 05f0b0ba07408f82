/*
 * Broadcast receiver that serves many unrelated screens and services from one class. The int kind
 * picks a branch of the switch in onReceive, and the target object is cast there to the type that
 * branch expects. Most branches filter on the intent's action or extras, then call one method on
 * the target, post work to a handler, executor or scheduler, or show an error view. The two extra
 * constructors fix kind 16, which reaches the default branch, and kind 9. A kind paired with a
 * target of the wrong type fails with ClassCastException only when a broadcast arrives.
 */
package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.AnniversaryOfferSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public final class SwitchBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    /**
     * The order is target then kind. Any kind without its own case, including 16, falls to the
     * default branch, which casts the target to AppComponent.
     */
    public SwitchBroadcastReceiver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // i starts at 1 so that, in the default branch, the TRIGGERS_AVAILABLE action can keep it
        // at 1; i2 is the loop index for kind 10, and str holds the action for kind 6.
        int i = 1;
        int i2 = 0;
        String str = null;
        switch (this.kind) {
            case 0:
                FlashListFragment flashListFragment = (FlashListFragment) this.target;
                if (intent.getAction().equals("hp_download_error")) {
                    // An intent without category_id reads as -1, so it is ignored unless this
                    // fragment's categoryId is also -1.
                    long longExtra = intent.getLongExtra("category_id", -1L);
                    long j = flashListFragment.categoryId;
                    if (longExtra == j) {
                        // The fragment is marked not loaded and the refresh spinner is stopped
                        // before the error view is shown; a fragment with no view only gets the
                        // first two steps.
                        flashListFragment.hasLoaded = false;
                        flashListFragment.swipeRefresh.setRefreshing(false);
                        View rootView = flashListFragment.getView();
                        if (rootView != null) {
                            rootView.findViewById(R.id.hp_error_occured).setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SingleSubscriptionActivity singleSubscriptionActivity = (SingleSubscriptionActivity) this.target;
                // These calls throw NullPointerException on a null context or intent before any
                // other work, as in kinds 2 and 5.
                context.getClass();
                intent.getClass();
                // A login broadcast closes the subscription screen only when the user is now
                // logged in; a subscription-info broadcast rebuilds the plan views instead.
                if (Equality.areEqual(intent.getAction(), "fenbelix.action.LOGIN")) {
                    if (ConsentUtils.isLoggedIn()) {
                        singleSubscriptionActivity.finish();
                    }
                } else if (Equality.areEqual(intent.getAction(), "fenbelix.action.SUBSCRIPTION_INFO_GOT")) {
                    ArrayList arrayList = SingleSubscriptionActivity.PLAN_TYPES;
                    singleSubscriptionActivity.populateSubscriptionViews();
                }
                return;
            case 2:
                context.getClass();
                intent.getClass();
                if (Equality.areEqual(intent.getAction(), "fenbelix.action.VOLUME_CHANGED")) {
                    ((SingleVideoFragment) this.target).updateVolume();
                    return;
                }
                return;
            case 3:
                SplashActivity splashActivity = (SplashActivity) this.target;
                ClearRunnable clearRunnable = splashActivity.timeoutTask;
                // The timeout task runs only after the configuration-downloaded broadcast, while
                // the task is still set, and when either the configuration is ready or the user is
                // premium.
                if (intent.getAction().equals("fenbelix.action.broadcast_configuration_downloaded") && clearRunnable != null && (splashActivity.configurationReady || ConsentUtils.isPremium())) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Handler handler = splashActivity.handler;
                    if (handler != null) {
                        // The splash stays up at least 2000 ms from startTime: with 600 ms
                        // elapsed, the task is posted with a 1400 ms delay. At 2000 ms or more, or
                        // with no handler, it runs on the UI thread at once.
                        long j2 = currentTimeMillis - splashActivity.startTime;
                        if (j2 < 2000) {
                            handler.postDelayed(clearRunnable, 2000 - j2);
                            return;
                        }
                    }
                    splashActivity.runOnUiThread(clearRunnable);
                    return;
                }
                return;
            case 4:
                MainHandlerHost mainHandlerHost = (MainHandlerHost) this.target;
                // Every broadcast, whatever its action, posts a ClearRunnable built with 26 to the
                // host's handler, so the work runs later on that handler's thread rather than
                // inside onReceive.
                mainHandlerHost.handler.post(new ClearRunnable(mainHandlerHost, 26));
                return;
            case 5:
                SubscriptionLandingV1Activity subscriptionLandingV1Activity = (SubscriptionLandingV1Activity) this.target;
                context.getClass();
                intent.getClass();
                // A login broadcast closes this landing screen if the user is logged in;
                // subscription info re-selects the subscription that is already selected.
                if (Equality.areEqual(intent.getAction(), "fenbelix.action.LOGIN")) {
                    if (ConsentUtils.isLoggedIn()) {
                        subscriptionLandingV1Activity.finish();
                    }
                } else if (Equality.areEqual(intent.getAction(), "fenbelix.action.SUBSCRIPTION_INFO_GOT")) {
                    subscriptionLandingV1Activity.selectSubscription(subscriptionLandingV1Activity.selectedSubscription);
                }
                return;
            case 6:
                SummaryDialogFragment summaryDialogFragment = (SummaryDialogFragment) this.target;
                // Only intents whose issue_id equals this dialog's issueId count; a null intent
                // yields null, which matches only a null issueId.
                if (Equality.areEqual(intent != null ? intent.getStringExtra("issue_id") : null, summaryDialogFragment.issueId)) {
                    if (intent != null) {
                        str = intent.getAction();
                    }
                    // The no-summary view is shown only when the summary download failed and the
                    // adapter holds no articles, so a failure after articles have loaded leaves
                    // them on screen.
                    if (Equality.areEqual(str, "fenbelix.action.DOWNLOAD_SUMMARY_FAILED") && ((ArrayList) summaryDialogFragment.summaryAdapter.articles).size() == 0) {
                        View summaryRootView = summaryDialogFragment.getView();
                        if (summaryRootView != null) {
                            View findViewById = summaryRootView.findViewById(R.id.no_summary);
                            if (findViewById != null) {
                                findViewById.setVisibility(View.VISIBLE);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Kinds 7, 8 and 11 ignore the intent's contents and act on every broadcast they
            // receive.
            case 7:
                ((BroadcastCallback) this.target).onBroadcast();
                return;
            case 8:
                ((StateHolder) this.target).moveToState(3);
                return;
            case 9:
                // The platform's AUDIO_BECOMING_NOISY action is the only one that sends
                // SimpleEvent 21 to the sink; other actions are ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((EventSink) this.target).send(new SimpleEvent(21));
                    return;
                }
                return;
            case 10:
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) this.target;
                // Matching receivers are copied into a list before any of them is called, so one
                // that changes the registry during its onReceive cannot break the map iteration.
                // All the calls still run while the registry lock is held.
                synchronized (receiverRegistry) {
                    ArrayList arrayList2 = new ArrayList();
                    // receivers is a WeakHashMap, so a receiver that is no longer strongly
                    // referenced elsewhere can drop out of it and will not be called.
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) receiverRegistry.receivers).entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList2.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList2.size();
                    while (i2 < size) {
                        Object obj3 = arrayList2.get(i2);
                        i2++;
                        ((BroadcastReceiver) obj3).onReceive(context, intent);
                    }
                }
                return;
            case 11:
                ((UpdateTrigger) this.target).trigger();
                return;
            case 12:
                ((ExecutorHost) this.target).executor.execute(new ReceiverTask(15, this, context));
                return;
            case 13:
                InstallListenerRegistry installListenerRegistry = (InstallListenerRegistry) this.target;
                PlayLogger logger = installListenerRegistry.logger;
                // Broadcasts for another package are only logged. For this app, every extra is
                // logged first, and then an install state is built from the status, byte counts,
                // error code and package name, with 0 for any missing number.
                if (context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    logger.log("List of extras in received intent:", new Object[0]);
                    for (String str2 : intent.getExtras().keySet()) {
                        logger.log("Key: %s; value: %s", str2, intent.getExtras().get(str2));
                    }
                    logger.log("List of extras in received intent needed by fromUpdateIntent:", new Object[0]);
                    logger.log("Key: %s; value: %s", "install.status", Integer.valueOf(intent.getIntExtra("install.status", 0)));
                    logger.log("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
                    int intExtra = intent.getIntExtra("install.status", 0);
                    long longExtra2 = intent.getLongExtra("bytes.downloaded", 0L);
                    long longExtra3 = intent.getLongExtra("total.bytes.to.download", 0L);
                    int intExtra2 = intent.getIntExtra("error.code", 0);
                    String stringExtra = intent.getStringExtra("package.name");
                    com.google.android.play.core.install.zza installState = new com.google.android.play.core.install.zza(intExtra, longExtra2, longExtra3, intExtra2, stringExtra);
                    logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                    synchronized (installListenerRegistry) {
                        // Listeners are walked over a copied set, so one that adds or removes
                        // listeners during onStateUpdate does not disturb the loop.
                        Iterator it = new HashSet(installListenerRegistry.listeners).iterator();
                        while (it.hasNext()) {
                            ((InstallStateListener) it.next()).onStateUpdate(installState);
                        }
                    }
                    return;
                }
                logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                return;
            case 14:
                // The sticky broadcast replayed at registration is skipped; only later broadcasts
                // recompute the audio capabilities from the context.
                if (!isInitialStickyBroadcast()) {
                    ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.target;
                    serviceConnectionManager.applyState(AudioCapabilitySet.fromContext(context));
                }
                return;
            case 15:
                SdkUtils sdkUtils = (SdkUtils) this.target;
                // USER_PRESENT sets the flag and SCREEN_OFF clears it; any other action leaves it
                // unchanged.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    sdkUtils.userPresent = true;
                    return;
                } else {
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        sdkUtils.userPresent = false;
                        return;
                    }
                    return;
                }
            case 17:
                AnniversaryOfferSubscriptionActivity anniversaryActivity = (AnniversaryOfferSubscriptionActivity) this.target;
                // This branch handles login and subscription info the same way as kinds 1 and 5,
                // but refreshes the price labels.
                if (Equality.areEqual(intent.getAction(), "fenbelix.action.LOGIN")) {
                    if (ConsentUtils.isLoggedIn()) {
                        anniversaryActivity.finish();
                    }
                } else if (Equality.areEqual(intent.getAction(), "fenbelix.action.SUBSCRIPTION_INFO_GOT")) {
                    anniversaryActivity.updatePriceLabels();
                }
                return;
            default:
                AppComponent appComponent = (AppComponent) this.target;
                // A null intent or a null action is logged as an error and otherwise ignored.
                if (intent == null) {
                    Diagnostics diagnostics = appComponent.diagnostics;
                    // Each component read from appComponent goes through checkInitialized before
                    // it is used.
                    AppComponent.checkInitialized(diagnostics);
                    diagnostics.errors.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Diagnostics diagnostics2 = appComponent.diagnostics;
                    AppComponent.checkInitialized(diagnostics2);
                    diagnostics2.errors.log("App receiver called with null action");
                    return;
                }
                // The action is matched by its string hash and then confirmed with equals.
                // BATCHES_AVAILABLE sets i to 0, TRIGGERS_AVAILABLE keeps the initial 1, and any
                // other action gives -1.
                int iHashCode = action.hashCode();
                if (iHashCode != -1928239649) {
                    i = (iHashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) ? 0 : -1;
                } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    i = -1;
                }
                // Batch notices are always scheduled. Trigger notices are scheduled only when
                // TRIGGERS_FLAG is enabled; otherwise they are dropped without a log.
                if (i == 0) {
                    Diagnostics diagnostics3 = appComponent.diagnostics;
                    AppComponent.checkInitialized(diagnostics3);
                    diagnostics3.verbose.log("[sgtm] App Receiver notified batches are available");
                    TaskScheduler taskScheduler = appComponent.scheduler;
                    AppComponent.checkInitialized(taskScheduler);
                    taskScheduler.submit(new ReceiverRunnable(this, 29));
                    return;
                }
                if (i != 1) {
                    Diagnostics diagnostics4 = appComponent.diagnostics;
                    AppComponent.checkInitialized(diagnostics4);
                    diagnostics4.errors.log("App receiver called with unknown action");
                    return;
                }
                MeasurementConfig.SUPPLIER.get();
                if (appComponent.config.isFlagEnabled(null, RemoteConfig.TRIGGERS_FLAG)) {
                    Diagnostics diagnostics5 = appComponent.diagnostics;
                    AppComponent.checkInitialized(diagnostics5);
                    diagnostics5.verbose.log("App receiver notified triggers are available");
                    TaskScheduler taskScheduler2 = appComponent.scheduler;
                    AppComponent.checkInitialized(taskScheduler2);
                    taskScheduler2.submit(new MeasurementTask(appComponent, 1));
                    return;
                }
                return;
        }
    }

    /**
     * This constructor fixes kind 16, which has no case of its own, so broadcasts go to the
     * default AppComponent branch.
     */
    public SwitchBroadcastReceiver(AppComponent appComponent) {
        this.kind = 16;
        this.target = appComponent;
    }

    /**
     * This constructor fixes kind 9 with the sink as target; the AudioNoisyManager argument is not
     * stored.
     */
    public SwitchBroadcastReceiver(AudioNoisyManager audioNoisyManager, EventSink eventSink) {
        this.kind = 9;
        this.target = eventSink;
    }
}
