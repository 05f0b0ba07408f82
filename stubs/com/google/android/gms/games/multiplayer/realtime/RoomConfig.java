// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/** Criteria for matching a game with unknown opponents. */
public final class RoomConfig {
    private RoomConfig() {
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }
}
