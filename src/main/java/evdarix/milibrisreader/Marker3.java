/*
 * Empty interface with no members, usable only as a type tag.
 */
package evdarix.milibrisreader;

public interface Marker3
{
}
