/*
 * Builds an impression tracker for one placement: after the base constructor runs, it picks the
 * timed entries out of the inherited item list, sorts them with ScoreComparator(2) and keeps them
 * as sortedItems, alongside default options and an ad unit id read from shared configuration.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ImpressionTracker2 extends ImpressionBase {
    public final String placementId;
    public final ImpressionOptions options;
    public final String adUnitId;
    public final ArrayList sortedItems;

    public ImpressionTracker2(String placementId, CodedWriter writer) {
        super(writer, new HashMap());
        ArrayList sortedItems = new ArrayList();
        ImpressionOptions options = ImpressionOptions.DEFAULT;
        Context appContext = ReaderUtil.appContext;
        // Null when ReaderUtil.appContext is unset.
        String adUnitId = appContext != null ? (String) ConfigStore.of(appContext).value : null;
        synchronized (this) {
            ArrayList list = (ArrayList) this.items;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImpressionEntry entry = (ImpressionEntry) list.get(i);
                // Entries with a negative time stay out of sortedItems.
                if ((entry instanceof TimedImpression) && ((TimedImpression) entry).getTimeMillis() >= 0) {
                    sortedItems.add((TimedImpression) entry);
                }
            }
            Collections.sort(sortedItems, new ScoreComparator(2));
        }
        this.sortedItems = sortedItems;
        this.placementId = placementId;
        this.options = options;
        this.adUnitId = adUnitId;
    }
}
