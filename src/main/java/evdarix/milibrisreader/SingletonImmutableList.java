/*
 * One-element immutable set view. The element must be non-null, and membership, hashing, text and
 * iteration all defer to that single element.
 */
package evdarix.milibrisreader;

public final class SingletonImmutableList extends ElementSetView {
    public final transient Object element;

    public SingletonImmutableList(Object obj) {
        // Calling getClass throws a NullPointerException for a null element, rejecting it before
        // it is stored.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final ImmutableList2 createAsList() {
        return ImmutableList2.of(this.element);
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        objArr[i] = this.element;
        // Example: i = 3 writes objArr[3] and returns 4, the next free index.
        return i + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int hashCode() {
        // This equals the sum of the element hashes, which for one element is the element's own
        // hash.
        return this.element.hashCode();
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + ']';
    }

    @Override
    public final ImmutableIterator iterator() {
        return new SingletonIterator(this.element);
    }
}
