package evdarix.milibrisreader;

/** Cache settings of an image request that depend on the scale the request was built with. */
public final class CachePolicy {
    public final int scale;

    public CachePolicy(int scale) {
        this.scale = scale;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CachePolicy && ((CachePolicy) o).scale == scale;
    }

    @Override
    public int hashCode() {
        return scale;
    }
}
