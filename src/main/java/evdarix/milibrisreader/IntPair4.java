/*
 * Holds two immutable int values, set once by the constructor.
 */
package evdarix.milibrisreader;

public final class IntPair4 {
    public final int first;

    public final int second;

    public IntPair4(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
