package evdarix.milibrisreader;

/** Holds the shared natural ordering that the reversed ordering turns around. */
public final class OrderingHolder {

    /** Natural ordering of comparable values. */
    public static final ComparatorBase ordering = new ComparatorBase(1) {
        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            return ((Comparable<Object>) a).compareTo(b);
        }

        @Override
        public String toString() {
            return "Ordering.natural()";
        }
    };

    private OrderingHolder() {
    }
}
