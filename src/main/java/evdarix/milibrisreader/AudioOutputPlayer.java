package evdarix.milibrisreader;

/** A player whose output volume can be set, from 0 (muted) to 1. */
public interface AudioOutputPlayer {
    void setVolume(float volume);
}
