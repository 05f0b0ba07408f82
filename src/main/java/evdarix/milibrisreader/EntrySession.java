package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A playback session over a list of items: the entries made for its markers and the last time seen. */
public final class EntrySession {
    public final ListTask source;
    public final HashMap index;
    public final ArrayList items;
    public List entries;
    public long lastTime;

    public EntrySession(ListTask source, HashMap index) {
        this.source = source;
        this.index = index;
        this.items = new ArrayList(source.list);
    }
}
