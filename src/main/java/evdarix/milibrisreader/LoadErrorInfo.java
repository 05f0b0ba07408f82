package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A failed load and how many times in a row it has failed.
 */
public final class LoadErrorInfo {
    public final IOException exception;
    public final int errorCount;

    public LoadErrorInfo(IOException exception, int errorCount) {
        this.exception = exception;
        this.errorCount = errorCount;
    }
}
