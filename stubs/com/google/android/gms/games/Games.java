// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/** Entry point of Play Games: the player's clients and turn-based multiplayer. */
public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";

    /** Match creation needs the Play Games server, so it fails with a network error. */
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer() {
        @Override
        public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
            Status status = new Status(CommonStatusCodes.NETWORK_ERROR, "Play Games server not reachable");
            InitiateMatchResult result = new InitiateMatchResult() {
                @Override
                public TurnBasedMatch getMatch() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            };
            return PendingResults.immediateFailedResult(result, client);
        }

        @Override
        public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
                                               boolean allowAutomatch) {
            return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS")
                    .putExtra("min_players", minPlayers)
                    .putExtra("max_players", maxPlayers)
                    .putExtra("allow_automatch", allowAutomatch);
        }

        @Override
        public Intent getInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX");
        }
    };

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
