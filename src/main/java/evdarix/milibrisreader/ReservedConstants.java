/*
 * Declares an empty final class with no fields or methods.
 */
package evdarix.milibrisreader;

public final class ReservedConstants {
}
