// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** The player's leaderboard scores, kept on the device; a leaderboard keeps the best score submitted. */
public class LeaderboardsClient {
    private static final Map<String, Long> SCORES = new HashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (SCORES) {
            Long best = SCORES.get(leaderboardId);
            if (best == null || score > best) {
                SCORES.put(leaderboardId, score);
            }
        }
    }

    /** The player's score on that leaderboard, or data holding null when none was submitted. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span,
                                                                                 int leaderboardCollection) {
        Long score;
        synchronized (SCORES) {
            score = SCORES.get(leaderboardId);
        }
        LeaderboardScore entry = score == null ? null : () -> score;
        return Tasks.forResult(new AnnotatedData<>(entry));
    }

    /** The Play Games leaderboards screen is not available, so the task fails. */
    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Play Games screens are not available")));
    }
}
