package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * A growable list of entries, read by position.
 */
public final class EntrySet extends ArrayList<Object> {

    public static EntrySet create() {
        return new EntrySet();
    }
}
