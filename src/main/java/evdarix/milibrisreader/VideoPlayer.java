package evdarix.milibrisreader;

/** A video player that tells its listener when the size of the video changes. */
public class VideoPlayer {
    public VideoListener videoListener;

    /** Receives the size of the video being played. */
    public interface VideoListener {
        void onVideoSizeChanged(VideoDimensions size);
    }
}
