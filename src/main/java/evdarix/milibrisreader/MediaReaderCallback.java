/*
 * Callbacks receiving a MediaExtractor, which may fail with IOException, or a
 * MediaMetadataRetriever, each with an extra argument.
 */
package evdarix.milibrisreader;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaReaderCallback {
    void extractMedia(MediaExtractor extractor, Object arg1) throws IOException;

    void retrieveMetadata(MediaMetadataRetriever retriever, Object arg1);
}
