/*
 * Keeps five fixed attribute identifiers in one public static int array.
 */
package evdarix.milibrisreader;

public abstract class AttrIds {
    public static final int[] attrIds = new int[]{
            2130969655,
            2130969810,
            2130970309,
            2130970316,
            2130970318
    };
}
