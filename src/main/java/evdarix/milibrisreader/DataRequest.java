/*
 * Immutable description of one data read: a URI, an HTTP method code, an optional body and
 * headers, a byte range given as a start position and a length, a key and flags. The constructor
 * validates the range and normalizes its inputs, toBuilder copies every field into a mutable
 * DataRequestBuilder, and withOffset derives a request that starts further in.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataRequest {
    public final Map httpHeaders;
    public final byte[] httpBody;
    public final int flags;
    public final long position;
    public final int httpMethod;
    public final Uri uri;
    public final String key;
    public final long length;

    public static final int DEFAULT_FLAGS = 0;

    static {
        ModuleRegistry.register("media3.datasource");
    }

    public DataRequest(Uri uri) {
        // Defaults to method 1, which toString prints as GET, with no body, no headers, position 0
        // and length -1, which the checks below accept as an unbounded length.
        this(uri, 1, null, Collections.EMPTY_MAP, 0L, -1L, null, 0);
    }

    public DataRequest(Uri uri, int httpMethod, byte[] httpBody,
                       Map httpHeaders, long position, long length, String key,
                       int flags) {
        Preconditions.checkArgument(position >= 0L);
        Preconditions.checkArgument(position >= 0L);
        // Length must be positive or exactly -1, so a zero length is rejected.
        Preconditions.checkArgument(length > 0L || length == -1L);

        // getClass() throws NullPointerException for a null URI before any field is set.
        uri.getClass();
        this.uri = uri;
        this.httpMethod = httpMethod;
        // An empty body is stored as null, so readers only need a null check.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        // Headers are copied into a new map and wrapped read-only, so later changes to the
        // caller's map do not reach this request.
        this.httpHeaders = Collections.unmodifiableMap(new HashMap(httpHeaders));
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public final DataRequestBuilder toBuilder() {
        DataRequestBuilder builder = new DataRequestBuilder();
        builder.uri = this.uri;
        builder.httpMethod = this.httpMethod;
        builder.httpBody = this.httpBody;
        builder.httpHeaders = this.httpHeaders;
        builder.position = this.position;
        builder.length = this.length;
        builder.key = this.key;
        builder.flags = this.flags;
        return builder;
    }

    public final DataRequest withOffset(long offset) {
        long newLength;
        long currentLength = this.length;
        if (currentLength != -1) {
            // Example: length 100 and offset 30 give a request at position+30 with length 70,
            // while an unknown length of -1 stays -1.
            newLength = currentLength - offset;
        } else {
            newLength = -1;
        }
        if (offset == 0 && currentLength == newLength) {
            return this;
        }
        return new DataRequest(this.uri, this.httpMethod, this.httpBody,
                this.httpHeaders, this.position + offset, newLength, this.key, this.flags);
    }

    @Override
    public final String toString() {
        String methodName;
        StringBuilder sb = new StringBuilder("DataSpec[");
        switch (this.httpMethod) {
            case 1:
                methodName = "GET";
                break;
            case 2:
                methodName = "POST";
                break;
            case 3:
                methodName = "HEAD";
                break;
            default:
                StateChecks.fail();
                return null;
        }
        sb.append(methodName);
        sb.append(" ");
        sb.append(this.uri);
        sb.append(", ");
        sb.append(this.position);
        sb.append(", ");
        sb.append(this.length);
        sb.append(", ");
        sb.append(this.key);
        sb.append(", ");
        return ViewFinder.join(this.flags, "]", sb);
    }
}
