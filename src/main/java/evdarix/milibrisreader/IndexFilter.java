package evdarix.milibrisreader;

/** Tells whether an index (a track, an item) is kept. */
public interface IndexFilter {
    boolean accepts(int value);
}
