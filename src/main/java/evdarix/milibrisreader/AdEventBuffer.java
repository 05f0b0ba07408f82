package evdarix.milibrisreader;

/** Holds ad events back until they may be sent; {@link #flushEvents()} sends what it holds. */
public interface AdEventBuffer {
    void flushEvents();
}
