/*
 * Gathers small helpers that read Insets edges or build a message and throw, together with one
 * class whose integer type selects the behaviour of many callback methods. Depending on type,
 * instances log cache or impression-store failures, shut down executors, filter campaign messages,
 * or react to a Facebook feature check by installing crash handling, uploading stored crash or
 * error reports, or starting ANR detection. The type is fixed at construction, and each callback
 * switches on it, so one instance gives a different result in each callback.
 */
package evdarix.milibrisreader;

import kotlin.collections.CollectionsKt;
import android.graphics.Insets;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.melsadex.sdk.combinedsdk.adplacement.InterstitialFullScreenActivity;

/**
 * One class serves many listener interfaces, and the caller picks the branch through the type
 * passed to the constructor.
 */
public final class IconCompatErrors implements PurchasesQueryListener, EventConsumer, FlagPredicate, com.facebook.internal.FeatureManager.Callback, WindowInsetsListener, ExecutorReleaser, EventMapper {
    public final int type;

    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    public static int getBottomInset(Insets insets) {
        return insets.bottom;
    }

    public static int getRightInset(Insets insets) {
        return insets.right;
    }

    public static int getTopInset(Insets insets) {
        return insets.top;
    }

    /**
     * The caller passes a builder that already holds the message prefix; the index is appended
     * before throwing.
     */
    public static void throwIndexOutOfBounds(int i, StringBuilder builder) {
        builder.append(i);
        throw new IndexOutOfBoundsException(builder.toString());
    }

    public static void throwIllegalStateWith(Object value, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(value).toString());
    }

    /**
     * GeneralSecurityException is checked, so it is rethrown through sneakyThrow and callers need
     * not declare it.
     */
    public static void throwSecurityException(String str) {
        try {
            throw new GeneralSecurityException(str);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentDouble(String str, double value) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentFloat(String str, float f) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(f);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwValidationErrorAtPath(String message, Object value, Object path) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        sb.append(" at path ");
        sb.append(path);
        // Code 9 marks a failure reported with a value and its path; throwAtPath uses the same
        // message layout with code 10.
        throw new HttpStatusException(sb.toString(), 9);
    }

    public static void throwFormatted(String str, Object[] objArr) {
        throw new IllegalArgumentException(String.format(str, objArr));
    }

    /**
     * Appends both parts to the given builder, so any prefix already in sb starts the message.
     */
    public static void throwValidationError(StringBuilder sb, Object message, Object obj2) {
        sb.append(message);
        sb.append(obj2);
        throw new HttpStatusException(sb.toString(), 9);
    }

    public static void throwIllegalStateMessage(Object message, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(message);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwAtPath(String message, Object value, Object obj2) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        sb.append(" at path ");
        sb.append(obj2);
        throw new HttpStatusException(sb.toString(), 10);
    }

    public static void throwIllegalState(Object value, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public IconCompatErrors(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object obj) {
        // Types 1, 4 and 6 treat obj as a Throwable and log its message, and type 3 expects a
        // CampaignsResponse and logs only that it came from cache. Every other type treats obj as
        // an ExecutorService and shuts it down.
        switch (this.type) {
            case 1:
                HeadlessLog.warn("Impression store read fail: " + ((Throwable) obj).getMessage());
                return;
            case 3:
                CampaignsResponse response = (CampaignsResponse) obj;
                HeadlessLog.debug("Fetched from cache");
                return;
            case 4:
                HeadlessLog.warn("Cache read error: " + ((Throwable) obj).getMessage());
                return;
            case 6:
                HeadlessLog.warn("Impressions store read fail: " + ((Throwable) obj).getMessage());
                return;
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Type 0 maps any error to an already completed Completable, so the failure is not passed
        // downstream. Other types filter campaign messages.
        switch (this.type) {
            case 0:
                Throwable error = (Throwable) obj;
                return io.reactivex.Completable.complete();
            default:
                CampaignMessage message = (CampaignMessage) obj;
                int messageCase = StringUtils.ordinal(message.getContent().getMessageType());
                // Ordinals 0 to 3 fall through to Maybe.just; any other ordinal returns an empty
                // Maybe, e.g. ordinal 5 is dropped with a debug log.
                switch (messageCase) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    default:
                        switch (messageCase) {
                            case 0:
                                break;
                            default:
                                HeadlessLog.debug("Filtering non-displayable message");
                                return io.reactivex.Maybe.empty();
                        }
                }
                return io.reactivex.Maybe.just(message);
        }
    }

    @Override
    public void onResultsReceived(BillingOutcome result, List list) {
        // Both branches only read a static field and return without using the result or the list.
        switch (this.type) {
            case 25:
                com.android.billingclient.api.BillingClient client = LeFenbelixApplication.billingClient;
                return;
            default:
                int[] tabIds = MainActivity.tabIds;
                return;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (this.type) {
            // Type 11 installs crash handling and, when CrashShield is enabled, uploads stored
            // instrument reports; it acts only when the feature check reports enabled.
            case 11:
                if (enabled) {
                    // Holding this lock makes the check and installation of the shared dispatcher
                    // atomic across threads.
                    synchronized (UncaughtExceptionDispatcher.handlerFactory) {
                        com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                        if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
                            CrashReports.sendStored();
                        }
                        // A second call finds the dispatcher already set and only logs, so the
                        // handler is installed only once.
                        if (UncaughtExceptionDispatcher.instance != null) {
                            Log.w("evdarix.milibrisreader.ub1", "Already enabled!");
                        } else {
                            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                            // The previous default handler is given to the new dispatcher before
                            // it replaces it.
                            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionDispatcher.instance = new UncaughtExceptionDispatcher(previousHandler, 0));
                        }
                    }
                    if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalysis.enabled = true;
                        if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() && !com.facebook.internal.Utility.isDataProcessingRestricted()) {
                            File reportsDir = com.facebook.internal.instrument.InstrumentUtility.getInstrumentReportDir();
                            File[] fileArr;
                            // A missing report directory, or a listFiles failure that returns
                            // null, is treated as no reports.
                            if (reportsDir == null) {
                                fileArr = new File[0];
                            } else {
                                fileArr = reportsDir.listFiles(new ReportFileFilter(8));
                                if (fileArr == null) {
                                    fileArr = new File[0];
                                }
                            }
                            ArrayList requests = new ArrayList<>();
                            for (File reportFile : fileArr) {
                                InstrumentReport report = new InstrumentReport(com.facebook.internal.instrument.InstrumentData.Builder.load(reportFile));
                                // Invalid reports are skipped without a request.
                                if (report.isValid()) {
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("crash_shield", report.toString());
                                        String graphTag = com.facebook.GraphRequest.TAG;
                                        requests.add(com.facebook.GraphRequest.newPostRequest(null,
                                                String.format("%s/instruments", Arrays.copyOf(new Object[]{com.facebook.FacebookSdk.getApplicationId()}, 1)),
                                                params, new ReportCallback(report, 1)));
                                    } catch (JSONException unused) {
                                        // a report that cannot be serialized is skipped
                                    }
                                }
                            }
                            // The batch is only sent when at least one request was built, and it
                            // runs on the SDK executor instead of the calling thread.
                            if (!requests.isEmpty()) {
                                com.facebook.GraphRequestBatch batch = new com.facebook.GraphRequestBatch(requests);
                                String graphTag = com.facebook.GraphRequest.TAG;
                                com.facebook.internal.Validate.notEmptyAndContainsNoNulls(batch, "requests");
                                new com.facebook.GraphRequestAsyncTask(batch).executeOnExecutor(com.facebook.FacebookSdk.getExecutor(), new Void[0]);
                            }
                        }
                        CrashGuard.enabled = true;
                    }
                    com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.ThreadCheck);
                }
                return;
            // Type 12 gathers stored error reports, sorts them and sends them in one upload.
            case 12:
                if (enabled) {
                    com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                    if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() && !com.facebook.internal.Utility.isDataProcessingRestricted()) {
                        File reportsDir = com.facebook.internal.instrument.InstrumentUtility.getInstrumentReportDir();
                        File[] fileArr2;
                        if (reportsDir == null) {
                            fileArr2 = new File[0];
                        } else {
                            fileArr2 = reportsDir.listFiles(new ReportFileFilter(5));
                            if (fileArr2 == null) {
                                fileArr2 = new File[0];
                            }
                        }
                        ArrayList reports = new ArrayList<>();
                        for (File file : fileArr2) {
                            ErrorReport report = new ErrorReport();
                            String name = file.getName();
                            report.fileName = name;
                            JSONObject content = com.facebook.internal.instrument.InstrumentUtility.readFile(name, true);
                            if (content != null) {
                                // optLong defaults to 0, so the timestamp is set whenever the file
                                // was read; a report is kept only if it also has an error_message.
                                report.timestamp = Long.valueOf(content.optLong("timestamp", 0));
                                report.errorMessage = content.optString("error_message", null);
                            }
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report);
                            }
                        }
                        CollectionsKt.sortWith(reports, new SortOrder(29));
                        JSONArray reportArray = new JSONArray();
                        // After sorting, at most the first 1000 reports are sent.
                        for (int i = 0; i < reports.size() && i < 1000; i++) {
                            reportArray.put(reports.get(i));
                        }
                        com.facebook.internal.instrument.InstrumentUtility.sendReports("error_reports", reportArray, new ReportCallback(reports, 0));
                    }
                }
                return;
            default:
                // The default type starts ANR detection.
                if (enabled) {
                    AtomicBoolean started = AnrHandler.enabled;
                    Class<AnrHandler> handlerClass = AnrHandler.class;
                    // Locking on the AnrHandler class stops two callers from starting detection at
                    // once.
                    synchronized (handlerClass) {
                        Set crashingObjects = CrashGuard.crashingObjects;
                        // A class already marked as crashing is not started again.
                        if (!crashingObjects.contains(handlerClass)) {
                            try {
                                // starts the detector only once
                                if (!AnrHandler.enabled.getAndSet(true)) {
                                    com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                                    if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
                                        AnrHandler.sendStoredReports();
                                    }
                                    int uid = AnrDetector.processUid;
                                    if (!crashingObjects.contains(AnrDetector.class)) {
                                        try {
                                            // The check task runs at once and then every 500 ms
                                            // after each run ends.
                                            AnrDetector.scheduler.scheduleWithFixedDelay(AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS);
                                        } catch (Throwable e) {
                                            // Scheduling errors go to CrashGuard and are not
                                            // rethrown.
                                            CrashGuard.handleThrowable(AnrDetector.class, e);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(handlerClass, e);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Negates the boolean; a null obj throws a NullPointerException on unboxing.
        return !((Boolean) obj).booleanValue();
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        AtomicInteger callbackCounter = InterstitialFullScreenActivity.nextCallbackId;
        // Type mask 1 selects the status bars in WindowInsetsCompat.Type.
        androidx.core.graphics.Insets f = insets.getInsets(1);
        // The cast needs the view's layout params to be ConstraintLayout params, or a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams marginLayoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) view.getLayoutParams();
        // The view's height is set to the status bar's top inset, and the insets are returned
        // unconsumed so children still receive them.
        marginLayoutParams.height = f.top;
        view.setLayoutParams(marginLayoutParams);
        return insets;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and is not checked at run time, so the checked throwable escapes
        // even though the call site infers an unchecked type.
        throw (T) thrown;
    }
}
