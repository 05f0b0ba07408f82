/*
 * An empty final class with no fields or methods of its own.
 */
package evdarix.milibrisreader;

public final class Placeholder2 {
}
