/*
 * Supplies a set of keys through its single getKeys method.
 */
package evdarix.milibrisreader;

import java.util.Set;

public interface KeySetProvider {

  Set getKeys();
}
