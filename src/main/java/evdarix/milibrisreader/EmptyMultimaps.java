package evdarix.milibrisreader;

import java.util.Collections;

/** The multimap with no keys. */
public final class EmptyMultimaps extends GroupedMultimap {
    public static final EmptyMultimaps INSTANCE = new EmptyMultimaps();

    private EmptyMultimaps() {
        super(Collections.emptyMap(), 0);
    }
}
