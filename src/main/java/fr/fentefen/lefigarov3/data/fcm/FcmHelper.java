/*
 * Decides whether FCM setup should proceed: setupFCM returns true only when Google Play Services
 * is available and no usable stored token is found. A stored token counts as usable only if the
 * app version code and Android SDK level saved with it match the current ones; otherwise it is
 * treated as absent. defineAvailablePushClasses separately marks which push target activity
 * classes can be loaded.
 */
package fr.fentefen.lefigarov3.data.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fr.fentefen.lefigarov3.CommonsBase;

public class FcmHelper {

    /**
     * Any exception while querying availability counts as unavailable.
     */
    private static boolean checkPlayServices(Context context) {
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return resultCode == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    public static void defineAvailablePushClasses() {
        // Index 0 is skipped. For each other entry, a class that loads under the activities
        // package sets its flag, and one that fails leaves the flag as it was.
        for (int i = 1; i < CommonsBase.GCM_PUSH_CLASSES.length; i++) {
            try {
                Class.forName("fr.fentefen.lefigarov3.ui.activities." + CommonsBase.GCM_PUSH_CLASSES[i]);
                CommonsBase.GCM_PUSH_CLASSES_AVAILABLE[i] = true;
            } catch (Exception e) {
                // Not available. Do nothing.
            }
        }
    }

    private static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        // With the empty default, a missing token returns at once, before the other checks.
        String registrationid = prefs.getString("fr.fentefen.lefigarov3.data.token", "");
        if (registrationid.isEmpty()) {
            return "";
        }
        // The token goes to Adjust as soon as it is non-empty, even when the checks below then
        // reject it.
        Adjust.setPushToken(registrationid, context);
        // The Integer.MIN_VALUE default makes a missing saved version fail the comparison, so the
        // token is rejected.
        int registredVersion = prefs.getInt("fr.fentefen.lefigarov3.data.version", Integer.MIN_VALUE);
        // Stays 0 if the package lookup throws, which then fails to match any other saved version.
        int currentVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            currentVersion = info.versionCode;
        } catch (Exception ignored) {
        }
        if (registredVersion != currentVersion) {
            return "";
        }
        int currentOsVersion = Build.VERSION.SDK_INT;
        int registredOsVersion = prefs.getInt("fr.fentefen.lefigarov3.data.os_version", Integer.MIN_VALUE);
        if (registredOsVersion != currentOsVersion) {
            return "";
        }
        return registrationid;
    }

    public static boolean setupFCM(Context context) {
        boolean fcmEnabled = true;
        // True only when both hold; a usable stored token or missing Play Services gives false.
        if (checkPlayServices(context) && TextUtils.isEmpty(getRegistrationId(context))) {
            fcmEnabled = true;
        } else {
            fcmEnabled = false;
        }

        return fcmEnabled;
    }
}
