package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What a finished, failed or running media load reports: what was asked for, the address it came
 * from after redirects, the response headers, its timings and the bytes loaded. Each gets the next
 * id of {@link #ID_SOURCE}.
 */
public final class LoadEventInfo {
    public static final AtomicLong ID_SOURCE = new AtomicLong();

    public final long loadTaskId;
    public final DataSpecInfo dataSpec;
    public final Uri uri;
    public final Map responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadEventInfo(DataSpecInfo dataSpec, Uri uri, Map responseHeaders, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.loadTaskId = ID_SOURCE.getAndIncrement();
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
