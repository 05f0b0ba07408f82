package evdarix.milibrisreader;

import java.io.IOException;

/** Hears how a loader's load of a {@link Loadable} ended: completed, failed or canceled. */
public interface LoadableCallback {
    void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs);

    LogConfig onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount);

    void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released);
}
