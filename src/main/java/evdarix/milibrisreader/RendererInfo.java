package evdarix.milibrisreader;

/**
 * Description of a media track as a renderer sees it: its format.
 */
public class RendererInfo {
    public final TrackFormat format;

    public RendererInfo(TrackFormat format) {
        this.format = format;
    }
}
