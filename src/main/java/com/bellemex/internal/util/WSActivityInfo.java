package com.bellemex.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Reads how the host activity is declared in the manifest.
 */
public final class WSActivityInfo {

    private WSActivityInfo() {
    }

    /**
     * True when the activity declares it handles orientation and screen size changes itself, so
     * it is not recreated when an ad turns the screen.
     */
    public static boolean isActivityHandleOrientationConfigChanges(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        try {
            ActivityInfo info = context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(), 0);
            int needed = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE;
            return (info.configChanges & needed) == needed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
