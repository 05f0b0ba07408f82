package evdarix.milibrisreader;

import androidx.media3.common.Player;

/** Where the player stood, before or after a position discontinuity. */
public final class PlayerPosition {
    public final Player.PositionInfo info;

    public PlayerPosition(Player.PositionInfo info) {
        this.info = info;
    }
}
