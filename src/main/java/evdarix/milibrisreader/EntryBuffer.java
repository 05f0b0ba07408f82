package evdarix.milibrisreader;

import java.util.ArrayList;

/** The growable list of entries a {@link KeyHolder} keeps for its key. */
public final class EntryBuffer extends ArrayList<Object> {

    public EntryBuffer(int initialCapacity) {
        super(initialCapacity);
    }
}
