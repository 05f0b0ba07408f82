/*
 * Empty final class with no members, state or behaviour.
 */
package evdarix.milibrisreader;

public final class PlaceholderMarker2 {
}
