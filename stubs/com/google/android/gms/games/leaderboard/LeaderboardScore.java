// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.leaderboard;

/** A player's score on a leaderboard. */
public interface LeaderboardScore {
    long getRawScore();
}
