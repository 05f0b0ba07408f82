/*
 * Empty abstract base class with no members, so subclasses inherit nothing from it.
 */
package evdarix.milibrisreader;

public abstract class AbstractPlaceholder {
}
