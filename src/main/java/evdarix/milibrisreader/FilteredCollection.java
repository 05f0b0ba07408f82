package evdarix.milibrisreader;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A live view of the elements of a collection that match a predicate. */
public class FilteredCollection extends AbstractCollection {
    public final Collection unfiltered;
    public final ElementPredicate predicate;

    public FilteredCollection(Collection unfiltered, ElementPredicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        final Iterator source = unfiltered.iterator();
        return new Iterator() {
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && source.hasNext()) {
                    Object candidate = source.next();
                    if (predicate.matches(candidate)) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                return next;
            }
        };
    }

    @Override
    public int size() {
        int size = 0;
        for (Object element : unfiltered) {
            if (predicate.matches(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public boolean contains(Object element) {
        return unfiltered.contains(element) && predicate.matches(element);
    }

    @Override
    public boolean add(Object element) {
        if (!predicate.matches(element)) {
            throw new IllegalArgumentException();
        }
        return unfiltered.add(element);
    }
}
