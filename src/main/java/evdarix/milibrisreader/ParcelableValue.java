/*
 * Parcelable with optional hooks that by default do nothing or return null.
 */
package evdarix.milibrisreader;

import android.os.Parcelable;

public interface ParcelableValue extends Parcelable {
    default void attachCallback(ParcelCallback callback) {
    }

    default ChunkFilter getMetadata() {
        return null;
    }

    default byte[] getRawData() {
        return null;
    }
}
