/*
 * Holds a header map for a request; building from a DataRequest always yields the immutable empty
 * map.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestHeaders {
    public static final AtomicLong nextId = new AtomicLong();
    public final Map<String, String> headers;

    public RequestHeaders(DataRequest dataSpec)
    {
        this(Collections.emptyMap());
        Uri uri = dataSpec.uri;
    }

    /**
     * The map is kept as given, not copied.
     */
    public RequestHeaders(Map<String, String> map) {
        this.headers = map;
    }
}
