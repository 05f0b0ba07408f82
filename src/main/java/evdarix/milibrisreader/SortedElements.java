package evdarix.milibrisreader;

import java.util.Arrays;

public final class SortedElements {
    public static final ElementComparator sortComparator = new ElementComparator();

    static {
        SequenceIterator sequenceIterator = ImmutableSequence.EMPTY_ITERATOR;
        new SortedElements(ImmutableElementList.EMPTY);
        String str = SharedStrings.VALUE;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public SortedElements(ImmutableElementList elements) {
        SequenceIterator sequenceIterator = ImmutableSequence.EMPTY_ITERATOR;
        Object[] array = (elements == null ? IteratorLists.copyOf(elements.listIterator(0)) : elements).toArray();
        int length = array.length;
        ArrayChecks.checkElementsNotNull(length, array);
        Arrays.sort(array, sortComparator);
        ImmutableSequence.wrapArray(length, array);
    }
}
