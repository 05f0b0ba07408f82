/*
 * Empty marker interface that declares no members.
 */
package evdarix.milibrisreader;

public interface ReaderMarker {}
