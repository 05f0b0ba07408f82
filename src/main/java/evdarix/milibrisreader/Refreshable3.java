/*
 * Single-method contract: implementers define what refresh does, and it takes and returns nothing.
 */
package evdarix.milibrisreader;

public interface Refreshable3 {
    void refresh();
}
