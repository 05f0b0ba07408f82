package evdarix.milibrisreader;

import android.net.Uri;
import androidx.media3.common.util.UriUtil;

import androidx.media3.common.util.UriUtil;

import java.util.Collections;
import java.util.Map;

/** Builds a {@link DataRequest} for a range of a stream variant. */
public abstract class MediaSourceFactory implements ManifestSupport {

  public static final int UNSET = 0;

  public static DataRequest buildMediaSource(final StreamVariant drmConfig, String baseUrl, UriRange streamConfig,int contentLength) {
	    Map headers = Collections.EMPTY_MAP;
	    Uri uri =  UriUtil.resolveToUri(baseUrl, streamConfig.uri);
	    long absoluteStreamPosition = streamConfig.start;
	    long length = streamConfig.length;
	    String cacheKey = drmConfig.getCacheKey();
	    // Without a cache key, fall back to the first base url resolved against the range.
	    String key = cacheKey == null
	        ? UriUtil.resolveToUri(((BaseUrlEntry) drmConfig.baseUrls.get(0)).url, streamConfig.uri).toString()
	        : cacheKey;
	    
	    Checks.checkNotNull(uri, "The uri must be set.");
	    return new DataRequest(
	        uri,
	        1,
	        null,
	        headers,
	        absoluteStreamPosition,
	        length,
	        key,
	        contentLength);
  }
}
