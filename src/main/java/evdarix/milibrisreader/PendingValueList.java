/*
 * Combines several futures into one that completes with an unmodifiable list of their values, in
 * input order. Each collected value is boxed into its index's slot. When all inputs complete, the
 * boxes are unwrapped into the result. Releasing resources drops the slot list, so later callbacks
 * do nothing.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PendingValueList extends CombinedFutureBase {
    public List pendingValues;

    public PendingValueList(ImmutableListBase immutableListBase, boolean z) {
        super(immutableListBase, z, true);
        List arrayList;
        if (immutableListBase.isEmpty()) {
            arrayList = Collections.EMPTY_LIST;
        } else {
            int size = immutableListBase.size();
            SizeChecks.checkNonNegative(size, "initialArraySize");
            arrayList = new ArrayList(size);
        }
        // The null pre-fill is needed because List.set on an empty ArrayList would throw; with an
        // empty input the loop never runs, so the immutable empty list is never written.
        for (int i = 0; i < immutableListBase.size(); i++) {
            arrayList.add(null);
        }
        this.pendingValues = arrayList;
        init();
    }

    @Override
    public final void releaseResources(int i) {
        this.futures = null;
        this.pendingValues = null;
    }

    @Override
    public final void collectValue(int i, Object obj) {
        List list = this.pendingValues;
        if (list != null) {
            list.set(i, new ValueBox(obj));
        }
    }

    @Override
    public final void handleAllCompleted() {
        List list = this.pendingValues;
        if (list != null) {
            int size = list.size();
            SizeChecks.checkNonNegative(size, "initialArraySize");
            ArrayList arrayList = new ArrayList(size);
            for (ValueBox box : (List<ValueBox>) list) {
                // A slot that was never filled stays null: for three inputs where only the first
                // and third delivered a and c, the result is [a, null, c].
                arrayList.add(box != null ? box.value : null);
            }
            set(Collections.unmodifiableList(arrayList));
        }
    }
}
