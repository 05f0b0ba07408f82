package evdarix.milibrisreader;

/** Told when a zoom animation has started. */
public interface AnimationStartCallback {
}
