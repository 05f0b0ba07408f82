package evdarix.milibrisreader;

import java.util.AbstractList;

/**
 * Builds the read-only entry list of an enum from its constants.
 */
public final class EnumConstantLists {

    private EnumConstantLists() {
    }

    public static <E extends Enum<E>> EnumConstantList<E> a(E[] entries) {
        return new Entries<>(entries.clone());
    }

    private static final class Entries<E> extends AbstractList<E> implements EnumConstantList<E> {
        private final E[] entries;

        Entries(E[] entries) {
            this.entries = entries;
        }

        @Override
        public E get(int index) {
            return entries[index];
        }

        @Override
        public int size() {
            return entries.length;
        }
    }
}
