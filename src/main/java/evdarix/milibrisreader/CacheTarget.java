package evdarix.milibrisreader;

/** Told when a cache reaches its soft or its hard size limit. */
public interface CacheTarget {
    void onSoftLimit();

    void onHardLimit();
}
