package evdarix.milibrisreader;

/** Told when an image request starts, succeeds, fails or is cancelled. */
public interface RequestListener {
}
