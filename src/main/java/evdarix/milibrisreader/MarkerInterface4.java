/*
 * Declares no methods, so implementing it only adds the type.
 */
package evdarix.milibrisreader;

public interface MarkerInterface4 {
}
