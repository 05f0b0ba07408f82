package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Set of table ids being collected, in the order they were found. Once built it can no longer be
 * added to.
 */
public final class MutableSetBuilder extends AbstractSet<Integer> {
    public final LinkedHashSet<Integer> backing = new LinkedHashSet<>();
    boolean built;

    @Override
    public boolean add(Integer id) {
        if (built) {
            throw new UnsupportedOperationException("The set has been built");
        }
        return backing.add(id);
    }

    @Override
    public Iterator<Integer> iterator() {
        return backing.iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
