/*
 * Declares one no-argument destroy method for implementing classes to provide.
 */
package evdarix.milibrisreader;

public interface Destroyable {
    void destroy();
}
