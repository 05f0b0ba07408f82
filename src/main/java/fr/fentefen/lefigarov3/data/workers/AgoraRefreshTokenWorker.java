/*
 * Refreshes the Agora session tokens in the background and, when asked, queues a login worker
 * afterwards. doWork reads login_from and make_login from its input and sends the stored
 * currentProgramId with the client credentials as a refresh_token grant. On a complete, unexpired
 * answer it overwrites currentArticleId, currentProgramId and sessionStartTime, then saves them
 * through AppHelper. An incomplete or expired answer, or any exception other than
 * UncheckedIOException, logs the user out; only an UncheckedIOException leads to a retry. Callers
 * schedule the work through Companion.scheduleWork, which hands off to ViewUtils2.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;

import java.io.UncheckedIOException;
import java.util.LinkedHashMap;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppConfig;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AuthApi;
import evdarix.milibrisreader.AuthService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Data;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkDataHelper;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.WorkManagerHolder;

public final class AgoraRefreshTokenWorker extends Worker {
    public static long lastRefreshTime = 0;

    public AgoraRefreshTokenWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        // login_from defaults to 15 when the input lacks it, and it is used only as input for the
        // chained login worker.
        int loginFrom = getInputData().getInt("login_from", 15);
        boolean makeLogin = getInputData().getBoolean("make_login", false);

        // Without a stored currentProgramId nothing is requested and the run ends in success,
        // leaving the session as it is.
        if (AppConstants.currentProgramId != null && !AppConstants.currentProgramId.isEmpty()) {
            try {
                AuthService tokenService = AuthApi.tokenService;
                // If the token service is missing, the call, response and body all stay null,
                // which leads to the logout branch below rather than a retry.
                Call<TokenResponse> refreshTokenCall = tokenService != null ? tokenService.requestToken(AppConstants.currentProgramId, AppConfig.getClientId(), AppConfig.getClientSecret(), "refresh_token") : null;
                final ApiResponse response = refreshTokenCall != null ? refreshTokenCall.execute() : null;
                TokenResponse tokenResponse = response != null ? (TokenResponse) response.body : null;

                // All three checks must pass. An empty token, an empty refresh token or an
                // expiration timestamp already in the past counts as a failed refresh. The
                // expiration is compared with System.currentTimeMillis, so it is in milliseconds.
                if (tokenResponse != null && tokenResponse.getToken() != null && !tokenResponse.getToken().isEmpty() &&
                        tokenResponse.getRefreshToken() != null && !tokenResponse.getRefreshToken().isEmpty() &&
                        tokenResponse.getExpirationTimestamp() > System.currentTimeMillis()) {
                    // These globals are updated before saveAgoraToken runs. The next refresh sends
                    // currentProgramId, so from now on it carries the refresh token from this
                    // answer.
                    AppConstants.currentArticleId = tokenResponse.getToken();
                    AppConstants.currentProgramId = tokenResponse.getRefreshToken();
                    AppConstants.sessionStartTime = tokenResponse.getExpirationTimestamp();

                    AppHelper.saveAgoraToken(getApplicationContext());

                    if (makeLogin) {
                        // The login worker receives only login_from; make_login itself is not
                        // passed on.
                        LinkedHashMap map = new LinkedHashMap<>();
                        map.put("login_from", loginFrom);
                        Data inputData = new Data(map);
                        WorkDataHelper.validate(inputData);
                        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(AgoraLoginFromTokenWorker.class);
                        builder.workSpec.input = inputData;
                        WorkItem refreshRequest = builder.build();

                        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                        if (workManager == null) {
                            // This exception falls into the generic catch below, so the user is
                            // logged out even though the new tokens were already saved.
                            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        }
                        workManager.enqueue(refreshRequest);
                    }
                } else {
                    AppHelper.logout(getApplicationContext());
                }
            } catch (UncheckedIOException ex) {
                // A network failure or time-out keeps the tokens, and the refresh runs again later.
                AppHelper.logError(ex);
                return Result.retry();
            } catch (Exception ex) {
                // Any other exception clears the session instead of keeping the old tokens.
                AppHelper.logError(ex);
                AppHelper.logout(getApplicationContext());
            }
        }

        // Every other path returns success, so WorkManager retries this work only after a network failure.
        return Result.success();
    }

    /** The entry point Java callers reach as Companion.scheduleWork. */
    public static final class Companion {
        /**
         * The arguments are passed on in a different order: loginFrom first, then force and
         * makeLogin.
         */
        public static void scheduleWork(boolean force, boolean makeLogin, int loginFrom) {
            evdarix.milibrisreader.ViewUtils2.scheduleTokenRefresh(loginFrom, force, makeLogin);
        }
    }
}
