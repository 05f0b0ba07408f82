/*
 * Single-method interface for anything that yields an int value.
 */
package evdarix.milibrisreader;

public interface IntValueProvider {
    int getIntValue();

}
