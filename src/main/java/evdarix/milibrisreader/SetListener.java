package evdarix.milibrisreader;

/** Told when a set of values changes. */
public interface SetListener {
}
