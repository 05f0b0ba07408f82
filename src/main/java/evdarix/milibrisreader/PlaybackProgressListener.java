package evdarix.milibrisreader;

/** Told of a player's progress, with the player it comes from. */
public interface PlaybackProgressListener {
    void handleProgress(PlaybackController player, Progress progress);
}
