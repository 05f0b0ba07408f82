// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.multiplayer;

/** Intent extras of the multiplayer screens. */
public interface Multiplayer {
    String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    String EXTRA_TURN_BASED_MATCH = "turn_based_match";
}
