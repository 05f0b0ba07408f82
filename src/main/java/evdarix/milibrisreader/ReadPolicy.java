package evdarix.milibrisreader;

/** How the client of the video callback's kind 23 reads; no file gives other settings than the default. */
public final class ReadPolicy {
    public static final ReadPolicy DEFAULT = new ReadPolicy();
}
