package evdarix.milibrisreader;

/** Checks on arrays handed to the unchangeable collections. */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    /** Throws when one of the first length elements is null. */
    public static Object[] checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
