/*
 * Sorts a list of elements with the shared ElementComparator. The elements are first checked as an
 * array, and the sorted array is then copied into an ImmutableList2.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class SortedElements {
    public static final ElementComparator sortComparator = new ElementComparator();

    static {
        ImmutableList2Iterator sequenceIterator = ImmutableList2.EMPTY_ITERATOR;
        new SortedElements(ImmutableElementList.EMPTY);
        String str = DeviceInfo.debugInfo;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public SortedElements(ImmutableElementList elements) {
        ImmutableList2Iterator sequenceIterator = ImmutableList2.EMPTY_ITERATOR;
        Object[] array = (elements == null ? com.google.common.collect.Lists.newArrayList(elements.listIterator(0)) : elements).toArray();
        int length = array.length;
        ArrayChecks.checkElementsNotNull(length, array);
        // Arrays.sort on objects is stable, so elements that the comparator ranks equal keep their
        // input order.
        Arrays.sort(array, sortComparator);
        ImmutableList2.copyOf(array);
    }
}
