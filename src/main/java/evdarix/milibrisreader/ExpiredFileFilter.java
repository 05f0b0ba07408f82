package evdarix.milibrisreader;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files last modified before a cutoff time.
 */
public final class ExpiredFileFilter implements FilenameFilter {
    public final long cutoffMillis;

    public ExpiredFileFilter(long cutoffMillis) {
        this.cutoffMillis = cutoffMillis;
    }

    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).lastModified() < cutoffMillis;
    }
}
