package evdarix.milibrisreader;

import java.io.File;

/** Folder where downloaded reader files are kept; it is created when missing. */
public final class CacheDirectory {
    public final File dir;

    public CacheDirectory(File dir) {
        dir.mkdirs();
        this.dir = dir;
    }
}
