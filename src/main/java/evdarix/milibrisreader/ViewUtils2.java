/*
 * Static helpers for three jobs: finding a view by id among a parent's children, enqueuing a
 * one-time AgoraRefreshTokenWorker job through WorkManager when a token is due for refresh, and
 * naming a Coil cache policy from a stored number.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.data.workers.AgoraRefreshTokenWorker;

import java.util.LinkedHashMap;

public abstract class ViewUtils2 {
    /**
     * Each direct child's subtree is searched in child order and the first match is returned. The
     * parent itself is not checked, and a view that is not a ViewGroup gives null.
     */
    public static View findChildView(View parent, int childId) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup vg = (ViewGroup) parent;
        int childCount = vg.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View found = vg.getChildAt(index).findViewById(childId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void scheduleTokenRefresh(int loginFrom, boolean checkExpiration, boolean isRefresh) {
        // Refresh when less than 30 minutes remain (at most once per 5 seconds), or always when forced
        boolean shouldRefresh = System.currentTimeMillis() - (AppConstants.sessionStartTime - 1800000L) > 0L
                && Math.abs(System.currentTimeMillis() - AgoraRefreshTokenWorker.lastRefreshTime) > 5000L;
        // checkExpiration bypasses both the time window and the 5-second throttle. For example,
        // with sessionStartTime T, a call at T minus 20 minutes passes the first test because the
        // current time exceeds T minus 30 minutes.
        if (!shouldRefresh && !checkExpiration) {
            return;
        }
        String programId = AppConstants.currentProgramId;
        if (programId == null || programId.length() <= 0) {
            return;
        }
        // The timestamp is recorded before enqueueing, so the throttle applies even when
        // WorkManager is missing and nothing is queued.
        AgoraRefreshTokenWorker.lastRefreshTime = System.currentTimeMillis();
        LinkedHashMap inputMap = new LinkedHashMap();
        // The worker receives login_from and make_login, with make_login taken from isRefresh.
        inputMap.put("login_from", loginFrom);
        inputMap.put("make_login", isRefresh);
        WorkData workData = new WorkData(inputMap);
        WorkRequestHelper.toByteArray(workData);
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(AgoraRefreshTokenWorker.class);
        WorkSpec spec = builder.workSpec;
        spec.input = workData;
        WorkItem workRequest = builder.build();
        WorkManagerHolder wm = WorkManagerHolder.getInstance();
        if (wm != null) {
            wm.enqueue(workRequest);
        } else {
            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in " +
                    "your Application#onCreate or a ContentProvider.");
        }
    }


    /** Name of an image request's cache policy, stored as its position plus one. */
    public static String policyName(int policy) {
        // Policy 1 yields values()[0], ENABLED; 0 or a number beyond the enum's constant count
        // throws ArrayIndexOutOfBoundsException.
        return coil.request.CachePolicy.values()[policy - 1].name();
    }
}
