/*
 * Tests a condition over five int arguments and returns true on a match.
 */
package evdarix.milibrisreader;

public interface FiveIntPredicate {
    boolean matches(int i, int i2, int i3, int i4, int i5);
}
