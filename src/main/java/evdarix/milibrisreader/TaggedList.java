/*
 * An ArrayList that carries one extra mutable tag object alongside its elements.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class TaggedList extends ArrayList {
    public Object tag;
}
