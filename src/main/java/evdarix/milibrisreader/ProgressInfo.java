package evdarix.milibrisreader;

/**
 * Playback progress: position, speed and when they were read.
 */
public class ProgressInfo {
    public long positionMs;
    public float speed;
    public long updatedAt;

    public ProgressInfo(long positionMs, float speed, long updatedAt) {
        this.positionMs = positionMs;
        this.speed = speed;
        this.updatedAt = updatedAt;
    }
}
