/*
 * Single-method interface whose get returns an Object on demand.
 */
package evdarix.milibrisreader;

public interface ValueSupplier {
    Object get();
}
