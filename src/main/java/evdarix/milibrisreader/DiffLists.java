package evdarix.milibrisreader;

import java.util.List;

/**
 * The old and the new list that a list differ compares, with the differ whose configuration says
 * how their items are compared.
 */
public final class DiffLists {
    public final List oldList;
    public final List newList;
    public final AsyncDiffer differ;

    public DiffLists(AsyncDiffer differ, List oldList, List newList) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
    }
}
