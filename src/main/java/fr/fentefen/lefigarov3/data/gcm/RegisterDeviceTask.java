/*
 * Obtains a push token in the background and records it, both through
 * OtherDownloadService.registerToken and in local preferences. doInBackground fetches the token
 * using the sender key from resources and passes it, with the device id, to registerToken. It then
 * saves the token, the fixed version 63 and the current SDK level, the three values
 * GcmBroadcastReceiver compares before it registers again. Any exception is reported and returns
 * an empty result.
 */
package fr.fentefen.lefigarov3.data.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.utils.Utils;

final class RegisterDeviceTask extends AsyncTask<Object, Object, Object> {

    final Context context;

    RegisterDeviceTask(final Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String result = "";
        try {
            InstanceID id = InstanceID.getInstance(context);
            // getToken blocks on network work, which is why the call runs in doInBackground.
            String token = id.getToken(context.getString(R.string.gcm_key), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            result = "Device registered, registration ID=" + token;

            String devideId = Utils.getDeviceId(context);
            OtherDownloadService.registerToken(context, devideId, token);
            Utils.logGCMInfo(context, "Register device id: " + devideId, "Token: " + token);

            // These writes happen only after registerToken returns, so if an earlier step throws,
            // nothing new is cached and the next setupGCM call tries again.
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    .edit()
                    .putString("fr.fentefen.lefigarov3.data.token", token)
                    .apply();

            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("fr.fentefen.lefigarov3.data.version", 63)
                    .apply();

            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("fr.fentefen.lefigarov3.data.os_version", Build.VERSION.SDK_INT)
                    .apply();
        } catch (Exception e) {
            Utils.handleException(e);
        }
        // The result is a descriptive string that holds the token on success and stays empty when
        // an exception occurred.
        return result;
    }
}
