/*
 * Pings the capping service for the signed-in user and reschedules the next ping. It applies the
 * same guards as the hello worker: production build, capping modal enabled, capping-premium user,
 * non-negative ping interval, and non-empty token and user id. Any failed guard returns success
 * without rescheduling, which ends the chain. Unlike the hello, the ping is sent on every run that
 * passes. The response's isBlocked value sets AppConstants.isTrackingEnabled, a change is
 * broadcast, and the run ends with UserCappingScheduler.scheduleNext.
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

public final class UserCappingPingWorker extends Worker {

    public UserCappingPingWorker(Context context, WorkerParameters workerParams) {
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
            ApiResponse response;
            UserCappingApi api = UserCappingApiClient.api;
            if (api != null) {
                User user2 = AppConstants.currentUser;
                // getClass() throws NullPointerException if the user or token field became null
                // after the checks; the catch logs it and the next ping is not scheduled.
                user2.getClass();
                String userId2 = user2.getId();
                String token2 = AppConstants.accessToken;
                token2.getClass();
                Call<UserCappingResponse> call = api.ping(userId2, token2);
                response = call != null
                        ? call.execute()
                        : null;
            } else {
                response = null;
            }
            // A missing API client, a null call or a response without a body all leave capping
            // null, so the flag is untouched but the next ping is still scheduled.
            UserCappingResponse capping = response != null
                    ? (UserCappingResponse) response.body
                    : null;
            if (capping != null) {
                Context context = getApplicationContext();
                context.getClass();
                boolean isBlocked = capping != null
                        ? Equality.areEqual(capping.isBlocked(), true)
                        : false;
                boolean wasEnabled = AppConstants.isTrackingEnabled;
                AppConstants.isTrackingEnabled = isBlocked;
                // Example: with the flag true and a response whose isBlocked is not true, the flag
                // becomes false and the USER_CAPPING_CHANGED broadcast goes out once.
                if (wasEnabled != isBlocked) {
                    AppHelper.sendBroadcastAction(context, "fenbelix.action.USER_CAPPING_CHANGED");
                }
            }
            UserCappingScheduler.scheduleNext();
        } catch (Exception e) {
            AppHelper.logError(e);
        }
        return Result.success();
    }
}
