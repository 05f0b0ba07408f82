package evdarix.milibrisreader;

import android.os.Parcelable;

import androidx.media3.common.Metadata;

/**
 * One entry of a media item's metadata (location, thumbnail time, slow-motion segments), as the
 * player's metadata model takes it.
 */
public interface MetadataEntry extends Metadata.Entry, Parcelable {
}
