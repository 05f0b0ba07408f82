/*
 * Mutable holder for a start index, an end index and a float scale.
 */
package evdarix.milibrisreader;

public final class RangeState {
    public int startIndex, endIndex;
    public float scale;
}
