package evdarix.milibrisreader;

import android.os.Parcelable;

/**
 * One entry of a media item's metadata (a comment, an internal frame, a location…); entries are
 * parcelled with the metadata that holds them.
 */
public interface ParcelableType extends Parcelable {
}
