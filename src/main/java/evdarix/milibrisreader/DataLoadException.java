/*
 * Checked exception that adds no fields or constructors of its own; only its type carries meaning.
 */
package evdarix.milibrisreader;

public final class DataLoadException extends Exception {
}
