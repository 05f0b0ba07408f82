/*
 * Has no members; implementing it adds nothing but the type.
 */
package evdarix.milibrisreader;

public interface ViewMarker
{
}
