/*
 * Loads a URI through a byte-counting data source and parses it into result. The constructor
 * builds one DataRequest and takes the next id from a shared counter. load resets the byte count,
 * opens the source through a DataSourceInputStream, and hands the upstream's URI and the stream to
 * the parser. The stream is closed whether parsing succeeds or throws. result is volatile, so
 * another thread reading it after load sees the parsed value.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class UriLoadable implements LoadTask {
    public final CountingDataSource dataSource;
    public final DataRequest dataSpec;
    public final androidx.media3.exoplayer.upstream.ParsingLoadable.Parser callback;
    public final long loadTaskId;
    public volatile Object result;

    public UriLoadable(DataSource dataSource, Uri uri, androidx.media3.exoplayer.upstream.ParsingLoadable.Parser parser) {
        Map map = Collections.EMPTY_MAP;
        // A null uri fails here, before the request or the counting source is built.
        NullChecks.checkNotNull(uri, "The uri must be set.");
        DataRequest spec = new DataRequest(uri, 1, null, map, 0L, -1L, null, 1);
        this.dataSource = new CountingDataSource(dataSource);
        this.dataSpec = spec;
        this.callback = parser;
        // getAndIncrement gives each instance the next value of a shared counter, so no two ids
        // repeat.
        this.loadTaskId = LoadIds.nextId.getAndIncrement();
    }

    @Override // evdarix.milibrisreader.LoadTask
    public final void cancelLoad() {
    }

    @Override // evdarix.milibrisreader.LoadTask
    public final void load() throws IOException {
        // The count is reset so each load counts only its own bytes, even when the same instance
        // loads again.
        this.dataSource.bytesRead = 0L;
        DataSourceInputStream inputStream = new DataSourceInputStream(this.dataSource, this.dataSpec);
        try {
            ((DataSource) inputStream.source).open((DataRequest) inputStream.spec);
            // opened is set only after open returns, so a failed open leaves it false when close
            // runs.
            inputStream.opened = true;
            Uri uri = this.dataSource.upstream.getUri();
            // getClass() throws NullPointerException when the upstream reports no URI, so the
            // parser never gets null.
            uri.getClass();
            // The parser gets the URI the upstream reports after opening, not the one requested.
            // If parse throws, result keeps its previous value.
            this.result = this.callback.parse(uri, inputStream);
        } finally {
            int sdkInt = DeviceInfo.sdkInt;
            try {
                // An IOException from close is dropped, so an exception from open or parse is the
                // one that propagates.
                inputStream.close();
            } catch (IOException e) {
                // Errors while closing are ignored.
            }
        }
    }
}
