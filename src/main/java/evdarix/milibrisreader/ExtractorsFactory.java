/*
 * Supplies extractors; the URI-aware variant ignores its URI and map unless overridden.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return createExtractors();
    }
}
