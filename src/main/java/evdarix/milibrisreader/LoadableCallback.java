package evdarix.milibrisreader;

import java.io.IOException;

/** Hears how a loader's load of a {@link LoadTask} ended: completed, failed or canceled. */
public interface LoadableCallback {
    void onLoadCompleted(LoadTask loadable, long elapsedMs, long durationMs);

    LogConfig onLoadError(LoadTask loadable, long elapsedMs, long durationMs, IOException error, int errorCount);

    void onLoadCanceled(LoadTask loadable, long elapsedMs, long durationMs, boolean released);
}
