// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcelable;

/** A turn-based match, as handed over by the match screens. */
public interface TurnBasedMatch extends Parcelable {
}
