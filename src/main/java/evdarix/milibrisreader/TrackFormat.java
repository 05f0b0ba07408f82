package evdarix.milibrisreader;

/** Description of one media track: its MIME types, codecs and, for video, its size in pixels. */
public final class TrackFormat {
    public static final FormatCreator CREATOR = new FormatCreator();

    /** MIME type of the container, or null when unknown. */
    public String mimeType;
    /** MIME type of the samples, or null when unknown. */
    public String sampleMimeType;
    public String codecs;
    /** Width and height of video frames, or -1 when unknown. */
    public int width = -1;
    public int height = -1;
}
