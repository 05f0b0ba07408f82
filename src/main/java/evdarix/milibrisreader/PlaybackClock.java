package evdarix.milibrisreader;

/** The network time offset of playback, read under {@link #lock}; no file starts or sets it. */
public final class PlaybackClock {
    public static final Object lock = new Object();
    public static boolean running;
    public static long position;

    private PlaybackClock() {
    }
}
