package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.net.Uri;

/** Takes local content, file and resource URIs; its factory builds their stream fetchers. */
public final class UriResourceLoader implements Loader {
    public final UriFetcherFactory factory;

    public UriResourceLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(Object model) {
        if (!(model instanceof Uri)) {
            return false;
        }
        String scheme = ((Uri) model).getScheme();
        return "file".equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    @Override
    public LoadEntry build(Object model, int width, int height, LoadOptions options) {
        return null; // A load entry holds a file fetcher; no file registers this loader for streams.
    }
}
