package evdarix.milibrisreader;

import android.media.metrics.LogSessionId;

import androidx.annotation.RequiresApi;
import androidx.media3.exoplayer.analytics.PlayerId;

/** Which player a component works for; hands on to media3's {@link PlayerId}. */
public final class PlayerIdentity {
    public static final PlayerIdentity UNSET = new PlayerIdentity(PlayerId.UNSET);

    public final PlayerId playerId;

    public PlayerIdentity(PlayerId playerId) {
        this.playerId = playerId;
    }

    @RequiresApi(31)
    public LogSessionId getLogSessionId() {
        return playerId.getLogSessionId();
    }
}
