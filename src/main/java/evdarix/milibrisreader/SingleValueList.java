/*
 * A JSON array element backed by an ArrayList. It is iterable, and its equality and hash code come
 * from its elements. Reading it as a string works only with exactly one element and delegates to
 * that element.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Iterator;

public final class SingleValueList extends JsonElement implements Iterable {
    public final ArrayList elements = new ArrayList();

    @Override
    public final String getAsString() {
        ArrayList arrayList = this.elements;
        int size = arrayList.size();
        // Any other size, including zero, is reported through Logger2.illegalState with the actual
        // size. If that call returns, the method returns null.
        if (size == 1) {
            return ((JsonElement) arrayList.get(0)).getAsString();
        }
        int length = String.valueOf(size).length();
        Logger2.illegalState(TextUtil.concat(size, "Array must have size 1, but has size ", new StringBuilder(length + 37)));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof SingleValueList) && ((SingleValueList) obj).elements.equals(this.elements));
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }
}
