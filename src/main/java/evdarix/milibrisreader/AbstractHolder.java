/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package evdarix.milibrisreader;

public abstract class AbstractHolder {
}
