package evdarix.milibrisreader;

/**
 * A controller of an ad's video that holds the callbacks told of the video's life.
 */
public interface VideoControllerDelegate {
    void setCallbacks(VideoCallbacks callbacks);

    /** The callbacks set, or null. */
    VideoCallbacks zzo();
}
