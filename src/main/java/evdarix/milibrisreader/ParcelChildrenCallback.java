/*
 * Media browser result callback that turns a list of media items into a list of Parcels, one per
 * item in the same order, and hands the list to its SignalSink. A null result is delivered as null
 * rather than as an empty list.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

public final class ParcelChildrenCallback extends MediaBrowserResult {
    public final SignalSink listener;

    public ParcelChildrenCallback(String mediaId, SignalSink listener) {
        super(mediaId);
        this.listener = listener;
    }

    @Override
    public final void onResult(Object children) {
        // Unchecked cast: a non-List result throws ClassCastException here.
        List<MediaBrowserCompat.MediaItem> items = (List<MediaBrowserCompat.MediaItem>) children;
        ArrayList<Parcel> itemsList = null;
        if (items != null) {
            itemsList = new ArrayList<>(items.size());
            final int flags = 0;
            for (MediaBrowserCompat.MediaItem item : items) {
                // Each Parcel is taken from the platform pool and is not recycled here.
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, flags);
                itemsList.add(parcel);
            }
        }
        this.listener.deliver(itemsList);
    }
}
