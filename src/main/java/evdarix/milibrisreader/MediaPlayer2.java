package evdarix.milibrisreader;

import androidx.media3.common.Player;

/**
 * A player the video screens drive and hand to the PlayerView: the local player or the cast
 * player, both media3 players.
 */
public interface MediaPlayer2 extends Player {

    /** Whether the player can run the given media3 command now. */
    default boolean g0(int command) {
        return isCommandAvailable(command);
    }

    /** Loads the app's media entry, as a media3 item, from the given position. */
    default void setMediaItem(MediaEntry entry, long startPositionMs) {
        setMediaItem(entry.toMediaItem(), startPositionMs);
    }
}
