package evdarix.milibrisreader;

/** Builder of a media item's clipping: start and end position and how they are taken. */
public class FrameworkConfigBuilder {
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;
}
