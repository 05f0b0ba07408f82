package evdarix.milibrisreader;

/**
 * The creator a bundle-serialisable media type publishes to be rebuilt from a saved bundle; the
 * kind names which type it rebuilds.
 */
public final class BundleCreator {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }
}
