/*
 * Tests whether an int index is valid; implementations define the rule.
 */
package evdarix.milibrisreader;

public interface ValueChecker {
    boolean isValid(int index);
}
