package evdarix.milibrisreader;

/** A media value that can be restored from a {@link android.os.Bundle} by its creator. */
public interface BundleResult extends BundledValue {
}
