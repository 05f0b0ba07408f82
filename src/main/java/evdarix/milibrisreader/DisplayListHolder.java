package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** Holds the rows of a reader list, in the order they were submitted. */
public final class DisplayListHolder {
    public final List<DisplayItem> items = new ArrayList<>();

    public void submit(DisplayItem item) {
        items.add(item);
    }
}
