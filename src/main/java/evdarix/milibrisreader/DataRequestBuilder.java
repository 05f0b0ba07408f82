package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Map;

/**
 * Mutable copy of a {@link DataRequest}'s values, made by {@link DataRequest#toBuilder()}.
 */
public final class DataRequestBuilder {
    public Uri uri;
    public int httpMethod = 1;
    public byte[] httpBody;
    public Map httpHeaders;
    public long position;
    public long length = -1L;
    public String key;
    public int flags;
}
