/*
 * Registers the device's push token with the app's device API from a background WorkManager job.
 * It reads the stored token from the app's private preferences. When none is stored, it only
 * starts an asynchronous Firebase Messaging token request, so that run registers nothing. With a
 * token, a network connection and a device id, it compares the device id, token, environment and
 * version string against the values last recorded as sent, and calls the API only when one of them
 * differs. A non-empty token is also handed to Adjust, and the worker reports success whatever
 * happens.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.CallbackAdapter;
import evdarix.milibrisreader.CallbackExecutors;
import evdarix.milibrisreader.DeviceApiClient;
import evdarix.milibrisreader.DispatchingCallback;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.StringExtensions;

public final class RegisterTokenWorker extends Worker {
    public RegisterTokenWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {

        String token = "";
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                "fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);

        token = sharedPreferences.getString(
                "fr.fentefen.lefigarov3.data.token", "");

        String deviceId = AppUtils.loadDeviceId(getApplicationContext());

        String env = "prod";

        if (TextUtils.isEmpty(token)) {
            // no stored token yet: request one through Firebase Messaging
            FirebaseMessaging firebase = FirebaseMessaging.getInstance();
            DispatchingCallback saveToken = new DispatchingCallback(4, token, sharedPreferences);
            CallbackAdapter listener = new CallbackAdapter(saveToken, 11);
            // The Firebase request completes later on CallbackExecutors.executor, and the local
            // token here stays empty, so the registration block below is skipped on this run.
            firebase.getToken().addOnCompleteListener(CallbackExecutors.executor, (OnCompleteListener) listener);
        } else {
            try {
                Adjust.setPushToken(token, getApplicationContext());
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }

        if (AppUtils.isNetworkAvailable(getApplicationContext()) && !TextUtils.isEmpty(token) &&
                !TextUtils.isEmpty(deviceId)) {
            // Each later check runs only while nothing has differed yet; for example, with the
            // same device id and token but a different stored version string, the fourth check
            // sets resendToken and the API is called.
            boolean resendToken = !StringExtensions.equals(sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_send_device_id", ""), deviceId, false);
            if (!resendToken) resendToken = !StringExtensions.equals(sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_send_token", ""), token, false);
            if (!resendToken) resendToken = !StringExtensions.equals(sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_send_env", ""), env, false);
            if (!resendToken) resendToken = !StringExtensions.equals(sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_send_version", ""), "6.5.3", false);

            if (resendToken) {
                // execute() runs the request synchronously on the worker's background thread, and
                // only isSuccessful decides whether the sent markers are written.
                boolean registered = DeviceApiClient.service.registerToken(env, AppConstants.environmentName, "6.5.3", deviceId, token).execute().isSuccessful();
                // The four markers are written together only when the API took the token, so only
                // this exact combination counts as sent; a refused one goes again on the next run.
                if (registered) sharedPreferences.edit()
                        .putString("fr.fentefen.lefigarov3.data.last_send_device_id", deviceId)
                        .putString("fr.fentefen.lefigarov3.data.last_send_token", token)
                        .putString("fr.fentefen.lefigarov3.data.last_send_env", env)
                        .putString("fr.fentefen.lefigarov3.data.last_send_version", "6.5.3")
                        .apply();
            }
        }

        // Failures from Adjust are logged and never change the success result.
        if (token != null && token.length() > 0) {
            try {
                Adjust.setPushToken(token, getApplicationContext());
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }

        return Result.success();
    }
}
