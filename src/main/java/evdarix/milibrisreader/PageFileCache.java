package evdarix.milibrisreader;

import java.io.File;

/** The folder where a reader session writes its downloaded page PDF files. */
public final class PageFileCache extends CacheDirectory {
    public final File cacheDir;

    public PageFileCache(File cacheDir) {
        super(cacheDir);
        this.cacheDir = cacheDir;
    }

    /** Creates the folder when it is missing. */
    public void ensureCacheDir() {
        if (!cacheDir.exists() && !cacheDir.mkdirs() && !cacheDir.isDirectory()) {
            throw new IllegalStateException("Cache folder could not be created: " + cacheDir);
        }
    }

    /** Ends the session's use of the folder: its downloaded page files are deleted. */
    public void close() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
