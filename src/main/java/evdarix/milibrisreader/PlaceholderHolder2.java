/*
 * Empty final class with no members or behaviour.
 */
package evdarix.milibrisreader;

public final class PlaceholderHolder2 {}
