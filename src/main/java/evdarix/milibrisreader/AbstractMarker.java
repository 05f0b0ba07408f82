/*
 * Abstract base class that declares no members and has no behavior.
 */
package evdarix.milibrisreader;

public abstract class AbstractMarker {
}
