/*
 * Loader callback that routes outcomes by kind. Kind 0 targets a media source loading a manifest:
 * it reports load events built from the data source's URI, headers and byte count, then updates
 * the source's time offset and processes the manifest. Any other kind targets a host and forwards
 * results to its delegate source, checking shared time-sync state before syncing playback.
 * Cancellation only matters for kind 0.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MediaLoadCallback implements LoadableCallback {
    /**
     * Fixes both the target type and the Loadable type the callbacks expect; a mismatch throws
     * ClassCastException inside the callback.
     */
    public final int kind;
    public final Object target;

    public MediaLoadCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private final void onProgressUpdate(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs) {
        switch (this.kind) {
            case 0: {
                ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
                MediaSourceImpl source = (MediaSourceImpl) this.target;
                Object idSource = LoadEventInfo.ID_SOURCE;
                long taskId = manifestLoadable.taskId;
                DataSpecInfo dataSpec = manifestLoadable.dataSpec;
                StatsDataSource dataSource = manifestLoadable.dataSource;
                Uri uri = dataSource.uri;
                Map headers = dataSource.headers;
                long bytesLoaded = dataSource.bytesLoaded;
                LoadEventInfo eventInfo = new LoadEventInfo(dataSpec, uri, headers, elapsedMs, durationMs, bytesLoaded);
                // getClass throws NullPointerException if the error policy is null, before any
                // event is dispatched.
                source.errorPolicy.getClass();
                source.eventDispatcher.loadCompleted(eventInfo, manifestLoadable.type);
                // The loader's result must be a Long; for example, a result of 10,000 with
                // elapsedMs 400 stores an offset of 9,600.
                source.elapsedOffsetMs = (Long) manifestLoadable.result - elapsedMs;
                source.processManifest(true);
                return;
            }
            default: {
                BidderHost bidderHost = (BidderHost) this.target;
                boolean initialized;
                // Reading the flag under the shared lock makes a write from another thread visible
                // here.
                synchronized (TimeSync.LOCK) {
                    initialized = TimeSync.initialized;
                }
                // Before time sync is initialized, the completed load counts as a failure: the
                // delegate gets an IOException wrapping a ConcurrentModificationException.
                if (!initialized) {
                    ConcurrentModificationException cause = new ConcurrentModificationException();
                    IOException error = new IOException(cause);
                    ((MediaSourceImpl) bidderHost.delegate).onError(error);
                } else {
                    bidderHost.syncPlaybackPosition();
                }
                return;
            }
        }
    }

    @Override
    public final LogConfig onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount) {
        // Both branches return the same default action, and errorCount is never consulted.
        int kind = this.kind;
        LogConfig action = ExecutorHolder3.DEFAULT_ACTION;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
                MediaSourceImpl source = (MediaSourceImpl) target;
                DatabaseConfig databaseConfig = source.eventDispatcher;
                Object idSource = LoadEventInfo.ID_SOURCE;
                long taskId = manifestLoadable.taskId;
                DataSpecInfo dataSpec = manifestLoadable.dataSpec;
                StatsDataSource dataSource = manifestLoadable.dataSource;
                Uri uri = dataSource.uri;
                Map headers = dataSource.headers;
                long bytesLoaded = dataSource.bytesLoaded;
                // The error is first reported as a load event, with the last flag set to true, and
                // then handed to the source's onError.
                databaseConfig.loadError(new LoadEventInfo(dataSpec, uri, headers, elapsedMs, durationMs, bytesLoaded), manifestLoadable.type, error, true);
                source.errorPolicy.getClass();
                source.onError(error);
                return action;
            }
            default:
                ((MediaSourceImpl) ((BidderHost) target).delegate).onError(error);
                return action;
        }
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
        switch (this.kind) {
            // Only kind 0 reacts to cancellation; other kinds ignore it.
            case 0:
                ((MediaSourceImpl) this.target).onManifestLoadCanceled((ManifestLoadable) loadable, elapsedMs, durationMs);
                return;
            default:
                return;
        }
    }
}
