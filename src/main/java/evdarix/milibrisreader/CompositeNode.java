/*
 * Groups child value nodes in an ordered list that callers fill directly and iterate over. It acts
 * as a scalar only when it holds exactly one child. Two composites are equal when their child
 * lists are equal element by element.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeNode extends ValueNode implements Iterable {
    public final ArrayList children = new ArrayList();

    @Override
    public final int intValue() {
        // With zero children or several children there is no single value to forward, so
        // Invariants.fail() is called, and 0 is the fallback if that call returns.
        if (this.children.size() == 1) {
            return ((ValueNode) this.children.get(0)).intValue();
        }
        Invariants.fail();
        return 0;
    }

    @Override
    public final String stringValue() {
        if (this.children.size() == 1) {
            return ((ValueNode) this.children.get(0)).stringValue();
        }
        Invariants.fail();
        return null;
    }

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CompositeNode) && ((CompositeNode) obj).children.equals(this.children));
    }

    public final int hashCode() {
        return this.children.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.children.iterator();
    }
}
