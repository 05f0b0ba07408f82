package evdarix.milibrisreader;

import java.util.List;

/** Holds a list of items that is copied out when the holder is encoded. */
public final class ListHolder {
    public final List<Object> items;

    public ListHolder(List<Object> items) {
        this.items = items;
    }
}
