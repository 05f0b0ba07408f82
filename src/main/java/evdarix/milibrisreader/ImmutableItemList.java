package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A list that cannot be changed once built; every mutator throws. */
public abstract class ImmutableItemList<E> extends AbstractList<E> implements RandomAccess {
}
