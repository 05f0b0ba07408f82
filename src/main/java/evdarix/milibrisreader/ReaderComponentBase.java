package evdarix.milibrisreader;

/** The base of a media renderer: the type of track it renders. */
public abstract class ReaderComponentBase {
    public final int trackType;

    protected ReaderComponentBase(int trackType) {
        this.trackType = trackType;
    }
}
