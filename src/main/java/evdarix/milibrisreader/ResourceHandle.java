/*
 * Declares a single no-argument close method for implementers.
 */
package evdarix.milibrisreader;

public interface ResourceHandle {
    void close();
}
