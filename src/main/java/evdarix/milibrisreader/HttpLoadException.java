/*
 * An IOException that keeps the request, its resolved URI, the response headers and a data length
 * alongside the underlying cause, so a handler can see what was being loaded when it failed.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class HttpLoadException extends IOException {

    public final DataRequest dataSpec;
    public final long dataLength;
    public final Map responseHeaders;
    public final Uri uri;

    public HttpLoadException(DataRequest dataSpec, Uri uri, Map responseHeaders, long dataLength, Exception exception) {
        super(exception);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.dataLength = dataLength;
    }
}
