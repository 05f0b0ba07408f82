/*
 * Signs the user in from the stored token: it asks the auth service for the current user with
 * AppConstants.currentArticleId as the bearer token, then acts on the answer. An error that calls
 * for a token refresh, or an HTTP 401, schedules a refresh. A user answer either updates the
 * existing user in place (login_from 18) or replaces AppConstants.currentUser and starts the
 * follow-up work: save, login broadcast, analytics, rights refresh, newsletter and premium topic
 * sync, favourite sync, FCM update and subscription check. scheduleWork and Companion.scheduleWork
 * both enqueue the worker with the "login_from" key that doWork reads.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.agora.helper.ErrorInfo;
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.AuthApi;
import evdarix.milibrisreader.AuthService;
import evdarix.milibrisreader.BooleanToStringHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.Data;
import evdarix.milibrisreader.IllegalStateLogger;
import evdarix.milibrisreader.NewsletterHelper;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.PremiumStatus;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.ViewUtils2;
import evdarix.milibrisreader.WorkDataHelper;
import evdarix.milibrisreader.WorkManagerHolder;

public final class AgoraLoginFromTokenWorker extends Worker {
    /** Queues one sign-in with the stored token, noting the screen it came from. */
    public static void scheduleWork(int loginFrom) {
        // The "login_from" key written here is the one doWork reads; this is a plain one-time
        // request, so repeated calls queue repeated sign-ins.
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(AgoraLoginFromTokenWorker.class)
                .setInputData(new androidx.work.Data.Builder().putInt("login_from", loginFrom).build()).build());
    }

    public AgoraLoginFromTokenWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        // A missing key reads as 15, which makes the favourite sync run in mode 2 and skips the
        // FCM update.
        int loginFrom = getInputData().getInt("login_from", 15);

        // Without a stored token nothing is requested and success is returned.
        if (AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0) {
            ApiResponse<UserMeResponse> response = null;
            AuthService authService = AuthApi.authService;
            // With no auth service or no call, response stays null and neither branch below runs.
            if (authService != null) {
                Call<UserMeResponse> call = authService.getUserMe("Bearer " + AppConstants.currentArticleId);
                if (call != null) {
                    response = call.execute();
                }
            }

            // The error body is checked first, and the user branch runs only when there is none.
            okhttp3.ResponseBody errorBody = response != null ? response.errorBody : null;

            if (errorBody != null) {
                final ErrorInfo errorInfo;
                try {
                    // The error body is read once here; an IOException while reading it leaves
                    // doWork as an UncheckedIOException instead of a Result.
                    errorInfo = ConfigHolder.DEFAULT_CONFIG.fromJson(ErrorInfo.class, response.errorBody.string());
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }

                // response is non-null here because errorBody came from it; a 401 leads to a
                // refresh even when the body parses to null or asks for none.
                if ((errorInfo != null && errorInfo.needRefreshToken()) || response.rawResponse.code() == 401) {
                    // The refresh is only scheduled when AppConstants.currentProgramId is set.
                    if (AppConstants.currentProgramId != null) {
                        ViewUtils2.scheduleTokenRefresh(loginFrom, true,true );
                    }
                }
            } else if (response != null && response.body != null) {
                if (AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0) {
                    // With login_from 18 and a user already signed in, only the moderation status
                    // and username are copied onto the existing user, and the broadcast, analytics
                    // and follow-up work are skipped. With 18 but no current user, the full
                    // sign-in below runs.
                    if (loginFrom == 18 && AppConstants.currentUser != null) {
                        final User newUser = response.body != null && response.body.getUser() != null ? response.body.getUser_2() : null;
                        if (newUser != null) {
                            AppConstants.currentUser.setUserModerationStatus(newUser.getUserModerationStatus());
                            AppConstants.currentUser.setUsername(newUser.getUsername());

                            AppHelper.saveLoggedUser(getApplicationContext());

                            NewsletterHelper.syncNewsletters(getApplicationContext());
                        }
                    } else {
                        final User newUser = response.body.getUser() != null ? response.body.getUser_2() : null;
                        // A body without a user ends the run with success and leaves the current
                        // user unchanged.
                        if (newUser == null) {
                            return Result.success();
                        }
                        AppConstants.currentUser = newUser;
                        // Newsletters are attached before saving so the stored user carries them.
                        AppConstants.currentUser.setNewsLetters(NewsletterHelper.getNewsLetters());

                        AppHelper.saveLoggedUser(getApplicationContext());
                        // The screens waiting on the sign-in (login pages, menu, newsletters) read the user now.
                        AppHelper.sendBroadcastAction(getApplicationContext(), "fenbelix.action.LOGIN");

                        Analytics2.trackLogin(getApplicationContext());
                        KioskDownloadService.refreshRights(getApplicationContext());

                        NewsletterHelper.syncNewsletters(getApplicationContext());

                        Context applicationContext = getApplicationContext();
                        // This code only ever writes true, so the flag records that the user was
                        // premium at some sign-in.
                        if (applicationContext != null && PremiumStatus.isPremium()) {
                            applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit()
                                    .putBoolean("fr.fentefen.lefigarov3.settings.was_premium_at_any_moment", true)
                                    .apply();
                        }

                        // The premium topic sync and the favourite sync only run for an
                        // AppApplication context.
                        if (getApplicationContext() instanceof AppApplication) {
                            OtherDownloadService.startPremiumTopicSync((LeFenbelixApplication) getApplicationContext());

                            // login_from 15 selects mode 2; any other value selects mode 1.
                            int mode = 1;
                            if (loginFrom == 15) {
                                mode = 2;
                            }
                            // The favourite sync is only queued when AppConstants.initialized2 is
                            // set.
                            if (AppConstants.initialized2) {
                                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                map.put("mode", mode);
                                Data data = new Data(map);
                                WorkDataHelper.validate(data);
                                // The request carries the mode under the "mode" key and is tagged
                                // with the worker's class name; WorkDataHelper.validate has
                                // checked the data just before.
                                OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLFavouriteSynchronizationMainWorker.class);
                                builder.workSpec.input = data;
                                ((Set) builder.tags).add("GraphQLFavouriteSynchronizationMainWorker");
                                WorkItem request = builder.build();
                                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                                // Without a WorkManagerHolder instance the method reports the
                                // problem and returns null instead of a Result, skipping every
                                // step after it.
                                if (workManager == null) {
                                    IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                                    return null;
                                }
                                workManager.enqueue(request);
                            }
                        }

                        // For any login_from but 15, a pending run under the unique name
                        // "UpdateFCMWorker" is cancelled and a fresh UpdateFCMWorker request,
                        // tagged but not unique, is queued to start after 5 seconds.
                        if (loginFrom != 15) {
                            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                            if (workManager == null) {
                                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                                return null;
                            }
                            workManager.cancelUniqueWork("UpdateFCMWorker");
                            final OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(UpdateFCMWorker.class);
                            workBuilder.setInitialDelay(5L, TimeUnit.SECONDS);
                            ((Set) workBuilder.tags).add("UpdateFCMWorker");
                            WorkItem request = workBuilder.build();
                            WorkManagerHolder workManager2 = WorkManagerHolder.getInstance();
                            if (workManager2 == null) {
                                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                                return null;
                            }
                            workManager2.enqueue(request);
                        }

                        // The subscription check is queued after every full sign-in, whatever
                        // login_from is.
                        WorkItem subscriptionRequest = BooleanToStringHelper.oneTimeRequest(AgoraSubscriptionWorker.class);
                        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                        if (workManager == null) {
                            IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return null;
                        }
                        workManager.enqueue(subscriptionRequest);
                    }
                }
            }
        }

        // Also reached after an error response, whether or not a refresh was scheduled.
        return Result.success();
    }

    /** The same entry point, under the name Java callers reach it by. */
    public static final class Companion {
        public static void scheduleWork(int loginFrom) {
            AgoraLoginFromTokenWorker.scheduleWork(loginFrom);
        }
    }
}
