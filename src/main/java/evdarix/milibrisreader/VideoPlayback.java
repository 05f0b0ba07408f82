package evdarix.milibrisreader;

/**
 * Where an ad's video stands: its current time and duration, in seconds.
 */
public interface VideoPlayback {
    float getCurrentTime();

    float getDuration();
}
