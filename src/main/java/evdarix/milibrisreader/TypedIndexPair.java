/*
 * Pairs a DateFieldParser, stored in the field first, with an int index; both are fixed when the
 * object is built.
 */
package evdarix.milibrisreader;

public final class TypedIndexPair {

    public final DateFieldParser first;
    public final int index;

    public TypedIndexPair( DateFieldParser type, int index ) {
        this.first = type;
        this.index = index;
    }
}
