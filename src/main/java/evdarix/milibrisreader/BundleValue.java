package evdarix.milibrisreader;

/** A track value that its creator can rebuild from a {@link android.os.Bundle}. */
public interface BundleValue {
}
