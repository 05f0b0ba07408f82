/*
 * IOException for a response that could not be used, carrying its cause and the response headers.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class InvalidResponseException extends IOException {
    /**
     * Headers of the rejected response, kept so callers can inspect them.
     */
    public final Map headers;

    public InvalidResponseException(DataRequest dataSpec, Uri uri, Map headers, long j, Exception exc) {
        super(exc);
        this.headers = headers;
    }
}
