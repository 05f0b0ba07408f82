package evdarix.milibrisreader;

/** Marks the lists that can still be changed. */
public interface MutableListMarker {
}
