/*
 * Empty abstract class with no fields or methods of its own.
 */
package evdarix.milibrisreader;

public abstract class AbstractMarker2 {
}
