// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Turn-based multiplayer: match creation and the opponent and inbox screens. */
public interface TurnBasedMultiplayer {
    PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config);

    Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch);

    Intent getInboxIntent(GoogleApiClient client);

    /** Result of createMatch: the new match when the status is a success. */
    interface InitiateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }
}
