package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/** Immutable list of a media item's entries (such as its subtitle tracks). */
public final class EntryList extends AbstractList<Object> {
    public static final EntryList EMPTY = new EntryList(new Object[0]);

    private final List<Object> items;

    public EntryList(Object[] items) {
        this.items = Arrays.asList(items.clone());
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
