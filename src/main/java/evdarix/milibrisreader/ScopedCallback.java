/*
 * Marker interface that extends BaseCallback and adds no members.
 */
package evdarix.milibrisreader;

public interface ScopedCallback extends BaseCallback
{

}
