package evdarix.milibrisreader;

import android.net.Uri;
import java.io.IOException;

/** Loads the content a URI points at, reading it from the given stream. */
public interface UriLoader {
    LoadedContent loadUri(Uri uri, SourceStream source) throws IOException;
}
