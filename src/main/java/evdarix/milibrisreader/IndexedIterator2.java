/*
 * Iterates by position over one of several container types; the constructor records a kind number
 * that hasNext, next and remove all switch on. For kinds 0, 1, 2, 4, 5, 6 and 7, next reads the
 * element at index and moves index on until it reaches the size captured at construction; kind 4
 * reads through byteAt instead of elementAt. Kind 3 wraps another iterator and stops at whichever
 * comes first, the given size or the end of that iterator. Only kind 3 supports remove, which it
 * passes to the wrapped iterator.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Iterator over one of several indexed containers; the constructor used selects the kind.
 * Kind 3 wraps another iterator and stops after {@code size} elements.
 */
public final class IndexedIterator2 implements Iterator {
  public int index;
  /**
   * Captured once in the constructor, so elements added to or removed from the source later do not
   * move the point where iteration stops.
   */
  public final int size;
  public final Object source;
  /**
   * Selects the branch in each switch. Kind 7 has no case of its own and runs each switch's
   * default branch.
   */
  public final int kind;
  public IndexedIterator2(ListView source) {
    this.kind = 1;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  public IndexedIterator2(ArrayView source) {
    this.kind = 2;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  public IndexedIterator2(SparseArrayView source) {
    this.kind = 0;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  public IndexedIterator2(Iterator iterator, int size) {
    this.kind = 3;
    this.size = size;
    // index is not assigned here and starts at the int default of 0. size caps how many elements
    // are taken, e.g. size 2 over a five-element iterator yields two.
    this.source = iterator;
  }

  public IndexedIterator2(ValueIndex source) {
    this.kind = 4;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  public IndexedIterator2(ValueSequence source) {
    this.kind = 5;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  public IndexedIterator2(ValueList source) {
    this.kind = 6;
    this.source = source;
    this.index = 0;
    this.size = source.count();
  }

  public IndexedIterator2(ValueArray source) {
    this.kind = 7;
    this.source = source;
    this.index = 0;
    this.size = source.count();
  }

  @Override
  public boolean hasNext() {
    switch (kind) {
      case 0:
        return index < size;
      case 1:
        return index < size;
      case 2:
        return index < size;
      case 3:
        // Both limits must hold: with size 5 over a three-element iterator, hasNext turns false
        // after three calls to next.
        return index < size && ((Iterator) source).hasNext();
      case 4:
        return index < size;
      case 5:
        return index < size;
      case 6:
        return index < size;
      default:
        return index < size;
    }
  }

  @Override
  public Object next() {
    Object result = null;
    switch (kind) {
      case 0:
        if (index < size) {
          return ((SparseArrayView) source).elementAt(index++);
        } else {
          // When exhausted, ExhaustiveGuard.noBranchMatched() is called; if it returns, null is returned.
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 1:
        if (index < size) {
          return ((ListView) source).elementAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 2:
        if (index < size) {
          return ((ArrayView) source).elementAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 3:
        // Goes through hasNext so both the count limit and the wrapped iterator are checked. Here
        // index counts the elements taken, not a position in any container.
        if (hasNext()) {
          index++;
          return ((Iterator) source).next();
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 4:
        if (index < size) {
          return ((ValueIndex) source).byteAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 5:
        if (index < size) {
          return ((ValueSequence) source).elementAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      case 6:
        if (index < size) {
          return ((ValueList) source).elementAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
      default:
        if (index < size) {
          return ((ValueArray) source).elementAt(index++);
        } else {
          ExhaustiveGuard.noBranchMatched();
          return result;
        }
    }
  }

  @Override
  public void remove() {
    switch (kind) {
      case 0:
        throw new UnsupportedOperationException();
      case 1:
        throw new UnsupportedOperationException();
      case 2:
        throw new UnsupportedOperationException();
      // Delegates to the wrapped iterator without decrementing index, so removed elements still
      // count toward the size limit.
      case 3:
        ((Iterator) source).remove();
        return;
      case 4:
        throw new UnsupportedOperationException();
      case 5:
        throw new UnsupportedOperationException();
      case 6:
        throw new UnsupportedOperationException();
      default:
        throw new UnsupportedOperationException();
    }
  }
}
