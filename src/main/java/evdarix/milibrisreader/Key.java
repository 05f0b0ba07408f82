package evdarix.milibrisreader;

/**
 * Identifies an entry of a keyed collection; equal keys name the same entry.
 */
public interface Key {
}
