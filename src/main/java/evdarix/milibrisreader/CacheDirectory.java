package evdarix.milibrisreader;

import java.io.File;

/** Folder where downloaded reader files are kept. */
public class CacheDirectory {
    public final File dir;

    public CacheDirectory(File dir) {
        this.dir = dir;
    }
}
