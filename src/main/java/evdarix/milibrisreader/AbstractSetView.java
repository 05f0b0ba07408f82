package evdarix.milibrisreader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the set views over a map: removeAll and retainAll go through the view's own remove
 * and iterator, so changes reach the backing map. kind names the view's variant.
 */
public abstract class AbstractSetView extends AbstractSet {
    public final int kind;

    public AbstractSetView(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean removeAll(Collection collection) {
        boolean changed = false;
        for (Object o : collection) {
            changed |= remove(o);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        boolean changed = false;
        Iterator it = iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }
}
