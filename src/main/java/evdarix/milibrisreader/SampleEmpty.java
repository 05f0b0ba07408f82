package evdarix.milibrisreader;

/** An empty group of samples or tracks, shared by everyone who has none. */
public final class SampleEmpty {
    public static final SampleEmpty EMPTY = new SampleEmpty();

    public final int length = 0;

    private SampleEmpty() {
    }
}
