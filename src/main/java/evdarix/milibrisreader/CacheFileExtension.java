package evdarix.milibrisreader;

/** The kinds of animation files kept in the network cache, with their file name extension. */
public enum CacheFileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheFileExtension(String extension) {
        this.extension = extension;
    }
}
