/*
 * Declares no members; implementing it adds no behavior at all.
 */
package evdarix.milibrisreader;

public interface MarkerInterface3 {
}
