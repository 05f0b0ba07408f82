/*
 * Orders two SortableItem values of the same kind. A selector derived from the kind picks one
 * comparison: by flag, by count, by the ranks of path parts, element by element over item lists,
 * by enabled state, or by score. Items of different kinds go to Invariants.fail. A caught
 * ComparisonException ends in an AssertionError that carries it as the cause.
 */
package evdarix.milibrisreader;

import java.util.Comparator;
import java.util.Iterator;

public final class EntryComparator implements Comparator {

  /**
   * When false, selectors 1 and 5 throw IllegalArgumentException instead of giving a result.
   */
  public final boolean strict;

  public EntryComparator(boolean strict) {
    this.strict = strict;
  }

  @Override
  public final int compare(Object left, Object right) {
    int[] operands = {};
    int mask = operands[0];
    int bits = operands[1];
    int setBits = operands[2];
    int keepBits = operands[3];
    int addBits = operands[4];
    int thirdArg = operands[5];
    int fourthArg = operands[6];
    int seed = operands[7];
    int mixed = BitMixer.combine(bits & ~mask | setBits, mask & keepBits | addBits, thirdArg, fourthArg);
    int reduced = seed % 496612959;
    SortableItem l = (SortableItem) left;
    SortableItem r = (SortableItem) right;
    int kind = l.kind;
    if (kind == r.kind) {
      ComparisonException failure;
      if (kind != 0) {
        // the kind is shifted by a computed offset before dispatch
        int selector = kind + (reduced ^ mixed);
        try {
          if (false) {
            throw (ComparisonException) null;
          }
          switch (selector) {
          case 1:
            if (strict) {
              // Unequal flags return 1 whichever argument is on the left, so this case only tells
              // equal from unequal.
              if (l.getFlag() != r.getFlag()) {
                return 1;
              }
              return 0;
            } else {
              throw new IllegalArgumentException();
            }
          case 2:
            return Long.compare(l.getCount(), r.getCount());
          case 3:
            ComponentPath lpath = l.getPath();
            ComponentPath rpath = r.getPath();
            // Walks both paths in step and stops at the end of the shorter one; the first pair of
            // parts whose ranks differ decides the result.
            for (int i = 0, j = 0; i < lpath.parts.length && j < rpath.parts.length; i++, j++) {
              int compare =
                  Integer.compare(ComponentPath.rank(lpath.part(i)), ComponentPath.rank(rpath.part(j)));
              if (compare != 0) {
                return compare;
              }
            }
            // When every shared part ranks the same, the shorter path sorts first; for example,
            // lengths 2 and 3 give -1.
            return Integer.compare(lpath.parts.length, rpath.parts.length);
          case 4:
            Iterable lentries = l.getItems();
            Iterable rentries = r.getItems();
            Iterator lit = lentries.iterator();
            Iterator rit = rentries.iterator();
            while (lit.hasNext()) {
              if (!rit.hasNext()) {
                return 1;
              }
              // Elements are compared by this same method, so each pair of elements must be
              // SortableItem values of one kind.
              int compare = compare(lit.next(), rit.next());
              if (compare != 0) {
                return compare;
              }
            }
            // The left side ran out first: the result is -1 if the right side still has elements,
            // and 0 if both ended together.
            return rit.hasNext() ? -1 : 0;
          case 5:
            if (strict) {
              if (l.getEnabled() != r.getEnabled()) {
                return 1;
              }
              return 0;
            } else {
              throw new IllegalArgumentException();
            }
          case 6:
            return Double.compare(l.getScore(), r.getScore());
          // Any selector outside 1 to 6 counts as equal.
          default:
            return 0;
          }
        } catch (ComparisonException e) {
          failure = e;
        }
      } else {
        try {
          if (false) {
            throw (ComparisonException) null;
          }
          throw null;
        } catch (ComparisonException e) {
          failure = e;
        }
      }
      // Reached only after a ComparisonException was caught, and that exception becomes the cause.
      throw new AssertionError(MessageFormatter.format(""), failure);
    }
    // Items of different kinds reach the failure routine; the return of 0 is used only if
    // Invariants.fail returns.
    Invariants.fail();
    return 0;
  }
}
