package evdarix.milibrisreader;

import android.net.Uri;

/**
 * Builds the fetcher that loads the resource at a URI.
 */
public interface UriFetcherFactory {
    LocalUriStreamFetcher buildFetcher(Uri uri);
}
