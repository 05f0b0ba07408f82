package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** The track groups of what is playing, with which of their tracks are supported and selected. */
public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    public final List<Object> groups;

    public Tracks(List<Object> groups) {
        this.groups = groups;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }
}
