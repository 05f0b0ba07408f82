/*
 * Sets up push messaging and hands incoming push broadcasts to GcmIntentService. setupGCM first
 * checks that Google Play services is available, then reads the cached token and starts a
 * background RegisterDeviceTask only when no usable token is found. A cached token counts as
 * usable only if the saved version and OS level both still match the current ones. onReceive
 * forwards each push broadcast to GcmIntentService under a wake lock, which that service releases
 * when it is done.
 */
package fr.fentefen.lefigarov3.data.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.fentefen.lefigarov3.utils.Utils;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * When a matching token is already cached, this does nothing beyond a preferences read, so
     * calling it again starts no new registration.
     */
    public static void setupGCM(Context context) {
        if (checkPlayServices(context)) {
            String registrationId = getRegistrationId(context);
            if (registrationId.isEmpty()) {
                registerInBackground(context);
            }
        }
    }

    /**
     * Any exception from the availability check is reported and treated as "not available", so
     * setup skips registration instead of failing.
     */
    private static boolean checkPlayServices(Context context) {
        boolean hasApi = false;
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                hasApi = true;
            }
        } catch (Exception e) {
            Utils.handleException(e);
        }
        return hasApi;
    }

    /**
     * Returns the empty string to force re-registration in three cases: no token saved, a saved
     * version other than 63 (the value RegisterDeviceTask writes), or a saved SDK level other than
     * the running one.
     */
    private static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString("fr.fentefen.lefigarov3.data.token", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Integer.MIN_VALUE as the default means a missing key never equals the current value, so
        // an absent entry also forces re-registration.
        int registeredVersion = prefs.getInt("fr.fentefen.lefigarov3.data.version", Integer.MIN_VALUE);
        int currentVersion = 63;
        if (registeredVersion != currentVersion) {
            return "";
        }

        int versionOS = prefs.getInt("fr.fentefen.lefigarov3.data.os_version", Integer.MIN_VALUE);
        int currentOSVersion = Build.VERSION.SDK_INT;
        // For example, a token saved under SDK 28 and read after an upgrade to SDK 29 is discarded
        // and the device registers again.
        if (versionOS != currentOSVersion) {
            return "";
        }
        return registrationId;
    }

    public static void registerInBackground(final Context context) {
        new RegisterDeviceTask(context).execute(null, null, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());
        // startWakefulService holds a wake lock until GcmIntentService calls
        // completeWakefulIntent; the explicit component routes the unchanged push extras to that
        // service.
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
