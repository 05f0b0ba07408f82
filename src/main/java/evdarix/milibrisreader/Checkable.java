/*
 * Abstract type whose subclasses report whether they are enabled.
 */
package evdarix.milibrisreader;

public abstract class Checkable {
    public abstract boolean isEnabled();
}
