/*
 * Static helpers that pick the package to open custom tabs with, cache whether the app is an
 * instant app, fill optional MediaFormat entries and join two tasks. The package choice and the
 * instant-app answer live in static fields shared by every caller; awaitBoth registers one
 * listener on both tasks through the static executor and returns the handle's task.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CustomTabsHelper {
    /**
     * Only a non-null cached pick short-circuits later calls, so a null result makes the next call
     * query the package manager again.
     */
    public static String packageNameToUse;
    public static final SwitchingExecutor lock = new SwitchingExecutor(2);
    public static Context appContext;
    public static Boolean instantAppCache;

    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        // The cached answer is reused only for the same application context object; a different
        // one re-queries and replaces both fields.
        if (cachedContext != null && instantAppCache != null && cachedContext == applicationContext) {
            return instantAppCache.booleanValue();
        }
        // Clearing first means a failing query leaves no answer tied to the old context.
        instantAppCache = null;
        instantAppCache = applicationContext.getPackageManager().isInstantApp();
        appContext = applicationContext;
        return instantAppCache.booleanValue();
    }

    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        // -1 means absent, so the key is left unset.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static com.google.android.gms.tasks.Task<Object> awaitBoth(Awaitable task, Awaitable task2) {
        com.google.android.gms.tasks.CancellationTokenSource resultHolder = new com.google.android.gms.tasks.CancellationTokenSource();
        CallbackHandle callbackHandle = new CallbackHandle(resultHolder.getToken());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // One listener, flag and token source serve both tasks, so both completions report into
        // the same shared state.
        CompletionListener onCompleteListener = new RaceCompletionListener(callbackHandle, atomicBoolean, resultHolder);
        SwitchingExecutor taskExecutor = lock;
        task.addListener(taskExecutor, onCompleteListener);
        task2.addListener(taskExecutor, onCompleteListener);
        return callbackHandle.getTask();
    }

    public static void setCsdBuffers(MediaFormat mediaFormat, List list) {
        for (int i = 0; i < list.size(); i++) {
            // Each array is wrapped without copying and keyed by the "csd-" prefix combined with
            // its list index.
            mediaFormat.setByteBuffer(MiscUtils.concatWithInt(i, "csd-"), ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static String getPreferredPackage(Context context) {
        String cached = packageNameToUse;
        if (cached != null) {
            return cached;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
        // The default handler for a plain https view intent, or null; it only matters when several
        // candidates exist.
        ResolveInfo resolveInfoResolveActivity = packageManager.resolveActivity(intent, 0);
        String defaultPackage = null;
        if (resolveInfoResolveActivity != null) {
            defaultPackage = resolveInfoResolveActivity.activityInfo.packageName;
        }
        List<ResolveInfo> listQueryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList arrayList = new ArrayList();
        // A browser counts as a candidate only if its package also answers the custom tabs service
        // action.
        for (ResolveInfo resolveInfo2 : listQueryIntentActivities) {
            Intent intent2 = new Intent();
            intent2.setAction("android.support.customtabs.action.CustomTabsService");
            intent2.setPackage(resolveInfo2.activityInfo.packageName);
            if (packageManager.resolveService(intent2, 0) != null) {
                arrayList.add(resolveInfo2.activityInfo.packageName);
            }
        }
        // Zero candidates give null, one gives that package, and several go through the default
        // and fallback rules below.
        if (arrayList.isEmpty()) {
            packageNameToUse = null;
        } else if (arrayList.size() == 1) {
            packageNameToUse = (String) arrayList.get(0);
        } else {
            // With no default handler the three hard-coded packages are tried in order; if none is
            // a candidate, the still-null cached value is returned.
            if (TextUtils.isEmpty(defaultPackage)) {
                if (arrayList.contains("com.android.chrome")) {
                    packageNameToUse = "com.android.chrome";
                } else if (arrayList.contains("com.chrome.beta")) {
                    packageNameToUse = "com.chrome.beta";
                } else {
                    if (arrayList.contains("com.chrome.dev")) {
                        packageNameToUse = "com.chrome.dev";
                    }
                    return packageNameToUse;
                }
                return packageNameToUse;
            }
            boolean hasSpecializedHandler = false;
            try {
                // A specialised handler is a result whose filter names both data authorities and
                // data paths and has activityInfo; the first one found ends the search.
                List listQueryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent, 64);
                if (listQueryIntentActivities2 != null && listQueryIntentActivities2.size() != 0) {
                    Iterator it = listQueryIntentActivities2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ResolveInfo resolveInfo3 = (ResolveInfo) it.next();
                        IntentFilter intentFilter = resolveInfo3.filter;
                        if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo3.activityInfo != null) {
                            hasSpecializedHandler = true;
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
            }
            // Example: candidates B and C, default C, no specialised handler gives C; a
            // specialised handler or a default outside the candidates falls through to the
            // hard-coded list.
            if (!hasSpecializedHandler && arrayList.contains(defaultPackage)) {
                packageNameToUse = defaultPackage;
                return packageNameToUse;
            }
            if (arrayList.contains("com.android.chrome")) {
                packageNameToUse = "com.android.chrome";
            } else if (arrayList.contains("com.chrome.beta")) {
                packageNameToUse = "com.chrome.beta";
            } else {
                if (arrayList.contains("com.chrome.dev")) {
                    packageNameToUse = "com.chrome.dev";
                }
                return packageNameToUse;
            }
            return packageNameToUse;
        }
        return packageNameToUse;
    }
}
