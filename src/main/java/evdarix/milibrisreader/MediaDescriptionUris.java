package evdarix.milibrisreader;

import android.media.MediaDescription;
import android.net.Uri;

/**
 * Static helpers that set and read the media URI of a platform MediaDescription by calling its
 * builder setter and getter directly.
 */
public abstract class MediaDescriptionUris {
    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static Uri getUri(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }
}
