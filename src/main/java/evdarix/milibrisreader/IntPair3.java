/*
 * Immutable pair of ints, both fixed at construction.
 */
package evdarix.milibrisreader;

public final class IntPair3 {
    public final int first;
    public final int second;

    public IntPair3(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
