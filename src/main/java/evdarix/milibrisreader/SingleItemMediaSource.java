package evdarix.milibrisreader;

/** The media source whose placeholder timeline stands for one item before its real timeline is known. */
public final class SingleItemMediaSource {
    /** The uid of the placeholder timeline's only period. */
    public static final Object UID = new Object();

    private SingleItemMediaSource() {
    }
}
