package evdarix.milibrisreader;

/**
 * One tracking pixel of a recommended item: the event it reports and the URL called for it.
 */
public final class PixelEntry {
    public String event;
    public String url;
}
