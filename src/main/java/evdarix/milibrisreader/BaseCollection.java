package evdarix.milibrisreader;

import java.util.AbstractCollection;

/** Base of the read-only collections: size and iteration come from the subclass. */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
