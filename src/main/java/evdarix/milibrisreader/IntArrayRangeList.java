/*
 * Exposes the slice of an int array from start inclusive to end exclusive as a fixed-size List of
 * Integer without copying, so set writes through to the array and changes to the array show in the
 * list. Positions passed in and returned are relative to start, while the searches scan the
 * absolute indices start to end - 1. Two range lists are equal when their slices hold the same
 * values in order; against any other list the AbstractList rules apply.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayRangeList extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    /**
     * Expects 0 <= start < end <= array.length; isEmpty and toString rely on there being at least
     * one element.
     */
    public IntArrayRangeList(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-Integer arguments, null included, are never contained.
        if (obj instanceof Integer) {
            int value = ((Integer)obj).intValue();
            int i = this.start;
            int foundIndex = -1;
            while (i < this.end) {
                if (this.array[i] != value) {
                    i = i + 1;
                } else {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex != -1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IntArrayRangeList) {
            IntArrayRangeList list = (IntArrayRangeList)obj;
            int end = this.end;
            int start = this.start;
            int length = end - start;
            // Lists of different sizes fail at once; otherwise values are compared pairwise from
            // each list's own start.
            if (list.end - list.start == length) {
                for (int i = 0; i < length; i = i + 1) {
                    if (this.array[start + i] != list.array[list.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.size());
        return this.array[this.start + i];
    }

    @Override
    public final int hashCode() {
        // Same 31-based formula as List.hashCode, and Integer.hashCode of an int is the int
        // itself, so the hash matches any equal List of Integer.
        int value = 1;
        for (int i = this.start; i < this.end; i = i + 1) {
            value = value * 31 + Integer.hashCode(this.array[i]);
        }
        return value;
    }

    @Override
    public final int indexOf(Object obj) {
        // Returns the first match's offset from start: with array {5, 7, 9, 7}, start 1 and end 4,
        // index 1 holds the first 7 and the result is 0, while lastIndexOf finds index 3 and
        // returns 2.
        if (obj instanceof Integer) {
            int value = ((Integer)obj).intValue();
            int i = this.start;
            int foundIndex = -1;
            while (i < this.end) {
                if (this.array[i] != value) {
                    i = i + 1;
                } else {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex >= 0) {
                return foundIndex - this.start;
            }
            return -1;
        }
        return -1;
    }

    // A range list is never created empty; empty ranges use Collections.EMPTY_LIST.
    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            int value = ((Integer)obj).intValue();
            int i = this.start;
            int foundIndex = -1;
            // Scans backwards from end - 1, so the match nearest the end wins.
            for (int index = this.end - 1; index >= i; index--) {
                if (this.array[index] == value) {
                    foundIndex = index;
                    break;
                }
            }
            if (foundIndex >= 0) {
                return foundIndex - i;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(int i, Object obj) {
        // A non-Integer value fails at this cast and null fails at unboxing after the index check,
        // leaving the array unchanged in both cases.
        Integer num = (Integer)obj;
        IndexChecks.checkElementIndex(i, this.size());
        int index = i + this.start;
        int oldValue = this.array[index];
        int intValue = num.intValue();
        this.array[index] = intValue;
        return oldValue;
    }

    @Override
    public final int size() {
        int end = this.end;
        int start = this.start;
        return end - start;
    }

    @Override
    public final Spliterator spliterator() {
        int end = this.end;
        // Covers the same half-open slice; the library adds the SIZED and SUBSIZED characteristics
        // itself.
        return Spliterators.spliterator(this.array, this.start, end, 0);
    }

    @Override
    public final List subList(int from, int to) {
        IndexChecks.checkPositionIndexes(from, to, this.size());
        // An empty range becomes EMPTY_LIST, which keeps every IntArrayRangeList non-empty; bounds
        // shift by start, so subList(1, 3) of a list starting at 4 covers array indices 5 and 6.
        if (from == to) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayRangeList(this.start + from, this.start + to, this.array);
    }

    @Override
    public final String toString() {
        int j = this.end;
        // Reserves about five characters per element.
        StringBuilder stringBuilder = new StringBuilder((j - this.start) * 5);
        stringBuilder.append('[');
        stringBuilder.append(this.array[this.start]);
        for (int i = this.start + 1; i < j; i++) {
            stringBuilder.append(", ");
            stringBuilder.append(this.array[i]);
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
