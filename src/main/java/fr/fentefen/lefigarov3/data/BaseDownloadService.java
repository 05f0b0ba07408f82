/*
 * Runs small background tasks on the IntentService worker thread, picked by an int code in
 * EXTRA_TEXT: 1 fetches a url, 6 changes a push topic subscription, and 3 reads the advertising id
 * into CommonsBase.sIdfa. Static helpers build these intents or act directly. They subscribe to or
 * unsubscribe from Firebase Messaging topics. For changes the user makes, they also schedule a
 * delayed token sync worker under a tag that replaces any pending one. Other helpers queue workers
 * for push-open events, login and account creation, and broadcast premium status changes.
 */
package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessaging;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.workers.AgoraCreateAccountWorker;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginWorker;
import fr.fentefen.lefigarov3.data.workers.NewPushOpenWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Analytics;
import evdarix.milibrisreader.DownloadApi;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public class BaseDownloadService extends IntentService {

    public BaseDownloadService() {
        super("BaseDownloadService");
    }

    /**
     * A null context does nothing; if startService fails, the error is logged only when the
     * application is an AppApplication.
     */
    public static void startDownload(Context context, String url) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, BaseDownloadService.class);
                intent.putExtra(Intent.EXTRA_TEXT, 1);
                intent.putExtra("url", url);
                context.startService(intent);
            } catch (Exception e) {
                if (context.getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(e);
                }
            }
        }
    }

    /**
     * Queues code 6; onHandleIntent hands the extras back to subscribeCategory on the worker
     * thread.
     */
    public static void startCategoryDownload(String category, Context context,
            boolean subscribe, boolean isAutomatic) {
        try {
            Intent intent = new Intent(context, BaseDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, 6);
            intent.putExtra("category_id", category);
            intent.putExtra("subscribe", subscribe);
            intent.putExtra("is_automatic", isAutomatic);
            context.startService(intent);
        } catch (Exception e) {
            if (context.getApplicationContext() instanceof AppApplication) {
                AppHelper.logError(e);
            }
        }
    }

    /** Subscribes to or leaves the push topic; see subscribeCategory. */
    public static void subscribePush(Context context, String topic, boolean subscribe, boolean isAutomatic) {
        subscribeCategory(topic, context, subscribe, isAutomatic);
    }

    /**
     * The topic is joined only when the caller asks to subscribe and the notifications setting,
     * which defaults to on, allows it. Otherwise the topic is left through subscribeTopic, which
     * calls unsubscribeFromTopic.
     */
    public static void subscribeCategory(String category, Context context,
            boolean subscribe, boolean isAutomatic) {
        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        boolean enableNotifications = prefs.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
        boolean doSubscribe = subscribe && enableNotifications;
        // Every "=" is stripped, for example "news==" becomes "news"; a null or empty category
        // skips this step.
        if (!TextUtils.isEmpty(category)) {
            category = category.replaceAll("=", "");
        }
        if (doSubscribe) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(category);
                // Only changes the user makes schedule the sync: the pending tagged job is
                // cancelled and a new one is queued with a 5-second delay. Several changes within
                // 5 seconds therefore end in a single sync after the last one.
                if (!isAutomatic) {
                    WorkManagerHolder workManagerHolder = WorkManagerHolder.getInstance();
                    if (workManagerHolder != null) {
                        workManagerHolder.cancelAllWorkByTag("UpdateFCMWorker");
                        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(UpdateFCMWorker.class);
                        builder.setInitialDelay(5L, TimeUnit.SECONDS);
                        ((Set) builder.tags).add("UpdateFCMWorker");
                        WorkItem work = builder.build();
                        WorkManagerHolder workManagerHolder2 = WorkManagerHolder.getInstance();
                        if (workManagerHolder2 != null) {
                            workManagerHolder2.enqueue(work);
                        } else {
                            // This exception, like the one below, is caught by the empty catch at
                            // the end, so a missing WorkManager also skips the "graphql_" step.
                            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        }
                    } else {
                        throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    }
                }
                // For example, joining "graphql_sport" also leaves "sport", because subscribeTopic
                // unsubscribes from the name with every "graphql_" removed.
                if (category.contains("graphql_")) {
                    subscribeTopic(category.replace("graphql_", ""), isAutomatic);
                }
            } catch (Exception ignored) { }
        } else {
            subscribeTopic(category, isAutomatic);
        }
    }

    /** Sends the push server the open event of the push that opened this article. */
    public static void pushOpened(Context context, String pushId) {
        WorkManager.getInstance(context.getApplicationContext()).enqueue(new OneTimeWorkRequest.Builder(NewPushOpenWorker.class)
                .setInputData(new Data.Builder().putString("push_id", pushId).build())
                .build());
    }

    /** Logs the user in with mail and password on the account server; location names the screen asking. */
    public static void checkCredentials(Context context, String mail, String password, int location) {
        AgoraLoginWorker.Companion.scheduleWork(mail, password, location);
    }

    /** Creates an account on the account server; the form has no user name, so the mail stands for it. */
    public static void createAccount(Context context, String mail, String password, String firstName, String lastName, boolean isMan) {
        // Gender is sent as "MALE" when isMan is true and as "FEMALE" otherwise.
        AgoraCreateAccountWorker.Companion.scheduleWork(mail, password, mail, firstName, lastName, isMan ? "MALE" : "FEMALE");
    }

    /** Tells the screens that listen for it that the premium status has changed. */
    public static void sendPremiumRequestResult(Context context) {
        UtilsBase.sendBroadcast(context, "fenbelix.action.PREMIUM");
    }

    /**
     * Leaves the topic, and for changes the user makes, schedules the same delayed, tag-replaced
     * sync as subscribeCategory; every exception, including a missing WorkManager, is swallowed.
     */
    public static void subscribeTopic(String category, boolean isAutomatic) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(category);
            if (!isAutomatic) {
                WorkManagerHolder workManagerHolder = WorkManagerHolder.getInstance();
                if (workManagerHolder != null) {
                    workManagerHolder.cancelAllWorkByTag("UpdateFCMWorker");
                    OneTimeWorkBuilder builder = new OneTimeWorkBuilder(UpdateFCMWorker.class);
                    builder.setInitialDelay(5L, TimeUnit.SECONDS);
                    ((Set) builder.tags).add("UpdateFCMWorker");
                    WorkItem work = builder.build();
                    WorkManagerHolder workManagerHolder2 = WorkManagerHolder.getInstance();
                    if (workManagerHolder2 != null) {
                        workManagerHolder2.enqueue(work);
                    } else {
                        throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    }
                } else {
                    throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                }
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Lowers the priority of the IntentService worker thread so these tasks yield to the UI
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (intent != null) {
            // A missing code reads as 0 and reaches the default branch, which only logs it.
            int taskForDownload = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
            switch (taskForDownload) {
                case 1:
                    // download by url
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Every "${CACHEBUSTER}" is replaced by the current time in milliseconds;
                        // Pattern.quote makes "$", "{" and "}" match literally instead of as regex
                        // syntax.
                        url = url.replaceAll(Pattern.quote("${CACHEBUSTER}"), String.valueOf(System.currentTimeMillis()));
                        try {
                            // The response is not used; only exceptions thrown by the call are
                            // handled.
                            DownloadApi.service.download(url).execute();
                        } catch (Exception e) {
                            if (getApplicationContext() instanceof AppApplication) {
                                AppHelper.logError(e);
                            }
                        }
                    }
                    break;
                case 6:
                    // topic subscription
                    String category = intent.getStringExtra("category_id");
                    // These defaults differ from the starter's arguments: a missing flag means
                    // subscribe and automatic, so no sync worker is scheduled.
                    boolean subscribe = intent.getBooleanExtra("subscribe", true);
                    boolean automatic = intent.getBooleanExtra("is_automatic", true);
                    subscribeCategory(category, getApplicationContext(), subscribe, automatic);
                    break;
                case 3:
                    // advertising id request
                    try {
                        // The id is kept in a static field; a failed lookup leaves that field
                        // unchanged.
                        CommonsBase.sIdfa = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
                    } catch (Exception e) {
                        if (getApplication() instanceof AppApplication) {
                            AppHelper.logError(e);
                        }
                    }
                    break;
                default:
                    Analytics.log("Download Service hasn't recognized: " + taskForDownload);
                    break;
            }
        }
    }
}
