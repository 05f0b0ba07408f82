package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A source whose data is loaded in the background. A failure of its loader, or an error kept
 * from an earlier read, is thrown when the source is asked to report errors.
 */
public class LoadingSource {

    /** Runs the loads; throws the failure of the last one, if any. */
    public interface Loader {
        void throwIfFailed() throws IOException;
    }

    public final Loader loader;
    public IOException pendingError;

    public LoadingSource(Loader loader) {
        this.loader = loader;
    }
}
