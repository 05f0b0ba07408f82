/*
 * Bundles a non-null list of DynamicWidgetItem with the timestamp of the last download. The list
 * reference is fixed at construction, while the timestamp changes through its setter.
 */
package fr.fentefen.lefigarov3.data.model;

import androidx.annotation.NonNull;

import java.util.List;

public final class DynamicWidgetsSave{

    public DynamicWidgetsSave(@NonNull final List<DynamicWidgetItem> items) {
        this.items = items;
    }


    /* ------------------------------------------------------------------------------ *
     *  Variables
     * ------------------------------------------------------------------------------ */
    @NonNull
    private final List<DynamicWidgetItem> items;

    /**
     * Zero until setLastDownloadTimestamp is called; it holds whatever value the caller passes.
     */
    private long lastDownloadTimestamp;


    /* ------------------------------------------------------------------------------ *
     *  Getter / Setter
     * ------------------------------------------------------------------------------ */
    @NonNull
    public final List<DynamicWidgetItem> getItems() {
        // Returns the same list passed to the constructor, so changes callers make to it show up
        // here.
        return this.items;
    }

    public final long getLastDownloadTimestamp() {
        return this.lastDownloadTimestamp;
    }

    public final void setLastDownloadTimestamp(long timestamp) {
        this.lastDownloadTimestamp = timestamp;
    }


}
