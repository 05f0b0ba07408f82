package evdarix.milibrisreader;

/** A player that can be paused. */
public interface PausablePlayer {
    void pause();
}
