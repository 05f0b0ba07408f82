/*
 * Abstract type that joins AbstractFutureBase with the LifecycleMarker interface and adds no
 * members of its own.
 */
package evdarix.milibrisreader;

public abstract class BaseMessageContainer extends AbstractFutureBase implements LifecycleMarker {
}
