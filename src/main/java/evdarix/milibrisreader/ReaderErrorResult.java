/*
 * A ReaderResult variant that carries one ReaderError, set at construction.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

public final class ReaderErrorResult extends ReaderResult {
    public final ReaderError error;

    public ReaderErrorResult(ReaderError error) {
        this.error = error;
    }
}
