/*
 * Declares an empty marker interface with no members.
 */
package evdarix.milibrisreader;

public interface PlaceholderMarker {}
