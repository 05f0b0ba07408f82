// Stand-in for Google Play Games services (com.google.android.gms:play-services-games, not served by the
// registry): no Play Games server is reached.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Who plays a new turn-based match: invited players and auto-match criteria. */
public final class TurnBasedMatchConfig {
    final List<String> invitedPlayers;
    final Bundle autoMatchCriteria;

    private TurnBasedMatchConfig(Builder builder) {
        invitedPlayers = new ArrayList<>(builder.invitedPlayers);
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a TurnBasedMatchConfig. */
    public static final class Builder {
        private final List<String> invitedPlayers = new ArrayList<>();
        private Bundle autoMatchCriteria;

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            if (playerIds != null) {
                invitedPlayers.addAll(playerIds);
            }
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(this);
        }
    }
}
