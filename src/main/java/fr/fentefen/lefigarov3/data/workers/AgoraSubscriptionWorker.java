/*
 * Sends a stored in-app purchase to the user-me endpoint so that the signed-in account picks up
 * the subscription, then refreshes the local user. doWork reads the purchase token, the product id
 * and an optional purchase source and URL from the settings preferences. It wraps them in
 * PurchaseData and posts them with currentArticleId as the bearer token. A non-empty answer marks
 * the token as used and, when it carries a user, replaces currentUser, saves it, sends analytics
 * and reapplies the newsletters. Every path returns success, so WorkManager never retries this
 * work.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseData;
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseInnerData;
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse;

import java.util.Objects;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AnalyticsTracker;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.AuthApi;
import evdarix.milibrisreader.AuthService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.NewsletterHelper;
import evdarix.milibrisreader.Result;

public final class AgoraSubscriptionWorker extends Worker {

    public AgoraSubscriptionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        String storedToken = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.subscription_token", "");
        // The product id falls back to a non-empty default, so the id check below fails only when
        // an empty string was stored.
        String storedId = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.subscription_id", "fr.fentefen.lefigarov3.abo_hebdo");

        if (TextUtils.isEmpty(storedToken) || TextUtils.isEmpty(storedId) || AppConstants.currentArticleId == null || AppConstants.currentArticleId.length() <= 0) {
            return Result.success();
        }

        String source = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.purchase_source", null);
        PurchaseInnerData purchase;
        // The purchase detail is sent only when a source was stored; the URL in it may still be
        // null.
        if (!TextUtils.isEmpty(source)) {
            purchase = new PurchaseInnerData(sharedPreferences.getString("fr.fentefen.lefigarov3.settings.purchase_url", null), Objects.requireNonNull(source));
        } else {
            purchase = null;
        }
        PurchaseData purchaseData = new PurchaseData(Objects.requireNonNull(storedToken), Objects.requireNonNull(storedId), "fr.fentefen.lefigarov3", purchase);

        AuthService userService = AuthApi.userService;
        // currentArticleId serves as the bearer token. A missing user service leaves the response
        // null, and the run then ends without changing anything.
        Call<UserMeResponse> meResponseCall = userService != null ? userService.fetchUserMe("Bearer " + AppConstants.currentArticleId, purchaseData.getRequestBody()) : null;
        ApiResponse response = meResponseCall != null ? meResponseCall.execute() : null;

        // currentArticleId is checked again because it is a shared global that other code, such as
        // the token refresh, can replace while this request runs.
        if (response != null && response.body != null && AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0) {
            sharedPreferences = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            // The token is marked as used before the user check, so an answer without a user still
            // sets this flag.
            sharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", true).apply();

            UserMeResponse userMe = (UserMeResponse) response.body;
            if (userMe.getUser() == null) {
                return Result.success();
            }
            AppConstants.currentUser = userMe.getUser_2();
            // The newsletters currently held by NewsletterHelper are copied onto the new user
            // before it is saved, so the saved user keeps them.
            AppConstants.currentUser.setNewsLetters(NewsletterHelper.currentNewsletters());
            AppUtils.saveLoggedUser(getApplicationContext());
            AnalyticsTracker.sendAnalytics(getApplicationContext());

            NewsletterHelper.applyNewsletters(Objects.requireNonNull(getApplicationContext()));
        }

        return Result.success();
    }

    /** Runs the worker once, as soon as WorkManager allows. */
    public static void scheduleWork() {
        // The no-argument WorkManager.getInstance is used, so WorkManager must already be
        // initialized when this is called.
        androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(AgoraSubscriptionWorker.class));
    }

    /** The same entry point, under the name Java callers reach it by. */
    public static final class Companion {
        public static void scheduleWork() {
            AgoraSubscriptionWorker.scheduleWork();
        }
    }
}
