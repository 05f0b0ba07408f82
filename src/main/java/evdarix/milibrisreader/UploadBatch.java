/*
 * Immutable batch record holding an id, a type and four lists, each exposed read-only.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UploadBatch {
    public final long id;
    public final int type;
    public final List items;
    public final List events;
    public final List properties;
    public final List extras;

    public UploadBatch(long j, int i, ArrayList arrayList, List list, List list2, List list3) {
        this.id = j;
        this.type = i;
        // unmodifiableList wraps without copying, so later changes to the caller's lists still
        // show through. A null list throws NullPointerException.
        this.items = Collections.unmodifiableList(arrayList);
        this.events = Collections.unmodifiableList(list);
        this.properties = Collections.unmodifiableList(list2);
        this.extras = Collections.unmodifiableList(list3);
    }
}
