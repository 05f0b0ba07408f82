/*
 * Sends a one-time capping hello for the signed-in user and then keeps the capping schedule going.
 * The work runs only in production, with the capping modal enabled, a capping-premium user, a
 * non-negative ping interval, a non-empty access token and a non-empty user id. Any failed check
 * returns success without rescheduling. The hello response's isBlocked value is written to
 * AppConstants.isTrackingEnabled, and a change of that flag is broadcast. A run that passes the
 * checks and does not throw ends with UserCappingScheduler.scheduleNext.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.UserCappingResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.UserCappingApi;
import evdarix.milibrisreader.UserCappingApiClient;
import evdarix.milibrisreader.UserCappingScheduler;

public final class UserCappingHelloWorker extends Worker {

    /**
     * The field is static, so the hello is sent at most once per process, and later runs only
     * reschedule.
     */
    public static boolean helloPending = true;

    public UserCappingHelloWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        if (!AppConstants.isProduction || !AppConstants.appConfiguration.isCappingModalEnabled()) {
            return Result.success();
        }
        User currentUser = AppConstants.currentUser;
        if (currentUser == null || !currentUser.isCappingPremium() ||
                AppConstants.appConfiguration.getCappingPingIntervalValue() < 0) {
            return Result.success();
        }
        String token = AppConstants.accessToken;
        if (token == null || token.length() <= 0) {
            return Result.success();
        }
        User user = AppConstants.currentUser;
        if (user == null) {
            return Result.success();
        }
        String userId = user.getId();
        if (userId == null || userId.length() <= 0) {
            return Result.success();
        }
        try {
            if (helloPending) {
                // The flag is cleared before the call, so a hello that throws or returns no body
                // is not retried while the process lives.
                helloPending = false;
                ApiResponse response;
                UserCappingApi api = UserCappingApiClient.api;
                if (api != null) {
                    User user2 = AppConstants.currentUser;
                    // getClass() throws NullPointerException if the user or token field became
                    // null after the checks above; the catch logs it and scheduleNext is skipped.
                    user2.getClass();
                    String userId2 = user2.getId();
                    String token2 = AppConstants.accessToken;
                    token2.getClass();
                    Call<UserCappingResponse> call = api.hello(userId2, token2);
                    response = call != null
                            ? call.execute()
                            : null;
                } else {
                    response = null;
                }
                UserCappingResponse capping = response != null
                        ? (UserCappingResponse) response.body
                        : null;
                if (capping != null) {
                    Context context = getApplicationContext();
                    context.getClass();
                    // The flag becomes true only when Equality.areEqual reports the response's
                    // isBlocked equal to true.
                    boolean isBlocked = capping != null
                            ? Equality.areEqual(capping.isBlocked(), true)
                            : false;
                    boolean wasEnabled = AppConstants.isTrackingEnabled;
                    AppConstants.isTrackingEnabled = isBlocked;
                    // Broadcasting only on a change, for example from false to true, means
                    // repeated identical answers send nothing.
                    if (wasEnabled != isBlocked) {
                        AppHelper.sendBroadcastAction(context, "fenbelix.action.USER_CAPPING_CHANGED");
                    }
                }
            }
            UserCappingScheduler.scheduleNext();
        } catch (Exception e) {
            AppHelper.logError(e);
        }
        return Result.success();
    }
}
