package evdarix.milibrisreader;

/**
 * A request handed to a result function.
 */
public interface DispatchRequest {
}
