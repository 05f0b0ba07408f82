/*
 * Value object that pairs a Uri with a media id copied from a Counters builder, with equality and
 * hashing based on both.
 */
package evdarix.milibrisreader;

import android.net.Uri;

public final class UriRequest implements BundleResult {
    public static final String FIELD_URI;
    public static final BundleCreator CREATOR;
    public final Uri uri;
    public final String mediaId;

    static {
        int sdkInt = MediaUtil.sdkInt;
        // Integer.toString(0, 36) gives the key "0".
        FIELD_URI = Integer.toString(0, 36);
        CREATOR = new BundleCreator(12);
    }

    public UriRequest(Counters builder) {
        this.uri = (Uri) builder.uri;
        this.mediaId = (String) builder.mediaId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriRequest)) {
            return false;
        }
        UriRequest request = (UriRequest) obj;
        // uri is dereferenced directly, so it must be non-null; mediaId is compared through
        // MediaUtil.areEqual.
        if (this.uri.equals(request.uri) && MediaUtil.areEqual(this.mediaId, request.mediaId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, a null mediaId gives 31 * uri.hashCode().
        int hashCode = this.uri.hashCode() * 31;
        String str = this.mediaId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }
}
